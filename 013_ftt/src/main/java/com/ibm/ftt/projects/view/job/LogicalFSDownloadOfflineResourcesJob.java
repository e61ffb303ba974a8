/*
 * Brings selected Team synchronize entries into line with their remote versions by creating,
 * deleting or overwriting the local workspace resource. run walks the resources of the selection's
 * sync info set and looks up each remote resource, using the logical file system helpers for
 * logical resources and the general sync helpers otherwise. It then dispatches on the change kind
 * to one of three inner workspace runnables. Each runnable runs under a scheduling rule that
 * combines a rule on the local side with a rule on a temporary project chosen by remote type.
 * After the local change, the runnable resets or deletes the persisted base information for that
 * resource.
 */
package com.ibm.ftt.projects.view.job;

import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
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
 * This class should be used to download remote resources to the
 * local file system for Logical File System resources
 */

public class LogicalFSDownloadOfflineResourcesJob extends SynchronizeModelOperation {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


  public LogicalFSDownloadOfflineResourcesJob(ISynchronizePageConfiguration configuration,
      IDiffElement[] selectedElements) {
    super(configuration, selectedElements);
  }

  /**
   * Returning true asks the base operation to hold back automatic builds until the whole download
   * finishes, rather than building after every resource.
   */
  protected boolean isPostponeAutobuild() {
    return true;
  }

  /**
   * Returning true lets the synchronize framework run this operation as a background job.
   */
  protected boolean canRunAsJob() {
    return true;
  }

