/*
 * Uploads the resources selected in a synchronize view from their offline workspace copies to the
 * matching remote resources: USS files and directories, z/OS data sets and members, or workspace
 * folders and files. run checks every name first and sorts the resources. For each resource it
 * looks up the online counterpart, checks the encoding and builds a scheduling rule. It then runs
 * one of three workspace runnables chosen by the sync change kind: additions create the remote
 * resource, deletions remove it, and changes replace its contents. After a successful transfer
 * each runnable resets or deletes the persisted sync base, and the subscriber then recollects the
 * out-of-sync state, all while the UI event broker is held.
 */
package com.ibm.ftt.projects.view.job;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.filesystem.sync.LogicalFSSyncUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.sync.LogicalFSSyncrhonizeParticipant;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMemberOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.events.UIEventBrokerRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFile;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.impl.HFSFile;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSet;
import com.ibm.ftt.rse.mvs.client.ui.util.MappingUIUtil;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.StringTokenizer;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.subscribers.Subscriber;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.synchronize.SyncInfoSet;
import org.eclipse.team.ui.synchronize.ISynchronizePageConfiguration;
import org.eclipse.team.ui.synchronize.SynchronizeModelOperation;

/**
 * This is the job to handle the persistence phase of the upload action
 * when upload offline resources.
 */
@SuppressWarnings("restriction")
public class LogicalFSUploadOfflineResourcesJob extends SynchronizeModelOperation {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008" + " " + //$NON-NLS-1$ //$NON-NLS-2$
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Kept alongside the superclass copy so run can cast its participant to
	 * LogicalFSSyncrhonizeParticipant and reach the subscriber, the offline project and the
	 * participant's sync info set.
	 */
	protected ISynchronizePageConfiguration configuration = null;

	/**
	 * Upload different resource types has different flows 1) UploadAdditionRunnable
	 * 2) UploadDeletionRunnable 3) UploadChangeRunnable
	 */

	/**
	 * Handle different resource type when do upload operation.
	 */
	protected class UploadAdditionRunnable implements IWorkspaceRunnable {
		
		/**
		 * Local workspace resource whose file contents, or whose folder, are created on the remote
		 * side.
		 */
		protected IResource resource = null;
		/**
		 * May be null on entry; run then resolves it from the remote parent and the child class
		 * chosen below.
		 */
		protected IPhysicalResource pResource = null; 
		/**
		 * Logical subproject whose offline subproject holds the resource, or null, in which case
		 * the logical resource state is not updated and only a trace is written.
		 */
		protected ILogicalContainer parentSubProject = null;

		/**
		 * Constructor.
		 */
		protected UploadAdditionRunnable(IResource resource, IPhysicalResource pResource, ILogicalContainer parentContainer) {
			this.resource = resource;
			this.pResource = pResource;
			this.parentSubProject = parentContainer;
		}

