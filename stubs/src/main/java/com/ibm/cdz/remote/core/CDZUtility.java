// Stand-in for the remote C/C++ editor's utility (com.ibm.cdz.remote.core.CDZUtility), outside code.
package com.ibm.cdz.remote.core;

import org.eclipse.ui.IEditorPart;

import com.ibm.cdz.remote.core.extensionpoints.api.IRemoteEditor;

public class CDZUtility {

	/** The remote editor behind the editor part: the part itself or its adapter, or null. */
	public static Object getRemoteEditor(IEditorPart part) {
		if (part instanceof IRemoteEditor)
			return part;
		return part == null ? null : part.getAdapter(IRemoteEditor.class);
	}

	/** Whether the default parsing is on (no language adds symbols): no C/C++ language is contributed here. */
	public static boolean isDefaultParsing() {
		return true;
	}

	/** Whether the editable's local copy is there and unchanged since it was fetched. */
	public static boolean isFileCached(org.eclipse.rse.ui.view.ISystemEditableRemoteObject editable) {
		org.eclipse.core.resources.IFile file = editable.getLocalResource();
		return file != null && file.exists()
				&& new org.eclipse.rse.subsystems.files.core.SystemIFileProperties(file).getDownloadFileTimeStamp() == file.getLocalTimeStamp();
	}
}
