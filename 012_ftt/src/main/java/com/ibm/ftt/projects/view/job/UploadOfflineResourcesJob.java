package com.ibm.ftt.projects.view.job;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProjectRegistry;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.projects.view.ProjectViewPlugin;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.view.ui.sync.LogicalProjectSyncrhonizeParticipant;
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
import java.util.Comparator;
import java.util.Date;

import org.eclipse.compare.structuremergeviewer.IDiffElement;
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
 * Subclass of SynchronizeModelOperation used for doing
 * manual uploads from the project view.
 */
public class UploadOfflineResourcesJob extends SynchronizeModelOperation {

	/**
	 * IBM copyright notice constant.
	 */
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	//The parent synchronization configuration
	protected ISynchronizePageConfiguration configuration = null;

	/**
	 * Constructor.
	 * @param configuration - The parent configuration.
	 * @param elements - The selected resources.
	 */
	public UploadOfflineResourcesJob(ISynchronizePageConfiguration configuration, IDiffElement[]	elements) {	
		super(configuration, elements);
		this.configuration = configuration;
	}

	/**
	 * Overridden implementation to upload all changes marked incoming.
	 * @param monitor - The progress monitor to display job progress.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
	
		Date date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]StartTime=" + date.toString());//$NON-NLS-1$
		//Put the UI event broker on hold.
		UIEventBrokerRegistry.getInstance().hold(this);

		//List of all the resources being uploaded.
		SyncInfoSet syncInfos = getSyncInfoSet();
		IResource[] resources = syncInfos.getResources();
		

		//Check if any of the names is invalid, if so, abort the job.
		for (int i = 0; i < resources.length; i++) {

			IResource resource = resources[i];
			// One bad name stops the whole upload before any host change is made. The broker held
			// above has to be released on this early return.
			if(!validateName(resource)) {
				UIEventBrokerRegistry.getInstance().release(this);
				return;
			}
		}


		
		
		try {
		//Set up a new progress monitor for the current operation
		//to display individual resource operations.
		monitor.beginTask(
			ProjectViewResources.upload_task_desc,
			(resources.length + 1) * 100);

		//Get the subscriber.
		Subscriber subscriber = ((LogicalProjectSyncrhonizeParticipant)configuration.getParticipant()).getSubscriber();

		//Get the rule factory to be used for scheduling the individual tasks.
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
	
		//Sort the resources using a comparator.
		java.util.Arrays.sort(resources, new Comparator() {

			public int compare(Object o1, Object o2) {

				if(o1 instanceof IResource && o2 instanceof IResource) {

					String s1 = ((IResource)o1).getFullPath().toString();
					String s2 = ((IResource)o2).getFullPath().toString();

					for (int i = 0; i < Math.min(s1.length(), s2.length()); i++) {

						if (s1.charAt(i) != s2.charAt(i)) {

							return s2.charAt(i) - s1.charAt(i);
						}				
					}
					// Equal up to the shorter length, so the longer path (the descendant) gets a
					// negative result and sorts first.
					return s2.length() - s1.length();
				}

				return -100;
			}
		});
		
		//Loop through the individual resources and process them.
		for (int i = 0; i < resources.length; i++) {

			//Get the sync info for the current resource.
			SyncInfo info = syncInfos.getSyncInfo(resources[i]);

			//Show the current resource in the progress monitor.
			IResource resource = resources[i];
			monitor.subTask(resource.getName());

			date = new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]getOnlineResource, startTime=" + date.toString());//$NON-NLS-1$
			
			//Get the online corresponding to the current resources.
			IPhysicalResource pResource = SyncUtils.getOnlineResource(resources[i]);
			
			date = new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]getOnlineResource, endTime=" + date.toString());
			
			//Check for a sosi encoding mismatch.
			handleEncodingMismatch(resource,pResource);

			//Get the temp project used for scheduling the current resource.
			IProject remoteTempProject = null;
			if (pResource instanceof IHFSResource) {
				// get pointer to RSE temp project
				remoteTempProject = resource.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles"); //$NON-NLS-1$
			} else {
				remoteTempProject = CacheManager.getProject();
			}
			// A project that does not exist yet needs a create rule rather than a modify rule to
			// lock it.
			ISchedulingRule rule =
				remoteTempProject.exists()
					? ruleFactory.modifyRule(remoteTempProject)
					: ruleFactory.createRule(remoteTempProject);

			//Process the current resources based on the diff type of the resource.
			switch (info.getKind() & SyncInfo.CHANGE_MASK) {
				
				//Handle additions.
				case SyncInfo.ADDITION :
					
					//Run the upload function inside of a workspace runnable.
					try {
						
						date = new Date();
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, startTime=" + date.toString());
						
						//Get the pparent online subproject
						ILogicalSubProject validSubProject = null;
						
						IProject project = ((LogicalProjectSyncrhonizeParticipant)configuration.getParticipant()).getProject();
						
						ILogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
						
						if(project!= null && project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")) { //$NON-NLS-1$
							
							// Strips a fixed prefix from the offline project name to find the
							// hidden online project. The offline project name is expected to start
							// with that prefix.
							IContainer lproject = pReg.findHidden(project.getName().substring("wdz_offline_".length())); //$NON-NLS-1$
							if (lproject != null) {
								IAdaptable[] members = lproject.members();
								for(int j=0;j<members.length;j++) {
									Object obj = members[j];
									if (obj instanceof ILogicalSubProject) {
										ILogicalSubProject subProject = (ILogicalSubProject) obj;
										IProject offlineSubProject = subProject.getOfflineSubProject();
										// Picks the online subproject whose offline subproject is
										// the resource's own project. If none match,
										// validSubProject stays null and the runnable only traces
										// that case.
										if(offlineSubProject != null && offlineSubProject.equals(resource.getProject())) {
											validSubProject = subProject;
											break;
										}
									}
								}
							}
						}
						// Runs under the temp project rule with AVOID_UPDATE, so resource change
						// events are batched until the runnable ends.
						resource.getWorkspace().run(new UploadAdditionRunnable(resource, pResource, validSubProject), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
						date = new Date();
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, endTime=" + date.toString());
					} catch (CoreException e) {
						throw new InvocationTargetException(e);
					}
					break;

				//Handle deletions
				case SyncInfo.DELETION :

					try {

						date = new Date();
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, startTime=" + date.toString());
						
						//A lock on the current offline project is also required.
						rule = MultiRule.combine(rule, ruleFactory.modifyRule(resource.getProject()));
						resource.getWorkspace().run(new UploadDeletionRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
						date = new Date();
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, endTime=" + date.toString());
					} catch (CoreException e) {
						throw new InvocationTargetException(e);
					}
					break;

				//Handle changes, also upload the related sync information.
				case SyncInfo.CHANGE :
					try {

						date = new Date();
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]call UploadChange, startTime=" + date.toString());
						
						//Upload the current resources.
						resource.getWorkspace().run(new UploadChangeRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
						date = new Date();
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]call UploadChange, endTime=" + date.toString());
					
					} catch (CoreException e) {
						throw new InvocationTargetException(e);
					}
					break;
			}

			//Handle cancellation.
			if (monitor.isCanceled()) {

				throw new InterruptedException();
			}
		}

		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]collectoutofsync, startTime=" + date.toString());
		
		//Collect the out of sync resources.
		subscriber.collectOutOfSync(
			resources,
			IResource.DEPTH_INFINITE,
			((LogicalProjectSyncrhonizeParticipant) configuration.getParticipant()).getSyncInfoSet(),
			new SubProgressMonitor(monitor, 100));
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]collectoutofsync, endTime=" + date.toString());

		} finally {
			//Release the UI event broker.
			UIEventBrokerRegistry.getInstance().release(this);
		}

		monitor.done();
		
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 1, "[jordan-on/off][UploadOfflineResourcesJob#run]EndTime=" + date.toString());
	}

	/*Utility function to do required format check on the physical resources names before
	 * uploading.
	 * @param resource
	 * @return true if the name is a valid physical file name.
	 */
	private boolean validateName(IResource resource) {

		boolean returnVal = true;
		String resName = resource.getName();
		
		// A name passes only if its first dot is at index 8 or lower, or, with no dot, the whole
		// name is at most 8 characters. With no dot, indexOf gives -1, which is always at most 8,
		// so the length check decides. For example, "PROG.cbl" passes (dot at 4), "LONGNAME9"
		// fails (9 characters, no dot), and "ABCDEFGHI.cbl" fails (dot at 9).
		if( ( (resName.indexOf('.') <= 8  ) && (resName.indexOf('.') != -1 || resName.length()<= 8) ) == false ) {
			
			Display.getDefault().syncExec(new Runnable() {

				public void run() {
					Shell shell = UploadOfflineResourcesJob.this.getShell();
					MessageDialog.openError(shell, ProjectViewResources.upload_action_error_title, ProjectViewResources.upload_action_invalidNameMsg1);
				}});
				
				returnVal = false;
		}
		else if(resName.indexOf('.') != resName.lastIndexOf('.')){
			
			Display.getDefault().syncExec(new Runnable() {

				public void run() {
					Shell shell = UploadOfflineResourcesJob.this.getShell();
					MessageDialog.openError(shell, ProjectViewResources.upload_action_error_title, ProjectViewResources.upload_action_invalidNameMsg1);
				}});
				
				returnVal = false;
		}
		
		return returnVal;
	}
	
	

