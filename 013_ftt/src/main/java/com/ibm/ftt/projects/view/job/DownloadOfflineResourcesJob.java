/*
 * Applies the selected entries of a synchronize view to the local workspace. For each resource it
 * looks up the online counterpart, picks a scheduling rule, and by sync kind runs one of three
 * workspace runnables that create, delete or overwrite the local resource and then update its
 * stored sync state. Each runnable's rule joins the local resource's rule with one for a temp
 * project chosen by the online resource's type. The resources are handled in order, and the first
 * failure stops the rest.
 */
package com.ibm.ftt.projects.view.job;

import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.synchronize.SyncInfoSet;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelOperation;

/**
 * This class is the background job to download selected offline resource(s).
 */
public class DownloadOfflineResourcesJob extends SynchronizeModelOperation {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Creates a local resource that exists only online: a file gets the online contents and a
	 * folder is created empty. Its 100 progress units are split evenly between creating the
	 * resource and recording the new sync state.
	 */
	protected class DownloadAdditionRunnable implements IWorkspaceRunnable {
		
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected DownloadAdditionRunnable(IResource resource, IPhysicalResource pResource) {
			this.resource = resource;
			this.pResource = pResource;
		}
		
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			try {
				// Precondition: when the local resource is a file, the online counterpart must be
				// an IPhysicalFile, or the cast fails.
				if (resource instanceof IFile) {
					((IFile)resource).create(((IPhysicalFile)pResource).getContents(), true, new SubProgressMonitor(monitor, 50));
				} else {
					((IFolder)resource).create(true, true, new SubProgressMonitor(monitor, 50));
				}
				// reset the persisted information of the resource
				SyncUtils.resetPersistedInformation(resource, null, pResource);
				// The remaining 50 units cover the persisted-information reset, so the task
				// reaches 100.
				monitor.worked(50);
			} catch (CoreException e) {
				// Rewrapped so the status message names the resource; the original exception is
				// kept as the cause.
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0, MessageFormat.format(ProjectViewResources.download_action_failed, new Object[] {resource.getName()}), e));
			}
		}
		
	};
	
	/**
	 * Removes a local resource with force, then deletes its base resource so no stored sync
	 * baseline is left for it.
	 */
	protected class DownloadDeletionRunnable implements IWorkspaceRunnable {
		
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected DownloadDeletionRunnable(IResource resource, IPhysicalResource pResource) {
			this.resource = resource;
			this.pResource = pResource;
		}
		
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			try {
				resource.delete(true, new SubProgressMonitor(monitor, 50));
				// delete the base resource for deleted resource
                SyncUtils.deleteBaseResource(resource);
				monitor.worked(50);
			} catch (CoreException e) {
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0, MessageFormat.format(ProjectViewResources.download_action_failed, new Object[] {resource.getName()}), e));
			}
		}
		
	};
	
	/**
	 * Overwrites a local file with the online contents (force, keep history), then refreshes its
	 * persisted sync information.
	 */
	protected class DownloadChangeRunnable implements IWorkspaceRunnable {
		
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected DownloadChangeRunnable(IResource resource, IPhysicalResource pResource) {
			this.resource = resource;
			this.pResource = pResource;
		}
		
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			try {
				if (resource instanceof IFile) {
					((IFile)resource).setContents(((IPhysicalFile)pResource).getContents(), true, true, new SubProgressMonitor(monitor, 50));
				} else {
					// A folder has no contents to copy, but it still uses these 50 units so the
					// progress total stays at 100.
					monitor.worked(50);
				}
				// reset the persisted information of the resource
				SyncUtils.resetPersistedInformation(resource, null, pResource);
				monitor.worked(50);
			} catch (CoreException e) {
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0, MessageFormat.format(ProjectViewResources.download_action_failed, new Object[] {resource.getName()}), e));
			}
		}
		
	};
	
	public DownloadOfflineResourcesJob(ISynchronizePageConfiguration configuration, IDiffElement[] resources) {
		super(configuration, resources);
	}

	/**
	 * Returning true makes the team framework hold off autobuild until the whole operation ends.
	 */
	protected boolean isPostponeAutobuild() {
		return true;
	}

	protected boolean canRunAsJob() {
		return true;
	}

	/**
	 * Total work is 100 units per resource, each given to a SubProgressMonitor; for example, 3
	 * resources give 300 units.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		SyncInfoSet syncInfos = getSyncInfoSet();
		IResource[] resources = syncInfos.getResources();
		monitor.beginTask(ProjectViewResources.download_task_desc, resources.length * 100);
		ISchedulingRule rule = null;
		SyncInfo info;
		IProject remoteTempProject = null;
		IPhysicalResource pResource = null;
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		ISchedulingRule pRule = null;
		for (int i = 0; i < resources.length; i++) {
			rule = null;
			info = syncInfos.getSyncInfo(resources[i]);
			IResource resource = resources[i];
			monitor.subTask(resource.getName());
			pResource = SyncUtils.getOnlineResource(resources[i]);
			// z/OS resources use the cache project; any other online resource uses the
			// RemoteSystemsTempFiles project.
			if (pResource instanceof ZOSResource) {
				// rule for cache project
				remoteTempProject = CacheManager.getProject();
			} else {
				// rule for RemoteSystemsTempFiles project
				remoteTempProject = resource.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles"); //$NON-NLS-1$
			}
			// A temp project that does not exist yet needs a create rule rather than a modify
			// rule.
			pRule = remoteTempProject.exists() ? ruleFactory.modifyRule(remoteTempProject) : ruleFactory.createRule(remoteTempProject);
			// CHANGE_MASK strips the direction bits and keeps only the kind; for example, an
			// incoming addition (8 | 1 = 9) masks to 1, ADDITION. In-sync entries (0) fall to
			// default and are skipped.
			switch (info.getKind() & SyncInfo.CHANGE_MASK) {
			case SyncInfo.ADDITION:
				// The resource does not exist locally yet, so a create rule is needed for it.
				rule = MultiRule.combine(ruleFactory.createRule(resource), pRule);
				try {
					// AVOID_UPDATE lets the workspace batch change notifications. A CoreException
					// is rethrown as InvocationTargetException, which ends the loop and leaves the
					// rest undone.
					resource.getWorkspace().run(new DownloadAdditionRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
				} catch (CoreException e1) {
					throw new InvocationTargetException(e1);
				}
				break;
			case SyncInfo.DELETION:
				// A delete rule covers the resource and its subtree.
				rule = MultiRule.combine(ruleFactory.deleteRule(resource), pRule);
				try {
					resource.getWorkspace().run(new DownloadDeletionRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
				} catch (CoreException e1) {
					throw new InvocationTargetException(e1);
				}
				break;
			case SyncInfo.CHANGE:
				// A modify rule is enough because the resource already exists and is only
				// rewritten.
				rule = MultiRule.combine(ruleFactory.modifyRule(resource), pRule);
				try {
					resource.getWorkspace().run(new DownloadChangeRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
				} catch (CoreException e1) {
					throw new InvocationTargetException(e1);
				}
				break;
			default:
				break;
			}
			// Cancellation is checked only between resources, so the current one always finishes
			// first.
			if (monitor.isCanceled()) {
				throw new InterruptedException();
			}
		}
		monitor.done();
	}

	protected String getJobName() {
		return ProjectViewResources.download_task_desc;
	}
	
}