		/**
		 * Resolves the remote parent and child class, obtains a physical handle, writes the
		 * resource remotely and then resets the persisted base, in that order. Any failure in the
		 * write phase becomes a CoreException carrying upload_action_failed.
		 */
		public void run(IProgressMonitor monitor) throws CoreException {

			monitor.beginTask(resource.getName(), 100);

			Object parent = null;
			Class<?> childType = null;
			
			// When the online counterpart is already known and has a parent, its parent and
			// concrete class are used and the whole lookup below is skipped.
			if (pResource != null && pResource.getParent() != null) {
				parent = pResource.getParent();
				childType = pResource.getClass();
			} else {
			
				/*
				 * Get the parent object of the resource we are trying to upload
				 */
				if (parent == null) {
					// First lookup for the parent: the online counterpart of the local parent
					// folder, through LogicalFSSyncUtils for logical file system resources and
					// through SyncUtils otherwise.
					if (LogicalFSUtils.isLogicalFSResource(resource)) {
						parent = (IContainer)LogicalFSSyncUtils.getOnlineResource(resource.getParent());
					} else {
						parent = (IContainer)SyncUtils.getOnlineResource(resource.getParent());
					}
				}
				
				if (parent == null) {
					// if the parent pds is offline we need to get it from the logical resource
					ILogicalResource lresource = LogicalFSUtils.getLogicalResource((IResource)resource);
					// Only members take this path; when the member's current state is offline, the
					// last state is used and cast to the online member state, which rebuilds the
					// parent PDS from its stored path.
					if (lresource != null && lresource instanceof LZOSDataSetMember) {
						IRemoteResourceState state = ((AbstractRemoteResource)lresource).getState();
						if (!state.isOnline()) 
							state = ((AbstractRemoteResource)lresource).getLastState();
						parent = (IContainer)((LZOSDataSetMemberOnlineState)state).getPDSFromPath();
					}
				}
	
				/*
				 * This is a new resource being uploaded
				 * 
				 * If the parent is still not available, take the parent of an online
				 * sibling, or the root of the sibling's system.
				 */
				if (parent == null) {
					// Last lookup: the first sibling with an online counterpart supplies its
					// parent or, when it has none, the root of its system; if no sibling is
					// online, parent stays null.
					IResource[] children = resource.getParent().members();
					for (int i = 0; i < children.length; i++) {
						IPhysicalResource pChildResource = null;
						if (LogicalFSUtils.isLogicalFSResource(resource)) {
							pChildResource = LogicalFSSyncUtils.getOnlineResource(children[i]);
						} else {
							pChildResource = SyncUtils.getOnlineResource(children[i]);
						}
						if (pChildResource != null) {
							parent = pChildResource.getParent();
							if (parent != null) {
								break;
							} else {
								IOSImage system = pChildResource.getSystem();
								if (system != null) {
									parent = system.getRoot();
									if (parent != null) {
										break;
									}
								}
							}
						}
					}
				}

				// The child type is chosen from the parent type. A folder under a PDS has no valid
				// type and gets null, so no handle is found and its upload fails.
				if (resource instanceof org.eclipse.core.resources.IContainer) {
					// For example, a local folder under an HFSDirectory becomes an HFSDirectory,
					// and a folder under a catalog becomes a partitioned data set.
					if (parent instanceof HFSDirectory)
						childType = HFSDirectory.class;
					else if (parent instanceof ZOSPartitionedDataSet) 
						childType = null; // error condition - container
					else if (parent instanceof ZOSCatalog)
						childType = ZOSPartitionedDataSet.class;
					else
						childType = ZFolder.class;
				} else {
					// For example, a file under a PDS becomes a member, a file under a catalog
					// becomes a sequential data set, and any other parent gives a ZFile.
					if (parent instanceof HFSDirectory)
						childType = HFSFile.class;
					else if (parent instanceof ZOSPartitionedDataSet) 
						childType = ZOSDataSetMember.class;
					else if (parent instanceof ZOSCatalog)
						childType = ZOSSequentialDataSet.class;
					else
						childType = ZFile.class;
				}

				// The factory is chosen by the parent's system resource type, so the handle is
				// built in the same system as the parent.
				IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory(((IContainer)parent).getSystemResourceType());
				if (pResource == null) {
					/*
					 * create or fetch the resource
					 */
					try {
						// The lookup by concrete class may throw or return null; the exception is
						// swallowed so that the interface lookup below still gets its chance.
						pResource = factory.getPhysicalResource((IContainer)parent, childType, resource.getName());
					} catch (Exception e) {
						// ignored, the interface types are tried below
					}

					// getInterfaces lists only the interfaces declared directly by childType, and
					// the first one that yields a handle wins; a null childType skips this loop
					// and leaves pResource null.
					if (pResource == null && childType != null) {
						/*
						 * Get all the possible types
						 */
						Class[] interfaces = childType.getInterfaces();
						for (int i = 0; i < interfaces.length; i++) {
							pResource = factory.getPhysicalResource((IContainer)parent, interfaces[i], resource.getName());
							if (pResource != null)
								break;
						}
					}
				}
			}

			try {
				// Data sets are created by copying the local resource through the Eclipse factory
				// on the UI thread. A copy failure is logged and shown in a dialog, and is then
				// rethrown, so persisted sync state is not reset below.
				if(childType == ZOSSequentialDataSet.class || childType == ZOSPartitionedDataSet.class){
			
					// pResource is not used in this branch: the Eclipse factory wraps the local
					// resource, which copies itself under this parent with its own name and
					// overwrite set to true.
					IPhysicalResource tParent = (IPhysicalResource)parent; /*IContainer*/
					
					// Half of the runnable's 100 units go to the copy.
					final IProgressMonitor sMonitor = new SubProgressMonitor(monitor, 50);				
					
					// An anonymous Runnable cannot assign a local variable, so the UI thread
					// stores the failure in this one-element array; syncExec blocks until that
					// code ends, and the job thread then reads and rethrows it.
					final OperationFailedException[] copyError = new OperationFailedException[1];
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							try {
								EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
								
								// Create the new data set/member from the given local resource
								factory.createPhysicalResource((IResource) resource).copy(tParent, resource.getName(), true, sMonitor);
							} catch (OperationFailedException e) {
								LogUtil.log(IStatus.ERROR, "UploadOfflineResourcesJob.run(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e);

								Shell shell = getShell();
								
								MessageDialog.openError(shell, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
								copyError[0] = e;
							}
						}
					});
					if (copyError[0] != null) {
						throw copyError[0];
					}
				} else {
					
					// Files send their contents through a stream; containers only create the
					// remote folder or directory.
					if (resource instanceof IFile){
						InputStream in = null;
						
						// A logical file system resource is read through its EFS store by location
						// URI, while any other resource is read from its local file system path.
						if(LogicalFSUtils.isLogicalFSResource(resource)) {
							// Get the input stream through the EFS file store
							IFileStore efsFileStore = EFS.getStore(resource.getLocationURI());
							in = efsFileStore.openInputStream(EFS.NONE, monitor);
							
						} else {
							in = new FileInputStream(resource.getLocation().toOSString());	
						}
						
						
						// An existing remote file has its contents replaced and a missing one is
						// created, both with force set to true.
						if (pResource.exists()) {
							((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
						} else {
							((IPhysicalFile)pResource).create(in, true, new SubProgressMonitor(monitor, 50));
						}
						// Records the offline physical resource as the physical resource in the
						// state of the logical resource that stands for the new remote file in the
						// subproject.
						if (parentSubProject != null) {
		
							/* save the online resource in the state area of the logical resource */
							ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory(pResource.getSystemResourceType());
							
							ILogicalResource lResource = lResourceFactory.getLogicalResource(parentSubProject, pResource);
							IPhysicalResource offlinePhysicalResource =PBProjectUtils.iResourceToIPhysicalResource(resource);
							((LZOSResource) lResource).getState().setPhysicalResource(offlinePhysicalResource);
						}else{
							// Without the parent subproject the logical resource cannot be created.
							Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 3, "UploadAdditionRunnable.run(): parent online subproject is null, was unable to add the new resource.");
						}
					}else{
						((IPhysicalContainer)pResource).create(true, false, new SubProgressMonitor(monitor, 50));
					}
				}
				
				
				// Reached only after the write succeeded; resetting the base with pResource makes
				// the next comparison treat local and remote as in sync.
				if (LogicalFSUtils.isLogicalFSResource(resource)) {
					LogicalFSSyncUtils.resetPersistedInformation(resource, null, pResource);
				} else {
					SyncUtils.resetPersistedInformation(resource, null, pResource);
				}

			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0,
						MessageFormat.format(ProjectViewResources.upload_action_failed, resource.getName()), e));
			}
		}
	}

	/**
	 * Deletes the remote counterpart of a resource that was deleted locally, then removes its
	 * persisted base.
	 */
	protected class UploadDeletionRunnable implements IWorkspaceRunnable {
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
	
		/**
		 * Constructor.
		 */
		protected UploadDeletionRunnable(IResource resource, IPhysicalResource pResource) {
			this.resource = resource;
			this.pResource = pResource;
		}

		/**
		 * Takes 50 units from the delete sub-monitor and 50 from the final worked call, for 100 in
		 * total.
		 */
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);

			// The local resource no longer exists, so logical file system resources go through
			// getMissingOnlineResource, while others use the plain online lookup.
			if (pResource == null) {
				if (LogicalFSSyncUtils.isLogicalFSResource(resource)) {
					pResource = LogicalFSSyncUtils.getMissingOnlineResource(resource);
				} else {
					pResource = SyncUtils.getOnlineResource(resource);
				}
			}

			// With no remote counterpart, nothing is deleted and the base is kept, but the monitor
			// still advances by 50.
			if (pResource != null) {
				pResource.delete(true, new SubProgressMonitor(monitor, 50));
				
				if (LogicalFSSyncUtils.isLogicalFSResource(resource)) {
					LogicalFSSyncUtils.deleteBaseResource(resource);
				} else {
					SyncUtils.deleteBaseResource(resource);
				}
			}
			monitor.worked(50);
		}
	}

	/**
	 * Replaces the whole contents of an existing remote file with the local contents; pResource is
	 * expected to be a non-null IPhysicalFile.
	 */
	protected class UploadChangeRunnable implements IWorkspaceRunnable {
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected UploadChangeRunnable(IResource resource, IPhysicalResource pResource) {
			this.resource = resource;
			this.pResource = pResource;
		}

		public void run(IProgressMonitor monitor) throws CoreException {
			try {
				InputStream in = null;
				// The stream comes from LogicalFSSyncUtils for logical file system resources and
				// from the local file path otherwise.
				if (LogicalFSUtils.isLogicalFSResource(resource)) {
					in = LogicalFSSyncUtils.getInputStream(resource);
				} else { 
					in = new FileInputStream(resource.getLocation().toOSString());
				}
				((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
				// Reached only when setContents returns normally, so a failed write leaves the old
				// base and the resource stays out of sync.
				if (LogicalFSUtils.isLogicalFSResource(resource)) {
					LogicalFSSyncUtils.resetPersistedInformation(resource, null, pResource);
				} else { 
					SyncUtils.resetPersistedInformation(resource, null, pResource);
				}
				monitor.worked(50);
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0, MessageFormat.format(
						ProjectViewResources.upload_action_failed, new Object[] { resource.getName() }), e));
			}

		}
	}

	/**
	 * Basic constructor.
	 */
	public LogicalFSUploadOfflineResourcesJob(ISynchronizePageConfiguration configuration, IDiffElement[] elements) {
		super(configuration, elements);
		this.configuration = configuration; 
	}

	/**
	 * Job run method.
	 * 
	 * @param monitor - the progress monitor for this job.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		
		Date date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]StartTime="+ date.toString()); 

		
		// The hold is released in the finally block below, on every exit path, including
		// exceptions thrown from the loop.
		UIEventBrokerRegistry.getInstance().hold(this);
		try {
		// Holds the sync infos of the elements selected when the operation was created.
		SyncInfoSet syncInfos = getSyncInfoSet();
		IResource[] resources = syncInfos.getResources();

		// Every resource is checked before anything is uploaded, so one bad name stops the whole
		// batch before the remote side changes. The early return still releases the hold placed
		// on the event broker above, through the finally block.
		for (int i = 0; i < resources.length; i++) {
			IResource resource = resources[i];
			// validateName has already shown its error dialog by the time it returns false.
			if (!validateName(resource)) {
				return;
			}
		}
		
		// Each resource gets 100 units and the final collectOutOfSync gets another 100; three
		// resources, for example, give 400.
		monitor.beginTask(ProjectViewResources.upload_task_desc, ((resources.length + 1) * 100));
		
		// Assumes the page participant is a LogicalFSSyncrhonizeParticipant; the subscriber is
		// later used to refresh the sync state.
		Subscriber subscriber = ((LogicalFSSyncrhonizeParticipant)configuration.getParticipant()).getSubscriber();
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
		
		// Orders full paths in reverse character order at the first difference, and when one path
		// is a prefix of another the longer comes first, so "/P/a/b" sorts before "/P/a".
		Arrays.sort(resources, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				if (o1 instanceof IResource && o2 instanceof IResource) {									
					String s1 = ((IResource) o1).getFullPath().toString();
					String s2 = ((IResource) o2).getFullPath().toString();				
					for (int i = 0; i < Math.min(s1.length(), s2.length()); i++) {
						if (s1.charAt(i) != s2.charAt(i)) {
							return s2.charAt(i) - s1.charAt(i);
						}					
					}
					 return s2.length() - s1.length();
				}
				return -100;
			}
		});

		for (int i = 0; i < resources.length; i++) {
			SyncInfo info = syncInfos.getSyncInfo(resources[i]);
			
			IResource resource = resources[i];
			monitor.subTask(resource.getName());
			date = new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]getOnlineResource, startTime="+ date.toString());

			IPhysicalResource pResource = null;
			// Each resource is looked up again here, after validateName already looked it up; the
			// result is passed to the runnable.
			if (LogicalFSUtils.isLogicalFSResource(resources[i])) {
				pResource = LogicalFSSyncUtils.getOnlineResource(resources[i]);
			} else {
				pResource = SyncUtils.getOnlineResource(resources[i]);
			}

			date = new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]getOnlineResource, endTime="+ date.toString());

			// Deletions and resources with no remote counterpart are not checked; a cancelled
			// encoding warning throws InterruptedException, which ends the whole batch.
			if ((SyncInfo.getChange(info.getKind()) != SyncInfo.DELETION) && pResource != null) {
				handleEncodingMismatch(resource, pResource);
			}
			
			// USS resources lock the project named RemoteSystemsTempFiles and all others lock the
			// CacheManager project; an existing project gets a modify rule and a missing one gets
			// a create rule.
			IProject remoteTempProject = null;
			if (pResource instanceof IHFSResource) {
				remoteTempProject = resource.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles"); //$NON-NLS-1$
				
			} else {
				remoteTempProject = CacheManager.getProject();
			}

			ISchedulingRule rule = remoteTempProject.exists() ? ruleFactory.modifyRule(remoteTempProject) : ruleFactory.createRule(remoteTempProject);
			// The rule also covers creation in the resource's own project, so the runnable holds
			// both locks together.
			rule = MultiRule.combine(rule, ruleFactory.createRule(resource.getProject()));
			
			// Change kinds other than these three run no runnable, and the resource's 100 units
			// are never worked.
			switch (SyncInfo.getChange(info.getKind())) {
			case SyncInfo.ADDITION: // must add to remote
				try {
					date = new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, startTime="+ date.toString());
					
					// Find the logical subproject whose offline subproject contains the resource
					ILogicalSubProject validSubProject = null;
					{
						// The offline project name is expected to begin with "wdz_offline_";
						// stripping that prefix gives the hidden logical project name, so
						// "wdz_offline_PAYROLL" looks up "PAYROLL".
						IProject project = ((LogicalFSSyncrhonizeParticipant) configuration.getParticipant()).getProject();
						ILogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
						
						if (( project != null) && (((IProject)project).hasNature("com.ibm.ftt.ui.views.project.navigator.offline"))){ //$NON-NLS-1$
							IContainer lproject = pReg.findHidden(project.getName().substring("wdz_offline_".length())); //$NON-NLS-1$
							
							if (lproject != null) {
								IAdaptable[] members = lproject.members();
								// Picks the first logical subproject whose offline subproject is
								// the resource's project; if none matches, null is passed on.
								for(int j =0;j<members.length;j++){
									Object obj = members[j];
									if (obj instanceof ILogicalSubProject) {
										ILogicalSubProject subProject = (ILogicalSubProject) obj;
										IProject offlineSubProject = subProject.getOfflineSubProject();
										if ( (offlineSubProject != null) && (offlineSubProject.equals(resource.getProject())) ) {
											validSubProject = subProject;
											break;
										}
									}
								}
							}
						}
					}
					
					// AVOID_UPDATE batches resource change notifications until the runnable ends;
					// a CoreException becomes an InvocationTargetException and stops the loop, so
					// later resources are not uploaded.
					resource.getWorkspace().run(new UploadAdditionRunnable(resource, pResource, validSubProject), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
						
					date = new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, endTime="+ date.toString());

				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
				break;
			
			case SyncInfo.DELETION: // must delete from remote
				try {
					date = new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, startTime="+ date.toString());
					
					// Deletion also needs a modify rule on the resource's project, because
					// deleting the base changes that project.
					rule = MultiRule.combine(rule, ruleFactory.modifyRule(resource.getProject()));
					resource.getWorkspace().run(new UploadDeletionRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
					
					date = new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, endTime="+ date.toString());

				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
				break;
			
			case SyncInfo.CHANGE: // must update on remote // This is a total replace 
				try {
					date = new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]call UploadChange, startTime="+ date.toString());

					resource.getWorkspace().run(new UploadChangeRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
					
					date = new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]call UploadChange, endTime="+ date.toString());

				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
				break;
			}
			// Cancellation is checked only between resources, so a runnable that has started
			// always completes.
			if (monitor.isCanceled())
				throw new InterruptedException();
		}
		
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]collectoutofsync, startTime="+ date.toString());

		// Recollects out-of-sync state for all uploaded resources at infinite depth into the
		// participant's set, so the view shows the new state; this is reached only when the loop
		// finishes without an exception.
		subscriber.collectOutOfSync(resources, IResource.DEPTH_INFINITE, ((LogicalFSSyncrhonizeParticipant)configuration.getParticipant()).getSyncInfoSet(), new SubProgressMonitor(monitor, 100));

		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]collectoutofsync, endTime="+ date.toString());

		} finally {
			// Runs on every exit from the try block, including the early return after a failed
			// name check.
			UIEventBrokerRegistry.getInstance().release(this);
		}
		
		// Runs only when the try block completes normally; the early return and any exception skip
		// it.
		monitor.done();
		
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jdoe-on/off][UploadOfflineResourcesJob#run]EndTime="+ date.toString());

	}
	// validate member and sequential data set names before uploading
	private boolean validateName(IResource resource) {
		// Checks only resources whose online counterpart is a member or a sequential data set; any
		// other resource, including one with no online counterpart, passes.
		boolean returnVal = true;
		String resName = resource.getName();
		
		IPhysicalResource pResource = null;
		if (LogicalFSUtils.isLogicalFSResource(resource)) {
			pResource = LogicalFSSyncUtils.getOnlineResource(resource);
		} else {
			pResource = SyncUtils.getOnlineResource(resource);
		}
		
		if (pResource instanceof ZOSDataSetMember) {
			// A member fails when its first dot is after index 8, or when it has no dot and is
			// longer than 8 characters: "PROGRAM01.cbl" (dot at 9) and "ABCDEFGHI" fail, while
			// "ABCDEFGH.cbl" (dot at 8) passes.
			if (resName.indexOf('.') > 8
					|| (resName.indexOf('.') == -1 && resName.length() > 8)) {
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Shell shell = getShell();
						MessageDialog
								.openError(
										shell,
										ProjectViewResources.upload_action_error_title,
										ProjectViewResources.upload_action_invalidNameMsg1);
					}
				});
				returnVal = false;
			} else {
				// A member name with more than one dot, such as "A.B.C", also fails.
				if (resName.indexOf('.') != resName.lastIndexOf('.')) {
					
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Shell shell = getShell();
							MessageDialog
									.openError(
											shell,
											ProjectViewResources.upload_action_error_title,
											ProjectViewResources.upload_action_invalidNameMsg2);
						}
					});
					returnVal = false;
				}
			}
		} else if (pResource instanceof ZOSSequentialDataSet) {
			// Each dot-separated qualifier of a sequential data set name must be at most 8
			// characters, so "USER.VERYLONGNAME.DATA" fails; the loop does not stop at a failure,
			// and each long qualifier opens its own dialog.
			StringTokenizer st = new StringTokenizer(resName, ".");
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				if (token.length() > 8) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Shell shell = getShell();
							MessageDialog
									.openError(
											shell,
											ProjectViewResources.upload_action_error_title,
											ProjectViewResources.upload_action_invalidNameMsg3);
						}
					});
					returnVal = false;
				}
			}
			return returnVal;
		}

		return returnVal;
	}

	/**
	 * Indicates if autobuild should be postponed during the run of this operation. By default autobuild is postponed.
	 * Subclasses may override.
	 */
	protected boolean isPostponeAutobuild() {
		return true;
	}

	/**
	 * Indicates whether or not the model operation can be run as a job. By default, the operation may be run as a job.
	 * Subclasses may override.
	 */
	protected boolean canRunAsJob() {
		return true;
	}
	
	/**
	 * Warn the user that the encodings might have changed
	 * @param resource
	 * @param pResource
	 * @throws InterruptedException
	 */
	@SuppressWarnings("static-access")
	private void handleEncodingMismatch(IResource resource, IPhysicalResource pResource) throws InterruptedException {
		// Does nothing unless the resource's DBCS.USESOSI property equals "true" in any letter
		// case.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		String useSOSI = properties.getProperty("DBCS.USESOSI"); //$NON-NLS-1$
		if (useSOSI == null || !useSOSI.equalsIgnoreCase("TRUE")) //$NON-NLS-1$
			return;
		
		// get the SOSI encoding used when creating the local resource
		String sosiEncoding = properties.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
		
		// get the current host code page
		IMVSResource mvsResource = ((ZOSResource)pResource).getMvsResource();
		// Assumes pResource is a ZOSResource and reads the host code page currently set on it.
		String hostEncoding = mvsResource.getHostCp();

		// A missing SOSI encoding never equals a host code page, so it also leads to the warning.
		if (hostEncoding.equals(sosiEncoding))
			return;
		
		// warn the user that the encodings have changed and list some options
		String message = NLS.bind(ProjectViewResources.upload_encoding_mismatch_line1, resource.getName()) + "\n\n"; //$NON-NLS-1$
		message += NLS.bind(ProjectViewResources.upload_encoding_mismatch_line2, sosiEncoding) + "\n"; //$NON-NLS-1$
		message += NLS.bind(ProjectViewResources.upload_encoding_mismatch_line3, hostEncoding) + "\n\n"; //$NON-NLS-1$
		message += NLS.bind(ProjectViewResources.upload_encoding_mismatch_line4, sosiEncoding);
		
		// The dialog has Yes and Cancel buttons, with Cancel (index 1) as the default; the return
		// code is the index of the pressed button.
		final MessageDialog dialog = new MessageDialog(getShell(),
				ProjectViewResources.upload_encoding_mismatch_title, null, message, MessageDialog.QUESTION, 
				new String[] { IDialogConstants.YES_LABEL, IDialogConstants.CANCEL_LABEL }, 1);

		// syncExec blocks until the dialog closes, so the return code is read only after the user
		// answers.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				dialog.open();				
			}
		});

		// Only Yes, at index 0, equals OK; any other answer throws InterruptedException and ends
		// the whole upload.
		if (dialog.getReturnCode() != dialog.OK) {
			throw new InterruptedException();
		}
		
		// reset both codepages to match that of the "offline" resource
		MappingUIUtil.setMVSResourceHostCodePage(mvsResource, sosiEncoding);
		mvsResource.setHostCp(sosiEncoding);
	}

	/**
	 * Shares the task description with the monitor label used in run.
	 */
	protected String getJobName() {
		return ProjectViewResources.upload_task_desc;
	}
}
