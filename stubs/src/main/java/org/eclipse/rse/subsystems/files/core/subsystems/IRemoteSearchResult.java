// Stand-in for RSE's IRemoteSearchResult (one line found by a remote text search), outside code: only what this
// build's callers use.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.services.search.IHostSearchResultConfiguration;

public interface IRemoteSearchResult {

	/** The search the line was found by. */
	public IHostSearchResultConfiguration getConfiguration();

	/** The remote file the line is in. */
	public Object getParent();

	/** The number of the line in its file. */
	public int getLine();

	/** The text of the line. */
	public String getText();

	/** The place of the line among the results of its file. */
	public int getIndex();

	/** The key of the result: the file's path, then :SEARCH&lt;text:index&gt;. */
	public String getAbsolutePath();

	/** What was searched for: the search string of its search. */
	public default org.eclipse.rse.services.clientserver.SystemSearchString getMatchingSearchString() {
		return getConfiguration() == null ? null : getConfiguration().getSearchString();
	}
}
