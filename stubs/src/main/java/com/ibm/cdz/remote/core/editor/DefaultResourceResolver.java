// Stand-in for the remote C/C++ editor's default resource resolver (com.ibm.cdz.remote.core.editor), outside
// code: a path names a workspace file (by location or workspace path); a local copy's editable is the one RSE
// recorded on it.
package com.ibm.cdz.remote.core.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.ui.view.ISystemEditableRemoteObject;

import com.ibm.cdz.remote.core.extensionpoints.api.IResourceResolver;

public class DefaultResourceResolver implements IResourceResolver {

	public Object getResource(String path) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IFile file = root.getFileForLocation(new Path(path));
		if (file == null && new Path(path).segmentCount() > 1)
			file = root.getFile(new Path(path));
		return file != null && file.exists() ? file : null;
	}

	public ISystemEditableRemoteObject getRemoteEditable(String path) {
		return getRemoteEditable(path, false);
	}

	public ISystemEditableRemoteObject getRemoteEditable(String path, boolean forceConnect) {
		Object resource = getResource(path);
		return resource instanceof IFile ? getRemoteEditable((IFile) resource, forceConnect) : null;
	}

	public ISystemEditableRemoteObject getRemoteEditable(String hostName, String path, boolean forceConnect) {
		return null;
	}

	public ISystemEditableRemoteObject getRemoteEditable(IFile file, boolean forceConnect) {
		Object editable = file == null ? null : new SystemIFileProperties(file).getRemoteFileObject();
		return editable instanceof ISystemEditableRemoteObject ? (ISystemEditableRemoteObject) editable : null;
	}
}
