/*
 * Removes a system in one workspace operation. It deletes the directory named after each of the
 * system's projects, then drops the system by name from the connections model's root element.
 */
package com.ibm.ftt.ui.model;

import com.ibm.pb.mcm.ConnectionsElement;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class PBSystemClosure extends WorkspaceModifyOperation {

	private final PBSystem pbSystem;

	PBSystemClosure(PBSystem pbSystem) {
		this.pbSystem = pbSystem;
	}

	protected void execute(IProgressMonitor monitor) throws CoreException {
		// If any delete throws, the loop ends and the connection entry is left in place.
		for (int i = 0; i < pbSystem.fProjects.length; i++) {
			pbSystem.deleteDirectory(((IResource)pbSystem.fProjects[i]).getName(), monitor);
		}

		PBSystem system = pbSystem;
		ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
		connElement.removeSystem(pbSystem.getName());
	}
}
