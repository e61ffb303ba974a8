/*
 * Creates a resource through the workspace model and then makes sure it exists as a folder, all as
 * one workspace operation. The handle must be an Eclipse internal Folder, because execute casts
 * it. Any other resource type fails with ClassCastException, and by then createResource has
 * already run.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.InputStream;

import org.eclipse.core.internal.resources.Folder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Operation to add a resource to the specified workspace.
 *
 */
class PBWorkspaceClosure3 extends WorkspaceModifyOperation {

	private final IResource newResourceHandle;
	private final InputStream initialContents;
	private final PBWorkspace pbWorkspace;

	PBWorkspaceClosure3(PBWorkspace pbWorkspace, IResource newResourceHandle, InputStream initialContents) {
		this.pbWorkspace = pbWorkspace;
		this.newResourceHandle = newResourceHandle;
		this.initialContents = initialContents;
	}

	protected void execute(IProgressMonitor monitor) throws CoreException {
		try {
			monitor.subTask(PBPlugin.getResource("%PB-Progress_Creating")); //$NON-NLS-1$
			pbWorkspace.createResource(newResourceHandle, initialContents, monitor);
			((Folder)newResourceHandle).ensureExists(monitor);
		}
		finally {
			// Runs even when creation throws, so the monitor is always marked done.
			monitor.done();
		}
	}
}
