// Stand-in for the connection manager's LocateRemoteFileResult, outside code: the remote file a connection path
// was found as on its connected host, or null.
package com.ibm.tpf.connectionmgr.core;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class LocateRemoteFileResult {

	private final IRemoteFile connectedResult;

	public LocateRemoteFileResult(IRemoteFile connectedResult) {
		this.connectedResult = connectedResult;
	}

	public IRemoteFile getConnectedResult() {
		return connectedResult;
	}
}
