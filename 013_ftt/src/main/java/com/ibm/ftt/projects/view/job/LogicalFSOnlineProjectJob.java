package com.ibm.ftt.projects.view.job;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

/**
 * Brings offline z/OS projects back online once the Work Online wizard is finished (their offline changes were
 * synchronized with the host before): the reverse of the Work Offline job. Each project is given by the workspace
 * project that persists it; the logical project and its subprojects go online, and the subprojects' workspace
 * projects are refreshed.
 */
public class LogicalFSOnlineProjectJob extends Job {

	/** The workspace projects of the logical projects to bring online. */
	protected IProject[] projects;

	public LogicalFSOnlineProjectJob(String name, IProject[] projects) {
		super(name);
		this.projects = projects;
		// A user job, so the platform shows its progress to the user.
		this.setUser(true);
	}

	protected IStatus run(IProgressMonitor monitor) {
		// One unit of work per project. A project skipped below reports no work, so the monitor
		// can end short of the total.
		monitor.beginTask(ProjectViewResources.online_task_desc, projects.length);
		for (IProject persistentProject : projects) {
			if (monitor.isCanceled())
				throw new OperationCanceledException();
			IRemoteProject project = findProject(persistentProject);
			if (project == null) {
				LogUtil.log(IStatus.ERROR, "LogicalFSOnlineProjectJob#run: No logical project is persisted by " + persistentProject.getName(), //$NON-NLS-1$
						"com.ibm.ftt.ui.views.project.navigator"); //$NON-NLS-1$
				// A workspace project that persists no logical project is logged and skipped, and
				// its subprojects are not refreshed.
				continue;
			}
			try {
				// A failure here is logged, and the subprojects are refreshed all the same.
				project.goOnline();
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR, "LogicalFSOnlineProjectJob#run: Failed to change the state of project " + project.getName() + " to online", //$NON-NLS-1$ //$NON-NLS-2$
						"com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
			}
			// The subprojects' workspace projects hold the member copies, which the online state now maps to the host.
			for (Object subProject : project.getChildren()) {
				if (subProject instanceof AbstractLogicalSubProject) {
					try {
						IProject resourcesLocalProject = ((AbstractLogicalSubProject) subProject).getPersistentProject();
						if (resourcesLocalProject != null)
							resourcesLocalProject.refreshLocal(IResource.DEPTH_INFINITE, null);
					} catch (CoreException e) {
						// A refresh failure of one subproject is logged, and the remaining
						// subprojects are still refreshed.
						LogUtil.log(IStatus.ERROR, NLS.bind("LogicalFSOnlineProjectJob#run: Caught a CoreException refreshing the subproject {0}", //$NON-NLS-1$
								((AbstractLogicalSubProject) subProject).getName()), "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$
					}
				}
			}
			monitor.worked(1);
		}
		monitor.done();
		return Status.OK_STATUS;
	}

	/** @return the remote logical project that the workspace project persists, or null */
	protected IRemoteProject findProject(IProject persistentProject) {
		Object[] logicalProjects = LogicalProjectRegistryFactory.getSingleton().getProjects();
		for (Object logicalProject : logicalProjects) {
			// Only projects that are both remote and AbstractLogicalProject are compared. The
			// first match wins.
			if (logicalProject instanceof IRemoteProject && logicalProject instanceof AbstractLogicalProject
					&& persistentProject.equals(((AbstractLogicalProject) logicalProject).getPersistentProject()))
				return (IRemoteProject) logicalProject;
		}
		return null;
	}
}
