// Stand-in for the connection manager (com.ibm.tpf.connectionmgr.core.ConnectionManager), outside code: a connection
// path found as a remote file through the file subsystem of the RSE connection named by its host.
package com.ibm.tpf.connectionmgr.core;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.subsystems.files.core.model.RemoteFileUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;

public class ConnectionManager {

	private ConnectionManager() {
	}

	/**
	 * The remote file of the path on the connection whose name or host name is the path's host; the result holds
	 * null when there is no such connection, it is not connected (and connecting is not asked for) or the file
	 * does not exist.
	 */
	public static LocateRemoteFileResult getIRemoteFileFromConnectionPath(ConnectionPath path, boolean prompt, boolean connect) {
		for (IHost host : RSECorePlugin.getTheSystemRegistry().getHosts()) {
			if (!host.getAliasName().equalsIgnoreCase(path.getHostName()) && !host.getHostName().equalsIgnoreCase(path.getHostName()))
				continue;
			for (IRemoteFileSubSystem subSystem : RemoteFileUtility.getFileSubSystems(host)) {
				try {
					if (!subSystem.isConnected() && connect)
						subSystem.connect(null, false);
					IRemoteFile file = subSystem.isConnected() ? subSystem.getRemoteFileObject(path.getAbsoluteName(), null) : null;
					if (file != null && file.exists())
						return new LocateRemoteFileResult(file);
				} catch (Exception e) {
					// not found on this subsystem
				}
			}
		}
		return new LocateRemoteFileResult(null);
	}
}
