// Stand-in for the error list's default marker resolver (outside code): only the members this build's
// subclasses call. The file named by a marker's "actionFileName" attribute (a workspace path or a file-system
// location), a local file or the local copy of a remote file is opened in its editor at the marker's line.
package com.ibm.tpf.connectionmgr.errorlist;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.files.ui.resources.UniversalFileTransferUtility;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class RemoteMarkerDefaultResovler {

	/** Opens the marker's file at its line. */
	public void openFileForMarker(Map markerAttributes) {
		openAtLine(getIFileFromMarkerAttributes(markerAttributes), markerAttributes);
	}

	/** Opens the workspace file at the file-system location, or the location as an outside file. */
	protected void openLocalFile(String location) {
		IFile file = location == null ? null : ResourcesPlugin.getWorkspace().getRoot().getFileForLocation(new Path(location));
		if (file != null) {
			openAtLine(file, new HashMap<String, Object>());
		} else if (location != null && PlatformUI.isWorkbenchRunning()
				&& PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null) {
			try {
				IDE.openEditorOnFileStore(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(),
						EFS.getLocalFileSystem().getStore(new Path(location)));
			} catch (PartInitException e) {
				showFileErrorMsg(location);
			}
		}
	}

	/** Downloads the remote file into the workspace and opens the copy at the marker's line. */
	protected void openFileAtSpecificLine(IRemoteFile remoteFile, Map markerAttributes) {
		Object local = UniversalFileTransferUtility.copyRemoteResourceToWorkspace(remoteFile, null);
		if (local instanceof IFile)
			openAtLine((IFile) local, markerAttributes);
		else
			showFileErrorMsg(remoteFile.getAbsolutePath());
	}

	/** Tells the user that the file of a marker cannot be found. */
	protected void showFileErrorMsg(String fileName) {
		if (PlatformUI.isWorkbenchRunning())
			MessageDialog.openError(null, "Error List", fileName + " cannot be found."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void openAtLine(IFile file, Map markerAttributes) {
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
