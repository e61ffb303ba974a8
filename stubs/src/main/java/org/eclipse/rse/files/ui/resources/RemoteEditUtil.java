// Stand-in for RSE's RemoteEditUtil (finds the editor open on a remote object's local copy), outside code: only what
// this build's callers use.
package org.eclipse.rse.files.ui.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemRemoteElementAdapter;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;

public class RemoteEditUtil {

	/**
	 * @return the page's editor on the local copy of the remote object (the copy's remote object is it, or its
	 *         remote path is the object's absolute name), or null
	 */
	public static IEditorPart findOpenEditorFor(Object remoteObject, IWorkbenchPage page) {
		if (remoteObject == null || page == null)
			return null;
		ISystemRemoteElementAdapter adapter = Platform.getAdapterManager().getAdapter(remoteObject, ISystemRemoteElementAdapter.class);
		String path = adapter == null ? null : adapter.getAbsoluteName(remoteObject);
		for (IEditorReference reference : page.getEditorReferences()) {
			IEditorPart editor = reference.getEditor(false);
			if (editor == null || !(editor.getEditorInput() instanceof IFileEditorInput))
				continue;
			IFile file = ((IFileEditorInput) editor.getEditorInput()).getFile();
			SystemIFileProperties properties = new SystemIFileProperties(file);
			if (remoteObject.equals(properties.getRemoteFileObject()) || path != null && path.equals(properties.getRemoteFilePath()))
				return editor;
		}
		return null;
	}
}
