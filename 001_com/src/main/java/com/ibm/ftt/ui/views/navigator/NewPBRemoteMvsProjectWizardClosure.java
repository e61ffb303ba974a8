/*
 * Opens the given project as a workspace-modifying operation and reports progress to the monitor
 * it receives when run.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class NewPBRemoteMvsProjectWizardClosure extends WorkspaceModifyOperation {
	private final NewPBRemoteMvsProjectWizard	wizard;
	private final IProject						project;

	NewPBRemoteMvsProjectWizardClosure(NewPBRemoteMvsProjectWizard wizard, IProject project) {
		this.wizard = wizard;
		this.project = project;
	}

	/**
	 * WorkspaceModifyOperation.run calls this and wraps any CoreException in an
	 * InvocationTargetException.
	 */
	protected void execute(IProgressMonitor monitor) throws CoreException {
		project.open(monitor);
	}
}