	/**
	 * Autobuild is postponed while the upload runs.
	 */
	protected boolean isPostponeAutobuild() {

		return true;
	}

	protected boolean canRunAsJob() {

		return true;
	}

	/**
	 * Handles a sosi encoding mismatch during upload.
	 * @param resource - The local resource.
	 * @throws InterruptedException Thrown if the user cancels the upload.
	 */
	private void handleEncodingMismatch(IResource resource, IPhysicalResource pResource) throws InterruptedException {
	
		//Get the resource properties for the current resource.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		
		//Get the 'use sosi' information.
		String useSOSI = properties.getProperty("DBCS.USESOSI");  //$NON-NLS-1$
		// The check applies only when "use sosi" is set to true and the online resource is a
		// ZOSResource.
		if(useSOSI != null && useSOSI.equalsIgnoreCase("TRUE") && pResource instanceof ZOSResource) { //$NON-NLS-1$
			
			//Get the SOSI encoding.
			String sosiEncoding = properties.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
			
			//Get the reference to the IMVSResource for the current resource.
			IMVSResource mvsResource = ((ZOSResource)pResource).getMvsResource();
			    	
			//Get the host code page.
			String hostEncoding = mvsResource.getHostCp();
			
			//Check to see if we are uploading using the correct encoding.		
			if(hostEncoding.equals(sosiEncoding) == false) {
	
				//Create the message to display to the user.
				String message = NLS.bind(ProjectViewResources.upload_encoding_mismatch_line1,resource.getName())+
					"\n\n"+NLS.bind(ProjectViewResources.upload_encoding_mismatch_line2,sosiEncoding)+ //$NON-NLS-1$
					"\n"+NLS.bind(ProjectViewResources.upload_encoding_mismatch_line3,hostEncoding)+ //$NON-NLS-1$
					"\n\n"+NLS.bind(ProjectViewResources.upload_encoding_mismatch_line4,sosiEncoding); //$NON-NLS-1$
				
				//Prompt the user, and if he does not want to continue
				//then throw an interrupted exception.				
				final MessageDialog dialog = new MessageDialog(getShell(),
					ProjectViewResources.upload_encoding_mismatch_title, null,
					message, MessageDialog.QUESTION,
					new String[] { IDialogConstants.YES_LABEL, IDialogConstants.CANCEL_LABEL },
				1);

				// The dialog has to open on the UI thread. syncExec waits, so the return code is
				// set before it is read.
				Display.getDefault().syncExec(new Runnable() {
					public void run() { dialog.open(); }
				});

				// A return code of 0 means Yes. Anything else, including closing the dialog,
				// cancels the whole job.
				if(dialog.getReturnCode() != 0)
					throw new InterruptedException();
				
				//Set the host mapping for the current resource.
				MappingUIUtil.setMVSResourceHostCodePage(mvsResource,sosiEncoding);	
				mvsResource.setHostCp(sosiEncoding);
			}
		}	
	}

