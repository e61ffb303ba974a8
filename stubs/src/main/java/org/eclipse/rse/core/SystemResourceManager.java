// Stand-in for RSE's SystemResourceManager (the workspace projects RSE keeps), outside code: only what this
// build's callers use; the temporary files project is the remote edit project of SystemRemoteEditManager.
package org.eclipse.rse.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;

public class SystemResourceManager {

	/** The project that holds local copies of remote files (RemoteSystemsTempFiles), made and opened when needed. */
	public static IProject getRemoteSystemsTempFilesProject() {
		return SystemRemoteEditManager.getInstance().getRemoteEditProject();
	}
}
