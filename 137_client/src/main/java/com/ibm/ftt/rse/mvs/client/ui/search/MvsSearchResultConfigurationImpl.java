package com.ibm.ftt.rse.mvs.client.ui.search;

import com.ibm.etools.systems.subsystems.IRemoteSearchResultConfiguration;
import com.ibm.ftt.resources.zos.model.ISearchResultsFile;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.rse.services.clientserver.SystemSearchString;
import org.eclipse.rse.services.search.IHostSearchResultConfiguration;
import org.eclipse.rse.services.search.IHostSearchResultSet;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteSearchResult;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteSearchResultsContentsType;

/**
 * One MVS remote search, or one resumed page of it: what is searched for and where, the status
 * element the miner reports on, the results found so far, and what a resumed search needs (the
 * resume point, the search id, the counts of files and lines searched so far and the amounts
 * left for the next page).
 */
public class MvsSearchResultConfigurationImpl implements IRemoteSearchResultConfiguration, IMvsSearchConstants {

	private final IHostSearchResultSet fParentResultSet;
	private final Object fSearchTarget;
	private final SystemSearchString fSearchString;
	private final List<Object> fResults = new ArrayList<Object>();
	private int fStatus = RUNNING;
	private DataElement fStatusObject;
	private SearchType fSearchType;
	private MvsSearchResumePoint fSearchResumePoint = new MvsSearchResumePoint();
	private String fSearchId = ""; //$NON-NLS-1$
	private int fSearchedFileCount;
	private int fSearchedLineCount;
	private MvsSearchResultConfigurationImpl fNextConfig;
	private int fRemainCount;
	private int fRemainFileCount;
	private int fRemainLineCount;
	private int fResultCountDiff;

	/**
	 * @param resultSet the set of searches this one belongs to
	 * @param searchTarget what is searched: a Vector of the targets
	 * @param searchTargetSS the subsystem of the targets, or null
	 * @param searchString what is searched for
	 */
	public MvsSearchResultConfigurationImpl(IHostSearchResultSet resultSet, Object searchTarget, Object searchTargetSS, SystemSearchString searchString) {
		fParentResultSet = resultSet;
		fSearchTarget = searchTarget;
		fSearchString = searchString;
	}

	public IHostSearchResultSet getParentResultSet() {
		return fParentResultSet;
	}

	public Object getSearchTarget() {
		return fSearchTarget;
	}

	public SystemSearchString getSearchString() {
		return fSearchString;
	}

	/**
	 * Whether the search looks for file names or for text, as its result set says; UNKNOWN when the
	 * result set does not say.
	 */
	public SearchMode getSearchMode() {
		if (fParentResultSet instanceof MvsSystemSearchResultSet) {
			return ((MvsSystemSearchResultSet) fParentResultSet).getSearchMode();
		}
		return SearchMode.UNKNOWN;
	}

	public SearchType getSearchType() {
		return fSearchType;
	}

	public void setSearchType(SearchType searchType) {
		fSearchType = searchType;
	}

	public void addResult(Object result) {
		synchronized (fResults) {
			fResults.add(result);
		}
	}

	public Object[] getResults() {
		synchronized (fResults) {
			return fResults.toArray();
		}
	}

	/**
	 * Removes a result of this search; the caller refreshes the views that show it.
	 * @param notify unused: the views are refreshed by the caller
	 */
	public void removeResult(Object result, boolean notify) {
		synchronized (fResults) {
			fResults.remove(result);
		}
	}

	public int getResultsSize() {
		synchronized (fResults) {
			return fResults.size();
		}
	}

