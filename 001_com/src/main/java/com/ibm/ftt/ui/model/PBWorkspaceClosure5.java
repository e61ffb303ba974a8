/*
 * Runs a workspace migration transform as a workspace operation and passes the operation's monitor
 * straight to it.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.core.internal.compatability.IWorkspaceMigrationTransform;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

/**
 * Operation to migrate the workspace.
 *
 */
class PBWorkspaceClosure5 extends WorkspaceModifyOperation {

	private final IWorkspaceMigrationTransform migrator;
	private final PBWorkspace pbWorkspace;

	PBWorkspaceClosure5(PBWorkspace pbWorkspace, IWorkspaceMigrationTransform migrator) {
		this.pbWorkspace = pbWorkspace;
		this.migrator = migrator;
	}

	public void execute(IProgressMonitor monitor) {
		try {
			migrator.transform(monitor);
		}
		catch (CoreException ex) {
			PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.model.PBWorkspace.startup::migrateOperation.execute: Workspace Migration failed", ex); //$NON-NLS-1$
		}
	}
}
