// Stand-in for the remote C/C++ tools' editable helpers (com.ibm.cdz.common.util.RemoteEditableUtil), outside
// code: host paths of include entries and the editable of a remote file open in the workbench.
package com.ibm.cdz.common.util;

import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public class RemoteEditableUtil {

	/** The editable of the file on the host: open remote C/C++ editors are not tracked here, so none is found. */
	public static ISystemEditableRemoteObject getRemoteEditable(String hostName, String path, boolean create) {
		return null;
	}

	/** An include entry's host path: what follows "host:" in a "host:path" entry, else the entry. */
	public static String getHostPath(String entry) {
		if (entry == null)
			return null;
		int colon = entry.indexOf(':');
		return colon > 0 && !entry.startsWith("/") ? entry.substring(colon + 1) : entry; //$NON-NLS-1$
	}

	/** A data set name (no leading "/" and no "/" before a member's parentheses) is an MVS path. */
	public static boolean isMVSPath(String path) {
		if (path == null || path.length() == 0 || path.startsWith("/")) //$NON-NLS-1$
			return path != null && path.startsWith("//"); //$NON-NLS-1$
		int open = path.indexOf('(');
		return path.substring(0, open < 0 ? path.length() : open).indexOf('/') < 0;
	}

	/** The subsystem recorded on the local copy of a remote file, or null. */
	public static org.eclipse.rse.core.subsystems.ISubSystem getRemoteSubSystem(org.eclipse.core.resources.IFile file) {
		String subSystem = file == null ? null : new org.eclipse.rse.subsystems.files.core.SystemIFileProperties(file).getRemoteFileSubSystem();
		return subSystem == null ? null : org.eclipse.rse.core.RSECorePlugin.getTheSystemRegistry().getSubSystem(subSystem);
	}
}
