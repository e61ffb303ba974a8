// Stand-in for RSE's ISystemEditableRemoteObject (a remote file opened in a local editor through a local copy),
// outside code: only what this build's callers use.
package org.eclipse.rse.ui.view;

public interface ISystemEditableRemoteObject {

	/** Records on the local copy which remote file and subsystem it belongs to. */
	public void setLocalResourceProperties() throws Exception;

	/** @return the remote file this local copy belongs to */
	public Object getRemoteObject();
}
