// Stand-in for RSE's ISystemContainer, outside code: a remote object that caches its contents by contents type;
// only what this build's callers use.
package org.eclipse.rse.core.model;

public interface ISystemContainer {

	/** @return whether contents of the type are cached */
	public boolean hasContents(ISystemContentsType contentsType);

	/** @return the cached contents of the type */
	public Object[] getContents(ISystemContentsType contentsType);

	/** @return whether the cached contents are out of date */
	public boolean isStale();

	/** Marks the cached contents out of date. */
	public void markStale(boolean isStale);
}
