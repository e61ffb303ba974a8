// Stand-in for the MVS index search's configuration (com.ibm.etools.mvs.remote.search.model), outside code: one
// search of a result set, in an MVS files subsystem, with its results.
package com.ibm.etools.mvs.remote.search.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;

import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.search.MVSSearchQueryData;

public class MVSRemoteIndexSearchConfiguration implements IHostSearchResultConfiguration {

	private final IHostSearchResultSet set;
	private final Object target;
	private final SystemSearchString searchString;
	private final List<Object> results = new ArrayList<Object>();
	private int status = RUNNING;
	private MVSSearchQueryData queryData;

	public MVSRemoteIndexSearchConfiguration(IHostSearchResultSet set, Object target, MVSFileSubSystem subSystem, SystemSearchString searchString) {
		this.set = set;
		this.target = target;
		this.searchString = searchString;
	}

	public void setSearchQueryData(MVSSearchQueryData queryData) {
		this.queryData = queryData;
	}

	public SystemSearchString getSearchString() {
		return searchString;
	}

	public Object getSearchTarget() {
		return target;
	}

	public IHostSearchResultSet getParentResultSet() {
		return set;
	}

	public void addResult(Object result) {
		results.add(result);
	}

	public int getResultsSize() {
		return results.size();
	}

	public Object[] getResults() {
		return results.toArray();
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
