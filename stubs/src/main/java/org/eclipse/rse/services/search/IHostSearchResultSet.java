// Stand-in for RSE's IHostSearchResultSet (the searches started together, each a search result configuration),
// outside code: only what this build's callers use.
package org.eclipse.rse.services.search;

public interface IHostSearchResultSet {

	public void addSearchConfiguration(IHostSearchResultConfiguration configuration);
}
