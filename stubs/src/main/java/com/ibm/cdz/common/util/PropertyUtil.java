// Stand-in for the remote C/C++ tools' property access (com.ibm.cdz.common.util.PropertyUtil), outside code: a
// remote file's C/C++ settings, kept as persistent properties of its local copy (qualifier com.ibm.cdz).
package com.ibm.cdz.common.util;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

public class PropertyUtil {

	public static String getSystemIncludes(ISystemEditableRemoteObject file) {
		return get(file, "system.includes"); //$NON-NLS-1$
	}

	public static String getUserIncludes(ISystemEditableRemoteObject file) {
		return get(file, "user.includes"); //$NON-NLS-1$
	}

	public static String getDefinedSymbols(ISystemEditableRemoteObject file) {
		return get(file, "defined.symbols"); //$NON-NLS-1$
	}

	private static String get(ISystemEditableRemoteObject file, String name) {
		IFile local = file.getLocalResource();
		try {
			return local == null || !local.exists() ? null : local.getPersistentProperty(new QualifiedName("com.ibm.cdz", name)); //$NON-NLS-1$
		} catch (org.eclipse.core.runtime.CoreException e) {
			return null;
		}
	}
}
