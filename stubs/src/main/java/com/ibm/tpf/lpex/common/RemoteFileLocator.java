// Stand-in for the LPEX editor's remote file locator (com.ibm.tpf.lpex.common.RemoteFileLocator), outside code: the
// local file a file id names; a \\host\path id names the local copy of a file on a connection's host, if there is one.
package com.ibm.tpf.lpex.common;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;

public class RemoteFileLocator {

	public File locateFile(String fileId) {
		if (fileId == null)
			return null;
		if (fileId.startsWith("\\\\")) { //$NON-NLS-1$
			IFile copy = SystemRemoteEditManager.getInstance().getRemoteEditProject()
					.getFile(new Path(fileId.substring(2).replace('\\', '/')));
			return copy.exists() ? copy.getLocation().toFile() : null;
		}
		File file = new File(fileId);
		return file.exists() ? file : null;
	}
}
