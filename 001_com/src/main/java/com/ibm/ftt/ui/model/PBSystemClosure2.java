/*
 * Closes one project inside a workspace operation, but only when the resource utilities report it
 * connected; otherwise nothing happens.
 */
package com.ibm.ftt.ui.model;

import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class PBSystemClosure2 extends WorkspaceModifyOperation {

	private final PBSystem pbSystem;
	private final IProject project;

	PBSystemClosure2(PBSystem pbSystem, IProject project) {
		this.pbSystem = pbSystem;
		this.project = project;
	}

	protected void execute(IProgressMonitor monitor) throws CoreException {
		// A project that is not connected is left in whatever open state it has.
		if (PBResourceUtils.getResourceUtils().isConnected(project)) {
			project.close(monitor);
		}
	}
}
