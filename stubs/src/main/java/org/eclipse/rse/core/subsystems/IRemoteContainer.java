// Stand-in for RSE's IRemoteContainer (a remote object that caches its contents by kind and filter), outside code:
// only what this build's callers use.
package org.eclipse.rse.core.subsystems;

public interface IRemoteContainer {

	/** @return the contents cached for the kind and filter, or null when none are cached */
	public Object[] getContents(IRemoteContentsType contentsType, String filter);

	public void setContents(IRemoteContentsType contentsType, String filter, Object[] contents);

	/** Marks the cached contents out of date, so they are queried again. */
	public void markStale(boolean isStale);
}
