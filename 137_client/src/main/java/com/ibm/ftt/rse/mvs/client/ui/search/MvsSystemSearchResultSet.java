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
public class MvsSystemSearchResultSet implements IHostSearchResultSet, IMvsSearchConstants, org.eclipse.core.runtime.IAdaptable {

	private final List<IHostSearchResultConfiguration> fConfigurations = new ArrayList<IHostSearchResultConfiguration>();
	private SearchMode fSearchMode = SearchMode.UNKNOWN;
	private boolean fUIRefreshRequested = false;

	public void addSearchConfiguration(IHostSearchResultConfiguration configuration) {
		synchronized (fConfigurations) {
			// Adding a configuration that is already present (by equals) does nothing, so each one
			// keeps the position of its first add.
			if (!fConfigurations.contains(configuration)) {
				fConfigurations.add(configuration);
			}
		}
	}

	/**
	 * The configurations of the set, in the order they were added.
	 */
	public java.util.Iterator getSearchConfigurations() {
		// The iterator runs over a snapshot, so adding configurations meanwhile cannot break it;
		// its remove throws UnsupportedOperationException.
		return java.util.Arrays.asList(getConfigurations()).iterator();
	}

	/**
	 * The configurations of the set, in the order they were added.
	 */
	public IHostSearchResultConfiguration[] getConfigurations() {
		synchronized (fConfigurations) {
			// The copy is taken under the lock, so callers can loop over it without holding the
			// lock.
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

	private String fName = ""; //$NON-NLS-1$
	private boolean fIncrementalUpdate;
	private boolean fNeedUpdateLater;
	private SearchType fSearchType;
	private MvsRemoteSearchData fSearchData;

	/** The results of all the searches of the set, in the order of the searches. */
	public Object[] getAllResults() {
		List<Object> all = new ArrayList<Object>();
		for (IHostSearchResultConfiguration configuration : getConfigurations())
			all.addAll(java.util.Arrays.asList(configuration.getResults()));
		return all.toArray();
	}

	/** The number of results of all the searches of the set. */
	public int countResults() {
		int count = 0;
		for (IHostSearchResultConfiguration configuration : getConfigurations())
			count += configuration.getResultsSize();
		return count;
	}

	public void removeResult(Object result) {
		// The result is removed from every MVS configuration that holds it; configurations of
		// another class keep it.
		for (IHostSearchResultConfiguration configuration : getConfigurations())
			if (configuration instanceof MvsSearchResultConfigurationImpl)
				((MvsSearchResultConfigurationImpl) configuration).removeResult(result, false);
	}

	/** The name the results view shows for the set. */
	public String getName() {
		return fName;
	}

	public void setName(String name) {
		fName = name;
	}

	/** Whether the results view shows the results while the search runs (else once it ended). */
	public boolean isIncrementarUpdate() {
		return fIncrementalUpdate;
	}

	public void setIncrementarUpdate(boolean incremental) {
		fIncrementalUpdate = incremental;
	}

	/** Whether the results view still has to show results that came while it did not show them. */
	public boolean isNeedUpdateLater() {
		return fNeedUpdateLater;
	}

	public void setNeedUpdateLater(boolean needUpdateLater) {
		fNeedUpdateLater = needUpdateLater;
	}

	public SearchType getSearchType() {
		return fSearchType;
	}

	public void setSearchType(SearchType searchType) {
		fSearchType = searchType;
	}

	/** What the search page was asked (for the view's history and for saving the search). */
	public MvsRemoteSearchData getSearchData() {
		return fSearchData;
	}

	public void setSearchData(MvsRemoteSearchData searchData) {
		fSearchData = searchData;
	}

	public <T> T getAdapter(Class<T> adapter) {
		// Only the adapter factories registered with the platform for this class can answer.
		return org.eclipse.core.runtime.Platform.getAdapterManager().getAdapter(this, adapter);
	}
}
