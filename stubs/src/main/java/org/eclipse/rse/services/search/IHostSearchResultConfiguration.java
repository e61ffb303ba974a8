// Stand-in for RSE's IHostSearchResultConfiguration (one search: what is searched for, where, its state and the
// results found so far), outside code: only what this build's callers use.
package org.eclipse.rse.services.search;

import org.eclipse.rse.services.clientserver.SystemSearchString;

public interface IHostSearchResultConfiguration {

	/** States of a search (getStatus). */
	public static final int RUNNING = 0, FINISHED = 1, CANCELLED = 2, DISCONNECTED = 3;

	public SystemSearchString getSearchString();

	/** What is searched. */
	public Object getSearchTarget();

	/** The set of searches this one belongs to. */
	public IHostSearchResultSet getParentResultSet();

	public void addResult(Object result);

	public int getResultsSize();

	/** The results found so far. */
	public Object[] getResults();

	public int getStatus();

	public void setStatus(int status);
}
