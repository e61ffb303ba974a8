// Stand-in for the remote C/C++ tools' file helpers (com.ibm.cdz.common.util.RemoteFileUtil), outside code: the RSE
// remote file a local copy stands for.
package com.ibm.cdz.common.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class RemoteFileUtil {

	/** The remote file recorded on the local copy, or null (a copy of an MVS member records no RSE remote file). */
	public static IRemoteFile getRemoteFile(IFile file, boolean forceConnect) {
		Object remote = file == null ? null : new SystemIFileProperties(file).getRemoteFileObject();
		if (remote instanceof org.eclipse.rse.ui.view.ISystemEditableRemoteObject)
			remote = ((org.eclipse.rse.ui.view.ISystemEditableRemoteObject) remote).getRemoteObject();
		return remote instanceof IRemoteFile ? (IRemoteFile) remote : null;
	}
}
