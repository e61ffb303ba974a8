package com.ibm.ftt.rse.mvs.client.ui.search;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;

/**
 * The searches of one MVS remote search: the first search and each resumed page of it, as search
 * result configurations in the order they were added. The set also knows whether the search looks
 * for file names or for text in the files, and whether a refresh of the search view has already
 * been asked for.
 */
public class MvsSystemSearchResultSet implements IHostSearchResultSet, IMvsSearchConstants {

	private final List<IHostSearchResultConfiguration> fConfigurations = new ArrayList<IHostSearchResultConfiguration>();
	private SearchMode fSearchMode = SearchMode.UNKNOWN;
	private boolean fUIRefreshRequested = false;

	public void addSearchConfiguration(IHostSearchResultConfiguration configuration) {
		synchronized (fConfigurations) {
			if (!fConfigurations.contains(configuration)) {
				fConfigurations.add(configuration);
			}
		}
	}

	/**
	 * The configurations of the set, in the order they were added.
	 */
	public IHostSearchResultConfiguration[] getSearchConfigurations() {
		synchronized (fConfigurations) {
			return fConfigurations.toArray(new IHostSearchResultConfiguration[fConfigurations.size()]);
		}
	}

	public SearchMode getSearchMode() {
		return fSearchMode;
	}

	public void setSearchMode(SearchMode searchMode) {
		fSearchMode = searchMode;
	}

	public boolean isUIRefreshRequested() {
		return fUIRefreshRequested;
	}

	public void setUIRefreshRequested(boolean requested) {
		fUIRefreshRequested = requested;
	}
}
