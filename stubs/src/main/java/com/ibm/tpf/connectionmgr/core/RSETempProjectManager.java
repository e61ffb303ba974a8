// Stand-in for the connection manager's temporary project (com.ibm.tpf.connectionmgr.core.RSETempProjectManager),
// outside code: the local copy of a remote file is the one RSE keeps in its remote edit project, under the
// connection's name and the file's path.
package com.ibm.tpf.connectionmgr.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;

public class RSETempProjectManager {

	private RSETempProjectManager() {
	}

	/** The local copy of the remote file, or null when it has none. */
	public static IResource getTempRepresentation(ConnectionPath path, boolean create, boolean refresh) {
		IFile file = SystemRemoteEditManager.getInstance().getRemoteEditProject()
				.getFile(new Path(path.getHostName()).append(path.getAbsoluteName()));
		return file.exists() ? file : null;
	}
	/** The remote file a local copy in the remote edit project stands for (host, then its path), or null. */
	public static ConnectionPath getConnectionPathRepresentation(IFile file) {
		if (file == null || !file.getProject().equals(SystemRemoteEditManager.getInstance().getRemoteEditProject())
				|| file.getProjectRelativePath().segmentCount() < 2)
			return null;
		String absoluteName = file.getProjectRelativePath().removeFirstSegments(1).toString();
		return new ConnectionPath(ConnectionPath.getParentPath(absoluteName), ConnectionPath.getFileNameOnly(absoluteName),
				file.getProjectRelativePath().segment(0), null, true);
	}
}
