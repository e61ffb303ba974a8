// Stand-in for the connection manager's IValidResource, outside code: the type of a remote resource that the
// connection manager's actions accept, one of the resources the user menu actions act on.
package com.ibm.tpf.connectionmgr.core;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public interface IValidResource extends IMenuManagerResource {

	/** @return the remote file the resource stands for, null when it is not one */
	IRemoteFile getBaseIRemoteFile();
}
