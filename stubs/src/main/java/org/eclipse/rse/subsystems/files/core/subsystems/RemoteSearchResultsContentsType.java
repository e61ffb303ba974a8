// Stand-in for RSE's RemoteSearchResultsContentsType (the search results a remote file caches among its
// contents), outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.rse.core.model.ISystemContentsType;
import org.eclipse.rse.core.subsystems.IRemoteContentsType;

public class RemoteSearchResultsContentsType implements IRemoteContentsType, ISystemContentsType {

	private static final RemoteSearchResultsContentsType instance = new RemoteSearchResultsContentsType();

	public static RemoteSearchResultsContentsType getInstance() {
		return instance;
	}

	public String getType() {
		return "search_results"; //$NON-NLS-1$
	}
}
