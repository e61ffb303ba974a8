/*
 * Creates a remote project as one workspace operation. It creates the project from the
 * description, marks it remote, opens it, applies the description again, and then has the
 * navigator's model workspace set up its remote file system resource manager. Progress is reported
 * out of 10000 units, with half reported after creation. Cancellation is checked before creation,
 * after it and at the end, and an early return skips monitor.done.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.views.navigator.PBResourceNavigator;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.actions.WorkspaceModifyOperation;

class PBSystemNavigatorClosure extends WorkspaceModifyOperation {
		private final IProject project;
		private final IProjectDescription description;
		private final PBSystemNavigator navigator;
		
		PBSystemNavigatorClosure(PBSystemNavigator navigator, IProject project, IProjectDescription description) {
			this.navigator = navigator;
			this.project = project;
			this.description = description;
		}
		
		protected void execute(IProgressMonitor monitor) throws CoreException {
			PBConnectSystemTimeOut connectSystemTimeOut = new PBConnectSystemTimeOut(monitor);
			monitor.beginTask(PBSystemPlugin.getResource("%PBSystemNavigator.creating") +" ", 10000);
			if (monitor.isCanceled())
			{
				return;
			}
        
			project.create(description, monitor);
			((Resource) project).setRemoteProject(true, null);
			PBSystemPlugin.writeMsg(7, "PBSystemNavigator::createNewDirectoryProject -- Creating the project-done!");
			monitor.worked(5000);
			if (monitor.isCanceled())
			{
				return;
			}
			project.open(monitor);
			project.setDescription(description, monitor);
		((PBResourceNavigator)navigator).fPBWorkspace.setupRemoteFileSystemResourceManager(project);
			if (monitor.isCanceled())
			{
				return;
			}
			monitor.done();
			PBSystemPlugin.writeMsg(7, "PBSystemNavigator::createNewDirectoryProject -- Opening the project-done!");

				
		}
}