	/**
	 * The results found so far by all the searches of the result set (the earlier pages and this
	 * one). A text search counts the lines found, a file name search the files found; the entries
	 * that offer to resume the search are not counted.
	 */
	public int countAllResults() {
		int count = 0;
		IHostSearchResultConfiguration[] configs = getAllConfigurations();
		for (int i = 0; i < configs.length; i++) {
			Object[] results = configs[i] instanceof MvsSearchResultConfigurationImpl
				? ((MvsSearchResultConfigurationImpl) configs[i]).getResults() : new Object[0];
			for (int j = 0; j < results.length; j++) {
				if (results[j] instanceof IRemoteSearchResult) {
					continue;
				}
				if (getSearchMode() == SearchMode.CONTENT && results[j] instanceof ISearchResultsFile) {
					Object[] lines = ((ISearchResultsFile) results[j]).getContents(
						RemoteSearchResultsContentsType.getInstance(), fSearchString.getTextString());
					count += lines == null ? 0 : lines.length;
				} else {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * True when a search of the result set has already found the resource.
	 */
	public boolean resultSetContains(ZOSResource resource) {
		IHostSearchResultConfiguration[] configs = getAllConfigurations();
		for (int i = 0; i < configs.length; i++) {
			if (!(configs[i] instanceof MvsSearchResultConfigurationImpl)) {
				continue;
			}
			Object[] results = ((MvsSearchResultConfigurationImpl) configs[i]).getResults();
			for (int j = 0; j < results.length; j++) {
				if (results[j] instanceof ISearchResultsFile && ((ISearchResultsFile) results[j]).getZOSResource() == resource) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The searches of the result set, this one included.
	 */
	private IHostSearchResultConfiguration[] getAllConfigurations() {
		if (fParentResultSet instanceof MvsSystemSearchResultSet) {
			IHostSearchResultConfiguration[] configs = ((MvsSystemSearchResultSet) fParentResultSet).getConfigurations();
			for (int i = 0; i < configs.length; i++) {
				if (configs[i] == this) {
					return configs;
				}
			}
			IHostSearchResultConfiguration[] all = new IHostSearchResultConfiguration[configs.length + 1];
			System.arraycopy(configs, 0, all, 0, configs.length);
			all[configs.length] = this;
			return all;
		}
		return new IHostSearchResultConfiguration[] { this };
	}

	/**
	 * RUNNING, FINISHED, CANCELLED or DISCONNECTED.
	 */
	public int getStatus() {
		return fStatus;
	}

	public void setStatus(int status) {
		fStatus = status;
	}

	/**
	 * The status element of the miner's search command; its value is "done" or "cancelled" when the
	 * search has ended.
	 */
	public DataElement getStatusObject() {
		return fStatusObject;
	}

	public void setStatusObject(DataElement statusObject) {
		fStatusObject = statusObject;
	}

	public MvsSearchResumePoint getSearchResumePoint() {
		return fSearchResumePoint;
	}

	public void setSearchResumePoint(MvsSearchResumePoint resumePoint) {
		fSearchResumePoint = resumePoint;
	}

	/**
	 * The id the miner knows the search by, so that a resumed page goes on with the same search.
	 */
	public String getSearchId() {
		return fSearchId;
	}

	public void setSearchId(String searchId) {
		fSearchId = searchId;
	}

	public int getSearchedFileCount() {
		return fSearchedFileCount;
	}

	public void setSearchedFileCount(int count) {
		fSearchedFileCount = count;
	}

	/**
	 * Adds the files searched by a page to the count and returns the new count.
	 */
	public int addSearchedFileCount(int count) {
		fSearchedFileCount += count;
		return fSearchedFileCount;
	}

	public int getSearchedLineCount() {
		return fSearchedLineCount;
	}

	public void setSearchedLineCount(int count) {
		fSearchedLineCount = count;
	}

	/**
	 * Adds the lines searched by a page to the count and returns the new count.
	 */
	public int addSearchedLineCount(int count) {
		fSearchedLineCount += count;
		return fSearchedLineCount;
	}

	/**
	 * The configuration the next page of the search uses, or null when the search cannot be resumed.
	 */
	public MvsSearchResultConfigurationImpl getNextConfig() {
		return fNextConfig;
	}

	public void setNextConfig(MvsSearchResultConfigurationImpl nextConfig) {
		fNextConfig = nextConfig;
	}

	public int getRemainCount() {
		return fRemainCount;
	}

	public void setRemainCount(int remainCount) {
		fRemainCount = remainCount;
	}

	public int getRemainFileCount() {
		return fRemainFileCount;
	}

	public void setRemainFileCount(int remainFileCount) {
		fRemainFileCount = remainFileCount;
	}

	public int getRemainLineCount() {
		return fRemainLineCount;
	}

	public void setRemainLineCount(int remainLineCount) {
		fRemainLineCount = remainLineCount;
	}

	public int getResultCountDiff() {
		return fResultCountDiff;
	}

	public void setResultCountDiff(int resultCountDiff) {
		fResultCountDiff = resultCountDiff;
	}
}
