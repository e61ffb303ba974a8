// Stand-in for RSE's IHostSearchResult (one match of a remote search), outside code: the type only; no member is
// called here.
package org.eclipse.rse.services.search;

public interface IHostSearchResult {
}
