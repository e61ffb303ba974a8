package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * The state of a remote subproject: the online or the offline strategy.
 */
public interface IRemoteSubProjectState {

	public boolean isOnline();
	public void setOnline(boolean value);

	public void setPhysicalResource(IPhysicalResource resource);
	public IPhysicalResource getPhysicalResource();

	/**
	 * Switching can fail, and the failure reaches callers as OperationFailedException.
	 */
	public void goOnline() throws OperationFailedException;
	public void goOffline() throws OperationFailedException;

}