	protected String getJobName() {

		return ProjectViewResources.upload_task_desc;
	}

	/**
	 * Class used for uploading additions to the host system.
	 */
	protected class UploadAdditionRunnable implements  IWorkspaceRunnable {

		//IResource being added.
		protected IResource resource = null;
		
		/** IPhysicalResource which will be null should get the associated phyiscal resource select it.
		 * 
		 */
		protected IPhysicalResource pResource = null;
		/** Associated parent subproject of the resource anded
		 * 
		 */
		protected ILogicalContainer parentSubProject = null;
				
		/**
		 * Constructor.
		 * @param resource IResource being added
		 * @param pResource this can be null should physical resource be looked up
		 * @param parentContainer this can be null and most functionality will work just fine.
		 * 
		 */
		protected UploadAdditionRunnable(IResource resource, IPhysicalResource pResource, ILogicalContainer parentContainer) {

			this.resource = resource;
			this.pResource = pResource;
			this.parentSubProject = parentContainer;
		}
		
		/**
		 * Adds the resource to the host system and resets its persisted information.
		 * @param monitor Progress monitor.
		 * @exception Core exception.
		 */
		public void run(IProgressMonitor monitor) throws CoreException {
						
			monitor.beginTask(resource.getName(), 100);

			Object parent = null;
			Class childType = null;
			
			// With a known online resource, its parent and class define where and what to create.
			if (pResource != null && pResource.getParent() != null) {
				parent = pResource.getParent();
				childType = pResource.getClass();
			} else { 
				// Otherwise the parent is looked up from the local parent folder's online
				// counterpart.
				if(parent == null)
					parent = (IContainer)SyncUtils.getOnlineResource(resource.getParent());

				// If that fails, the parent is taken from the first local sibling that has an
				// online parent, or failing that from its system root.
				if (parent == null) {
					IResource[] children = resource.getParent().members();
					for (int i = 0; i < children.length; i++) {
						IPhysicalResource pChildResource =
							SyncUtils.getOnlineResource(children[i]);
						if (pChildResource != null) {
							parent = pChildResource.getParent();
							if (parent != null)
								break;
							IOSImage system = pChildResource.getSystem();
							if (system != null) {
								parent = system.getRoot();
								if (parent != null)
									break;
							}
						}
					}
				}

				// The child type is chosen from the parent type. A folder under a PDS has no valid
				// type and gets null, so no handle is found and its upload fails.
				if (resource instanceof org.eclipse.core.resources.IContainer) {
					if (parent instanceof HFSDirectory)
						childType = HFSDirectory.class;
					else if (parent instanceof ZOSPartitionedDataSet)
						childType = null;
					else if (parent instanceof ZOSCatalog)
						childType = ZOSPartitionedDataSet.class;
					else
						childType = ZFolder.class;
				} else {
					if (parent instanceof HFSDirectory)
						childType = HFSFile.class;
					else if (parent instanceof ZOSPartitionedDataSet)
						childType = ZOSDataSetMember.class;
					else if (parent instanceof ZOSCatalog)
						childType = ZOSSequentialDataSet.class;
					else
						childType = ZFile.class;
				}

				IPhysicalResourceFactory factory =
					ResourcesCorePlugin.getPhysicalResourceFactory(
						((IContainer)parent).getSystemResourceType());

				// Any failure while creating a handle is treated as "no handle" so that the
				// interface-based lookup below can try next.
				if (pResource == null) {
					try {
						pResource = factory.getPhysicalResource(
							(IContainer)parent,
							childType,
							resource.getName());
					} catch (Exception e) {
						pResource = null;
					}
				}
	
				if (pResource == null && childType != null) {
					// Tries each interface of the child type in turn until the factory returns a
					// handle.
					Class[] interfaces = childType.getInterfaces();
					for (int i = 0; i < interfaces.length; i++) {
						pResource = factory.getPhysicalResource(
							(IContainer)parent,
							interfaces[i],
							resource.getName());
						if (pResource != null)
							break;
					}
				}
			}
			
			try {
				
				final boolean[] copyFailed = new boolean[1];
				// Data sets are copied through the Eclipse physical factory instead of by
				// streaming. The copy runs on the UI thread, and a copy failure is logged and
				// shown rather than thrown.
				if (childType == ZOSSequentialDataSet.class ||
					childType == ZOSPartitionedDataSet.class) {
					
					IPhysicalResource tParent = (IPhysicalResource)parent;
					IProgressMonitor sMonitor =	new SubProgressMonitor(monitor, 50);

					Display.getDefault().syncExec(new Runnable() {
						
						public void run() {
							try {							
							
								EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory ("eclipse"); //$NON-NLS-1$
								factory.createPhysicalResource(resource).copy(tParent, resource.getName(), true, sMonitor);
								
							} catch (OperationFailedException e) {
								copyFailed[0] = true;
								LogUtil.log(IStatus.ERROR,"UploadOfflineResourcesJob.run(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
								Shell shell = getShell();
								MessageDialog.openError(shell, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							}
						}
					});								
				} else {
					if (resource instanceof IFile) {
						
						 //Create a new input stream and move across the contents.
			            InputStream in = new FileInputStream(resource.getLocation().toOSString());
			            // Existing host files are overwritten, and new ones are created, with the
			            // local file's bytes.
			            if (pResource.exists())
							((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
			            else
							((IPhysicalFile)pResource).create(in, true, new SubProgressMonitor(monitor, 50));
			            // Links the new logical resource back to its offline physical resource.
			            // This needs the parent subproject found in the job's run method.
			            if (parentSubProject != null){
				            
							ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(pResource.getSystemResourceType());
							ILogicalResource lResource = lResourceFactory.getLogicalResource(parentSubProject, pResource);
							IPhysicalResource offlinePhysicalResource = PBProjectUtils.iResourceToIPhysicalResource(resource);
							((LZOSResource)lResource).getState().setPhysicalResource(offlinePhysicalResource);
			            }else {
			                Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 3,
			                    "UploadAdditionRunnable.run(): parent online subproject is null, was unable to add the new resource."); //$NON-NLS-1$
			            }
					} else {
						((IPhysicalContainer)pResource).create(true, false, new SubProgressMonitor(monitor, 50));
					}
				}

				//Reset the persisted information.
				if (!copyFailed[0])
					SyncUtils.resetPersistedInformation(resource,null,pResource);

			} catch (Exception e1) {
				
				// Any failure is wrapped with the resource name so that the job reports which
				// upload failed.
				throw new CoreException(
				new Status(
					IStatus.ERROR,
					ProjectViewPlugin.getDefault().toString(),
					0,
					MessageFormat
						.format(ProjectViewResources.upload_action_failed,new Object[] { resource.getName()}),
					e1));
			}
		}
	}

	/**
	 * Class used for uploading deletions to the host system.
	 */
	protected class UploadDeletionRunnable implements IWorkspaceRunnable {

		//IResource being deleted.
		protected IResource resource = null;
		
		//Resource to be deleted
		protected IPhysicalResource pResource = null;
		
		/**
		 * Constructor.
		 * @param resource - The resource being deleted.
		 */
		protected UploadDeletionRunnable(IResource resource, IPhysicalResource pResource) {

			this.resource = resource;
			this.pResource = pResource;
		}

		/**
		 * Deletes the resource from the host system and delete syncinfo.
		 * @param monitor - The progress monitor.
		 * @exception Core exception.
		 */
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			// If the job has no online handle, one is looked up again from the local resource.
			if(pResource == null)
				pResource = SyncUtils.getOnlineResource(resource);
			// The host copy is deleted first and the local base record after it, so a failed host
			// delete keeps the base record.
			pResource.delete(true, new SubProgressMonitor(monitor, 50));
			SyncUtils.deleteBaseResource(resource);
			monitor.worked(50);
		}
	}

	/**
	 * Inner class used to modify host resources.
	 */
	protected class UploadChangeRunnable implements IWorkspaceRunnable {

		//IResource being changed.
		protected IResource resource = null;
		
		//Online physical resource
		protected IPhysicalResource pResource = null;
				
		/**
		 * Constructor.
		 * @param resource - The resource being changed.
		 */
		protected UploadChangeRunnable(IResource resource, IPhysicalResource pResource) {

			this.resource = resource;
			this.pResource = pResource;
			
		}

		/**
		 * Modifies the resource on the host and reset the persisted information for it.
		 * @param monitor - The progress monitor.
		 * @exception Core exception.
		 */
		public void run(IProgressMonitor monitor) throws CoreException {

			try {

				//Create a new input stream and move across the contents.
				InputStream in =
					new FileInputStream(resource.getLocation().toOSString());
					
				((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
				
				//Reset the persisted information.
				SyncUtils.resetPersistedInformation(resource, null,pResource);
				
				monitor.worked(50);
	
			} catch (Exception e1) {
				throw new CoreException(
					new Status(
						IStatus.ERROR,
						ProjectViewPlugin.getDefault().toString(),
						0,
						MessageFormat
							.format(ProjectViewResources.upload_action_failed,new Object[] { resource.getName()}),
						e1));
			}
		}
	}
}
