// Stand-in for RSE's IHostSearchResultSet (the searches started together, each a search result configuration),
// outside code: only what this build's callers use.
package org.eclipse.rse.services.search;

public interface IHostSearchResultSet {

	public void addSearchConfiguration(IHostSearchResultConfiguration configuration);

	/** The searches of the set, in the order they were added. */
	public java.util.Iterator getSearchConfigurations();

	/** The results of all the searches of the set. */
	public Object[] getAllResults();

	/** Removes a result from the search that holds it. */
	public void removeResult(Object result);
}
