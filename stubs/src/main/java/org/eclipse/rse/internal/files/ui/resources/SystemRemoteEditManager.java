// Stand-in for RSE's SystemRemoteEditManager (the workspace project holding local copies of remote files), outside
// code: only what this build's callers use. The project is RemoteSystemsTempFiles, made and opened when first asked.
package org.eclipse.rse.internal.files.ui.resources;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.rse.ui.SystemBasePlugin;

public class SystemRemoteEditManager {

	public static final String REMOTE_EDIT_PROJECT_NAME = "RemoteSystemsTempFiles"; //$NON-NLS-1$

	private static final SystemRemoteEditManager instance = new SystemRemoteEditManager();

	public static SystemRemoteEditManager getInstance() {
		return instance;
	}

	/** The project of the local copies, made and opened when needed. */
	public IProject getRemoteEditProject() {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(REMOTE_EDIT_PROJECT_NAME);
		try {
			if (!project.exists())
				project.create(null);
			if (!project.isOpen())
				project.open(null);
		} catch (CoreException e) {
			SystemBasePlugin.logError("The project " + REMOTE_EDIT_PROJECT_NAME + " cannot be opened", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return project;
	}

	/** Reads the folder of local copies again from the disk. */
	public void refreshRemoteEditContainer(IContainer container) {
		try {
			container.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			SystemBasePlugin.logError("The folder " + container.getFullPath() + " cannot be refreshed", e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** Whether the project of the local copies of remote files exists and is open. */
	public boolean doesRemoteEditProjectExist() {
		IProject project = org.eclipse.core.resources.ResourcesPlugin.getWorkspace().getRoot().getProject(REMOTE_EDIT_PROJECT_NAME);
		return project.exists() && project.isOpen();
	}
}