  public void run(IProgressMonitor monitor) throws InvocationTargetException,
      InterruptedException {

    SyncInfoSet syncInfos = getSyncInfoSet();
    IResource[] resources = syncInfos.getResources();

    // Each resource is worth 100 units, so three resources give a total of 300, and each runnable
    // gets a 100-unit sub-monitor.
    monitor.beginTask(ProjectViewResources.download_task_desc, resources.length * 100);

    IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();

    for (int i = 0; i < resources.length; i++) {

      ISchedulingRule rule = null;
      SyncInfo info = syncInfos.getSyncInfo(resources[i]);

      IResource resource = resources[i];

      monitor.subTask(resource.getName());

      // The lookup may yield null. The addition and change runnables then try again inside the
      // workspace operation, and the deletion runnable never uses it.
      IPhysicalResource pResource = null;

      //Get remote resource
      if (LogicalFSUtils.isLogicalFSResource(resources[i])) pResource = LogicalFSSyncUtils.getOnlineResource(resources[i]);
      else pResource = SyncUtils.getOnlineResource(resources[i]);


      // A z/OS remote uses the project from CacheManager.getProject, and any other remote uses the
      // workspace project named RemoteSystemsTempFiles.
      IProject remoteTempProject = null;
      if (pResource instanceof ZOSResource) {
        //Remote is zOS
        remoteTempProject = CacheManager.getProject();
      } else {
        remoteTempProject = resource.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles");
      }

      ISchedulingRule pRule = null;
      // A modify rule is enough for an existing project, but a project that does not exist yet
      // needs a create rule.
      if (remoteTempProject.exists()) {
        pRule = ruleFactory.modifyRule(remoteTempProject);
      } else {
        pRule = ruleFactory.createRule(remoteTempProject);
      }


      // Masking with CHANGE_MASK drops the direction bits, so incoming, outgoing and conflicting
      // entries of the same kind share one case. Any other kind, such as in-sync, does nothing
      // here and advances no progress.
      switch (info.getKind() & SyncInfo.CHANGE_MASK) {

        case SyncInfo.ADDITION:

          // The runnable creates the local resource, so it needs a create rule on it, joined with
          // the temporary project's rule.
          rule = MultiRule.combine(ruleFactory.createRule(resource), pRule);
          try {
            // AVOID_UPDATE batches resource change notifications. A CoreException ends the whole
            // loop, so later resources are not processed.
            resource.getWorkspace().run(
                new DownloadAdditionRunnable(resource, pResource), rule,
                IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
          }

          catch (CoreException e) {
            throw new InvocationTargetException(e);
          }

          break;

        case SyncInfo.DELETION:
          // The runnable deletes the local resource, so it needs a delete rule.
          rule = MultiRule.combine(ruleFactory.deleteRule(resource), pRule);
          try {
            resource.getWorkspace().run(
                new DownloadDeletionRunnable(resource, pResource), rule,
                IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
          }

          catch (CoreException e) {
            throw new InvocationTargetException(e);
          }

          break;

        case SyncInfo.CHANGE:
          // This uses the broader modify rule on the resource's project, because the runnable may
          // write to a mapped local resource rather than to resource itself.
          rule = MultiRule.combine(ruleFactory.modifyRule(resource
              .getProject()), pRule);
          try {
            resource.getWorkspace().run(
                new DownloadChangeRunnable(resource, pResource), rule,
                IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
          }

          catch (CoreException e) {
            throw new InvocationTargetException(e);
          }
          break;

        default:
          break;
      } //end switch

      // Cancellation is checked only between resources, so a resource already under way always
      // finishes first.
      if (monitor.isCanceled()) {
        throw new InterruptedException();
      }

    } //end for

    monitor.done();
  } //end run


  protected String getJobName() {
    return ProjectViewResources.download_task_desc;
  }


  /**
   * Creates a missing local file or folder from its remote counterpart.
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

      // This repeats the outer lookup when it found nothing. If the remote is still null, nothing
      // is created, no error is raised and no progress is reported.
      if (pResource == null) {
        if (LogicalFSUtils.isLogicalFSResource(resource)) pResource = LogicalFSSyncUtils.getOnlineResource(resource);
        else pResource = SyncUtils.getOnlineResource(resource);
      }

      if (pResource != null) {
        try {
          // A file takes its contents from the remote file, with force set. Any non-file is
          // treated as a folder and created with force and local both true.
          if (resource instanceof IFile) {
            ((IFile) resource).create(((IPhysicalFile) pResource)
                .getContents(), true, new SubProgressMonitor(monitor,
                50));
          } else {
            ((IFolder) resource).create(true, true, new SubProgressMonitor(
                monitor, 50));
          }

          // Resetting the persisted information after the create records the new state as the sync
          // base.
          if (LogicalFSUtils.isLogicalFSResource(resource)) LogicalFSSyncUtils.resetPersistedInformation(resource, null, pResource);
          else SyncUtils.resetPersistedInformation(resource, null, pResource);
          monitor.worked(50);
        }

        catch (CoreException e) {
          // The failure is rewrapped with a message naming the resource, and the original
          // exception is kept as the cause.
          throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin
              .getDefault().toString(), 0, MessageFormat.format(
              ProjectViewResources.download_action_failed, new Object[] {resource.getName()}), e));
        }

      }

    } //end run

  }

  /**
   * Removes the local resource and its stored sync base.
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
        // The local resource is deleted first, with force, and only then is its base resource
        // removed. If the delete fails, the base is left untouched.
        resource.delete(true, new SubProgressMonitor(monitor, 50));

        if (LogicalFSSyncUtils.isLogicalFSResource(resource)) LogicalFSSyncUtils.deleteBaseResource(resource);
        else SyncUtils.deleteBaseResource(resource);
        monitor.worked(50);
      }

      catch (CoreException e) {
        throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin
            .getDefault().toString(), 0, MessageFormat.format(
            ProjectViewResources.download_action_failed, new Object[] {resource.getName()}), e));
      }

    } //end run

  }

  /**
   * Overwrites local file contents with the remote contents.
   */
  protected class DownloadChangeRunnable implements IWorkspaceRunnable {
    protected IResource resource = null;
    /**
     * For a logical resource, this holds the separate local resource it maps to; otherwise it is
     * the resource itself.
     */
    protected IResource localResource = null;
    protected IPhysicalResource pResource = null;

    protected DownloadChangeRunnable(IResource resource, IPhysicalResource pResource) {
      this.resource = resource;
      this.pResource = pResource;
    }

    public void run(IProgressMonitor monitor) throws CoreException {
      monitor.beginTask(resource.getName(), 100);
      if (pResource == null) {
        if (LogicalFSUtils.isLogicalFSResource(resource)) pResource = LogicalFSSyncUtils.getOnlineResource(resource);
        else pResource = SyncUtils.getOnlineResource(resource);
      }

      if (pResource != null) {

        // Contents are written to the mapped local resource, but the persisted information below
        // is still reset on the logical resource.
        if (LogicalFSUtils.isLogicalFSResource(resource)) localResource = LogicalFSUtils.getLocalResource(resource);
        else localResource = resource;

        try {
          // setContents uses force and keepHistory both true, so the previous contents stay in
          // local history.
          if (localResource instanceof IFile) {
            ((IFile) localResource).setContents(((IPhysicalFile) pResource)
                .getContents(), true, true, new SubProgressMonitor(monitor,
                50));
          } else {
            // Folders have no contents, so only the first half of the progress is reported.
            monitor.worked(50);
          }


          if (LogicalFSUtils.isLogicalFSResource(resource)) LogicalFSSyncUtils.resetPersistedInformation(resource, null, pResource);
          else SyncUtils.resetPersistedInformation(resource, null, pResource);
          monitor.worked(50);
        }

        catch (CoreException e) {
          // The exception is wrapped the same way as in the addition runnable, naming the resource
          // in the message.
          throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin
              .getDefault().toString(), 0, MessageFormat.format(
              ProjectViewResources.download_action_failed, new Object[] {resource.getName()}), e));
        }

      }

    }

  }

}
