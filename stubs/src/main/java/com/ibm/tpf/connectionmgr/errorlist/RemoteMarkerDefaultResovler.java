// Stand-in for the error list's default marker resolver (outside code): only the members this build's
// subclasses call. The file named by a marker's "actionFileName" attribute (a workspace path or a file-system
// location) is opened in its editor at the marker's line.
package com.ibm.tpf.connectionmgr.errorlist;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class RemoteMarkerDefaultResovler {

	/** Opens the marker's file at its line. */
	public void openFileForMarker(Map markerAttributes) {
		IFile file = getIFileFromMarkerAttributes(markerAttributes);
		if (file == null || !file.exists() || !PlatformUI.isWorkbenchRunning()) {
			return;
		}
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow() == null ? null
				: PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (page == null) {
			return;
		}
		try {
			Map<String, Object> attributes = new HashMap<String, Object>();
			Object line = markerAttributes.get(IMarker.LINE_NUMBER);
			if (line != null) {
				attributes.put(IMarker.LINE_NUMBER, line);
			}
			IMarker marker = file.createMarker(IMarker.TEXT);
			marker.setAttributes(attributes);
			IDE.openEditor(page, marker);
			marker.delete();
		} catch (CoreException e) {
			// the file stays closed
		}
	}

	/** The workspace file the marker's "actionFileName" attribute names, or null. */
	public IFile getIFileFromMarkerAttributes(Map markerAttributes) {
		Object name = markerAttributes.get("actionFileName"); //$NON-NLS-1$
		if (!(name instanceof String)) {
			return null;
		}
		IPath path = new Path((String) name);
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(path);
		if (file == null && path.segmentCount() > 1) {
			file = ResourcesPlugin.getWorkspace().getRoot().getFile(path);
		}
		return file;
	}
}
