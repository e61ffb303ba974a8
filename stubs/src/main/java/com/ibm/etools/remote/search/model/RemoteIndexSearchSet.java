// Stand-in for the remote index search's result set (com.ibm.etools.remote.search.model), outside code: the
// searches of one path, filter and file patterns, and whether the results have gone out of date.
package com.ibm.etools.remote.search.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;

public class RemoteIndexSearchSet implements IHostSearchResultSet {

	private final List<IHostSearchResultConfiguration> configurations = new ArrayList<IHostSearchResultConfiguration>();
	private boolean outdated;

	public RemoteIndexSearchSet(String searchPath, String filter, String[] filePatterns) {
	}

	public void setOutdated(boolean outdated) {
		this.outdated = outdated;
	}

	public void addSearchConfiguration(IHostSearchResultConfiguration configuration) {
		configurations.add(configuration);
	}

	public Iterator getSearchConfigurations() {
		return configurations.iterator();
	}

	public Object[] getAllResults() {
		List<Object> results = new ArrayList<Object>();
		for (IHostSearchResultConfiguration configuration : configurations)
			results.addAll(java.util.Arrays.asList(configuration.getResults()));
		return results.toArray();
	}

	public void removeResult(Object result) {
	}
}
