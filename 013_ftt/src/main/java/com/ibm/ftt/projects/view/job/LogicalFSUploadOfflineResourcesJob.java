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
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSCatalogImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMemberImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPartitionedDataSetImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSSequentialDataSetImpl;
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
 * Synchronize code changes in offline mode by copying changed local resources to
 * the remote system
 */
public class LogicalFSUploadOfflineResourcesJob extends SynchronizeModelOperation
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	protected ISynchronizePageConfiguration configuration = null;

	/**
	 * Creates or updates the remote counterpart of a locally added resource.
	 */
	protected class UploadAdditionRunnable implements IWorkspaceRunnable {
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		protected ILogicalContainer parentSubProject = null;
		
		protected UploadAdditionRunnable(IResource resource, IPhysicalResource pResource, ILogicalContainer parentContainer) {
			super();
			this.resource = resource;
			this.pResource = pResource;
			this.parentSubProject = parentContainer;
		}

		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			Object o = null;	//this is the parent of pResource
			Class childType = null;
			
			// The parent container has to be worked out when there is no physical resource yet or
			// it has no parent. The sources are tried in order: the online counterpart of the
			// local parent folder, the PDS recorded in the state of an offline logical member, and
			// finally the parent or system root of any sibling that has an online counterpart.
			if (pResource == null || pResource.getParent() == null) {
                // online parent
                if (o == null) {
                    if (LogicalFSUtils.isLogicalFSResource(resource))
                        o = (IContainer)LogicalFSSyncUtils.getOnlineResource(resource.getParent());
                    else
                        o = (IContainer)SyncUtils.getOnlineResource(resource.getParent());
                }
                // for offline logical integration.
                if (o == null){
                    ILogicalResource lresource = LogicalFSUtils.getLogicalResource(resource);
                    if (lresource != null && lresource instanceof LZOSDataSetMember) { // for offline logical integration.
                        IRemoteResourceState rstate = ((AbstractRemoteResource)lresource).getState();;
                        // An offline member keeps its online state as the last state, and the PDS
                        // path is read from that.
                        if (!rstate.isOnline())
                            rstate = ((AbstractRemoteResource)lresource).getLastState();
                        LZOSDataSetMemberOnlineState state = (LZOSDataSetMemberOnlineState)rstate;
                        o = (IContainer)state.getPDSFromPath();
                    }
                }
                if (o == null) {
                    //if that is null then see if there are other sibling resources that can be used to locate parent 
                    IResource[] children = resource.getParent().members();
                    for (int i = 0; i < children.length; i++) {
                        IPhysicalResource pChildResource = null;
                        if (LogicalFSUtils.isLogicalFSResource(resource))
                            pChildResource = LogicalFSSyncUtils.getOnlineResource(children[i]);
                        else
                            pChildResource = SyncUtils.getOnlineResource(children[i]);
                        if (pChildResource != null) {
                            o = pChildResource.getParent();
                            if (o != null)
                                break;
                            else {
                                IOSImage system = pChildResource.getSystem();
                                if (system != null) {
                                    o = system.getRoot();
                                    if (o != null)
                                        break;
                                }
                            }
                        }
                    }
                }    
                //now set the type of this resource
                if (resource instanceof org.eclipse.core.resources.IContainer) {
                    if (o instanceof HFSDirectory) {
                        //folder in this case, or directory if you prefer
                        childType = HFSDirectory.class;
                    } else if (o instanceof ZOSPartitionedDataSetImpl) {
                        childType = null;
                    } else if (o instanceof ZOSCatalogImpl) {
                        //folder in catalog is stored as a pds                      
                        childType = ZOSPartitionedDataSetImpl.class;
                    } else {
                        //folder 
                        childType = ZFolder.class;
                    }
                } else {
                    //Files
                    if (o instanceof HFSDirectory) {
                        //File in unix
                        childType = HFSFile.class;
                    } else if (o instanceof ZOSPartitionedDataSetImpl) {
                        //File in pds is member
                        childType = ZOSDataSetMemberImpl.class;
                    } else if (o instanceof ZOSCatalogImpl) {
                        //File in catalog is physical sequential dataset
                        childType = ZOSSequentialDataSetImpl.class;
                    } else {
                        //File in eclipse
                        childType = ZFile.class;
                    }
                }
                //now create the physical resource model
                IPhysicalResourceFactory factory = ResourcesCorePlugin
                        .getPhysicalResourceFactory(((IContainer) o).getSystemResourceType());
                if (pResource == null) {
                    try {
                        // A failure in the factory is swallowed on purpose so that the lookup by
                        // interface below can still be tried.
                        pResource = factory.getPhysicalResource((IContainer) o, childType,
                                resource.getName());
                    } catch (Exception e) {
                    }
                }
                if (pResource == null && childType != null) {
                    // may be a special case of creating a new resource without knowning 
                    // parent structure. 
                    Class[] interfaces = childType.getInterfaces();
                    for (int i = 0; i < interfaces.length; i++) {
                        pResource = factory.getPhysicalResource((IContainer) o, interfaces[i],
                                resource.getName());
                        if (pResource != null)
                            break;
                    }
                }
            } else {
                // the physical resource already has a parent, which is 'o'
                o = pResource.getParent();
                childType = pResource.getClass();
            }

			//now create the data asset, which will be on tBaseResource for files, but need to be created first for containers
			try {
				// Data sets cannot be written from a stream, so the local resource is copied to
				// the parent instead. The copy runs on the UI thread so that an error dialog can
				// be shown; that half of the progress is used by the copy.
				if (childType == ZOSSequentialDataSetImpl.class || childType == ZOSPartitionedDataSetImpl.class)
				{
					//data sets are created by copying the local resource rather than from an input stream
                    final IPhysicalResource tParent = (IPhysicalResource)o;
                    final IProgressMonitor sMonitor = new SubProgressMonitor(monitor, 50);
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							try {
								EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory) ResourcesCorePlugin.getPhysicalResourceFactory("eclipse"); //$NON-NLS-1$
                                factory.createPhysicalResource(resource).copy(tParent, resource.getName(), true, sMonitor);
							} catch (OperationFailedException e) {
								LogUtil.log(IStatus.ERROR, "UploadOfflineResourcesJob.run(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e); //$NON-NLS-1$ //$NON-NLS-2$
								Shell shell = getShell();
								org.eclipse.jface.dialogs.MessageDialog.openError(shell, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
							}

						}
					});

				} else if (resource instanceof IFile) {
					InputStream in = null;
					if (LogicalFSUtils.isLogicalFSResource(resource)){
						IFileStore efsFileStore = EFS.getStore(resource.getLocationURI());
						in = efsFileStore.openInputStream(EFS.NONE, monitor);
					}else{
						in = new FileInputStream(resource.getLocation().toOSString());
					}
					// An existing remote file is overwritten and a missing one is created; either
					// way, half of the task's progress goes to the transfer.
					if (pResource.exists())
					    ((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
					else
					    ((IPhysicalFile)pResource).create(in, true, new SubProgressMonitor(monitor, 50));
					
					// link the new online logical resource to its offline counterpart
					if (parentSubProject != null){
						ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(pResource.getSystemResourceType()); 
						ILogicalResource lResource = lResourceFactory.getLogicalResource(parentSubProject, pResource);						
						IPhysicalResource offlinePhysicalResource = PBProjectUtils.iResourceToIPhysicalResource(resource);
						((LZOSResource)lResource).getState().setPhysicalResource(offlinePhysicalResource);
					}else{
						Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINEST, "UploadAdditionRunnable.run(): parent online subproject is null, was unable to add the new resource."); //$NON-NLS-1$ //$NON-NLS-2$
					}
				} else {
				    ((IPhysicalContainer) pResource).create(true, false, new SubProgressMonitor(monitor, 50));
				}

                // Reset the persisted information
                if (LogicalFSUtils.isLogicalFSResource(resource))
                    LogicalFSSyncUtils.resetPersistedInformation(resource, null, pResource);
                else
                    SyncUtils.resetPersistedInformation(resource, null, pResource);
				
			} catch (Exception e) {
				// Any failure, including an I/O error or a failed cast, is wrapped in a
				// CoreException named after the resource, which the caller turns into an
				// InvocationTargetException.
				throw new CoreException(new Status(Status.ERROR, ProjectViewPlugin.getDefault().toString(), 0,
						MessageFormat.format(ProjectViewResources.upload_action_failed, resource.getName()), e));
			}
		}
	}

	protected class UploadDeletionRunnable implements IWorkspaceRunnable {
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected UploadDeletionRunnable(IResource resource, IPhysicalResource pResource) {
			super();
			this.resource = resource;
			this.pResource = pResource;
		}

		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			// When no online counterpart is known, a logical resource is looked up as a missing
			// online resource, because the local copy has already been deleted.
			if (pResource == null) {
                if (LogicalFSSyncUtils.isLogicalFSResource(resource))
                    pResource = LogicalFSSyncUtils.getMissingOnlineResource(resource);
                else
                    pResource = SyncUtils.getOnlineResource(resource);
            }
			// Only delete if we can find the resource
			if (pResource != null) {
				pResource.delete(true, new SubProgressMonitor(monitor, 50));
                if (LogicalFSSyncUtils.isLogicalFSResource(resource))
                    LogicalFSSyncUtils.deleteBaseResource(resource);
                else
                    SyncUtils.deleteBaseResource(resource);
			}
			monitor.worked(50);
		}
	}

	protected class UploadChangeRunnable implements IWorkspaceRunnable {
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected UploadChangeRunnable(IResource resource, IPhysicalResource pResource) {
			super();
			this.resource = resource;
			this.pResource = pResource;
		}

		public void run(IProgressMonitor monitor) throws CoreException {
			try {
			    InputStream in = null;
                if (LogicalFSUtils.isLogicalFSResource(resource))
                    in = LogicalFSSyncUtils.getInputStream(resource);
                else
                    in = new FileInputStream(resource.getLocation().toOSString());
				
			    ((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));

                // Reset the persisted information
                if (LogicalFSUtils.isLogicalFSResource(resource))
                    LogicalFSSyncUtils.resetPersistedInformation(resource, null, pResource);
                else
                    SyncUtils.resetPersistedInformation(resource, null, pResource);
			    monitor.worked(50);
			} catch (Exception e) {
				throw new CoreException(new Status(Status.ERROR, ProjectViewPlugin.getDefault().toString(), 0,
						MessageFormat.format(ProjectViewResources.upload_action_failed, resource.getName()), e));
			}
		}
	}

	public LogicalFSUploadOfflineResourcesJob(ISynchronizePageConfiguration configuration, IDiffElement[] elements) {
		super(configuration, elements);
		this.configuration = configuration;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		
		Date date =  new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]StartTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$

        // Put the member back on hold to prevent rebuilds
        UIEventBrokerRegistry.getInstance().hold(this);
    
        // Get the work pool
		SyncInfoSet syncInfos = getSyncInfoSet();

		IResource[] resources = syncInfos.getResources();
		
		//check to see if the resource's name is valid
		for (int i = 0; i < resources.length; i++) {
			IResource resource = resources[i];
			// Every name is checked before any upload starts, so one bad name aborts the whole
			// batch and nothing is transferred.
			if(!validateName(resource))	//host member names and qualifiers are limited to 8 characters.
			{
				UIEventBrokerRegistry.getInstance().release(this);
				return;
			}
		}

        try {
        // One unit of 100 per resource plus one more for the final collectOutOfSync pass; for 3
        // resources that gives 400 work units.
        monitor.beginTask(ProjectViewResources.upload_task_desc, (resources.length + 1) * 100);
		
		Subscriber subscriber = ((LogicalFSSyncrhonizeParticipant)configuration.getParticipant()).getSubscriber();
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();

		// Perform an 'Upload' operation by doing the following.
		// Sort the resources so that child elements of projects are deleted before
		// the projects themselves are deleted.
		Arrays.sort(resources, 
			new Comparator<Object>() {
				public int compare(Object o1, Object o2) {
					
					if(o1 instanceof IResource && o2 instanceof IResource){
						
						String s1 = ((IResource)o1).getFullPath().toString();
						String s2 = ((IResource)o2).getFullPath().toString();
						for (int i = 0; i < Math.min(s1.length(), s2.length()); i++) {
							if (s1.charAt(i) != s2.charAt(i)) {
								// Sorting compares full paths character by character in reverse
								// order, so a child path such as /P/a/b comes before its parent
								// /P/a (the longer string wins once the shared prefix runs out)
								// and siblings run in descending order; deletions of members
								// therefore happen before their containers.
								return s2.charAt(i) - s1.charAt(i);
							}
						}
						return s2.length() - s1.length();
					}
					// Non-resource elements make the comparator return a negative value whatever
					// the argument order, so it is not symmetric; it relies on getResources() only
					// returning IResource values.
					return -100;
				}
			});  
		
		// For each resource identified for upload...
		for (int i = 0; i < resources.length; i++) {
			SyncInfo info = syncInfos.getSyncInfo(resources[i]);
			IResource resource = resources[i];
			monitor.subTask(resource.getName());
			
			date =  new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]getOnlineResource, startTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Get a reference to the host resource (may be null for add!)
			IPhysicalResource pResource = null;
			if (LogicalFSUtils.isLogicalFSResource(resources[i]))
			    pResource = LogicalFSSyncUtils.getOnlineResource(resources[i]);
			else
			    pResource = SyncUtils.getOnlineResource(resources[i]);

			date =  new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]getOnlineResource, endTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
			
			// Handle discrepancies in the local and remote characters set settings
			if ((info.getKind() & SyncInfo.CHANGE_MASK) != SyncInfo.DELETION) {
				handleEncodingMismatch(resource, pResource);
			}
			
			IProject remoteTempProject = null;
			if (pResource instanceof IHFSResource) {
			    remoteTempProject = resource.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles"); //$NON-NLS-1$
			} else {
			    remoteTempProject = CacheManager.getProject();
			}
			// The rule covers the temp project that backs remote file caching, either the
			// RemoteSystemsTempFiles project for HFS resources or the cache manager project
			// otherwise, plus the local project; createRule is used when the temp project does not
			// exist yet because the run may create it.
			ISchedulingRule rule = remoteTempProject.exists()?ruleFactory.modifyRule(remoteTempProject):ruleFactory.createRule(remoteTempProject);
			rule = MultiRule.combine(rule, ruleFactory.createRule(resource.getProject())); 
			
			// Determine whether to add, delete, or change the host resource
			switch (info.getKind() & SyncInfo.CHANGE_MASK) {

			// The local version has been *added* relative to the reference.
			// For example in a 3-way view & incoming- or outgoing-add.
			// Choose upload-addition.
			case SyncInfo.ADDITION:
				//perform the upload
				try {
					date =  new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, startTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
					
					ILogicalSubProject validSubProject = null;
					// Find the logical subproject whose offline project contains the resource
					IProject project = ((LogicalFSSyncrhonizeParticipant)configuration.getParticipant()).getProject();
					ILogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
				
					// Only projects carrying the offline nature are searched; the hidden logical
					// project is looked up by stripping the "wdz_offline_" prefix from the offline
					// project name, so a project named "wdz_offline_ABC" maps to "ABC".
					if(project != null && project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline")){ //$NON-NLS-1$
						//check if the element added for sync is from sub project offline, if yes only then add it to main offlo
						IContainer lproject = pReg.findHidden(
								project.getName().substring("wdz_offline_".length())); //$NON-NLS-1$
						
						if(lproject != null){
							IAdaptable members[] = lproject.members();
							for (int j = 0; j < members.length; j++) {
								Object obj = members[j];
								if (obj instanceof ILogicalSubProject) {
									ILogicalSubProject subProject = (ILogicalSubProject)obj;
									IProject offlineSubProject = subProject.getOfflineSubProject();
									// The matching subproject is the one whose offline subproject
									// is the project holding the added resource; if none matches,
									// validSubProject stays null and the new online resource is
									// not linked back to its offline counterpart.
									if(offlineSubProject != null && offlineSubProject.equals(resource.getProject())){
										validSubProject = subProject;
										break;
									}
								}
							}
						}
					}
					//getting the workspace and making the runnable for upload addition
					resource.getWorkspace().run(new UploadAdditionRunnable(resource, pResource, validSubProject), rule, 
					        IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
					
					date =  new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, endTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
				break;

			// The local version has been *deleted* relative to the reference.
			// For example in a 3-way view & incoming- or outgoing-delete.
			// Choose upload-deletion.
			case SyncInfo.DELETION:
				try {
					date =  new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, startTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
					// Deletion also removes the local base resource, so the rule is widened to
					// allow modifying the local project as well.
					rule = MultiRule.combine(rule, ruleFactory.modifyRule(resource.getProject()));
					resource.getWorkspace().run(new UploadDeletionRunnable(resource, pResource), rule, 
					        IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
					
					date =  new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, endTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
					
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
				break;

			// The local version has been *changed* relative to the reference.
			// For example in a 3-way view & incoming- or outgoing-change.
			// Choose upload-change.
			case SyncInfo.CHANGE:							
				try {
					date =  new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]call UploadChange, startTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
					resource.getWorkspace().run(new UploadChangeRunnable(resource, pResource), rule, 
					        IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
					
					date =  new Date();
					Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]call UploadChange, endTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
					
				} catch (CoreException e) {
					throw new InvocationTargetException(e);
				}
				break;
			}

			//check if the job has been canceled
			if (monitor.isCanceled()) {
				// Cancellation is checked only between resources, so the resource in progress
				// always finishes first.
				throw new InterruptedException();
			}
		}
		
		// Update the sync state in previously-uploaded resources to account for new persisted info. Broadcast
		// the ripple effects of the earlier resetPersistedInformation()
		date =  new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]collectoutofsync, startTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		// Recomputes sync state for everything uploaded, to infinite depth, so the persisted
		// information reset by each runnable is reflected in the participant's sync set.
		subscriber.collectOutOfSync(resources, IResource.DEPTH_INFINITE, ((LogicalFSSyncrhonizeParticipant)configuration.getParticipant()).getSyncInfoSet(), new SubProgressMonitor(monitor, 100));
		
		date =  new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]collectoutofsync, endTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$

        } finally {
        // Resume the member event broker and allow rebuilds
        UIEventBrokerRegistry.getInstance().release(this);
        }
        monitor.done();
        
        date =  new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", Trace.FINE , "[robin-on/off][UploadOfflineResourcesJob#run]EndTime="+date.toString()); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Checks that the name of the resource is valid for its remote counterpart,
	 * showing an error dialog if it is not.
	 */
	private boolean validateName(IResource resource)
	{
		boolean returnVal = true;
		String resName = resource.getName();
		IPhysicalResource pResource = null;
		if (LogicalFSUtils.isLogicalFSResource(resource))
		    pResource = LogicalFSSyncUtils.getOnlineResource(resource);
		else
		    pResource = SyncUtils.getOnlineResource(resource);
		
		if(pResource instanceof ZOSDataSetMemberImpl)
		{
			// A member name may have at most 8 characters before its single dot, or at most 8 in
			// total when there is no dot; "ABCDEFGHI.cbl" fails, while "ABCDEFGH.cbl" and "PROG"
			// pass.
			if(resName.indexOf('.')> 8 || resName.indexOf('.') == -1 && resName.length()>8)
			{
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Shell shell = getShell();
							org.eclipse.jface.dialogs.MessageDialog.openError(shell, 
									ProjectViewResources.upload_action_error_title, 
									ProjectViewResources.upload_action_invalidNameMsg1);
						}
					});
					returnVal = false;
			}
			else if(resName.indexOf('.') != resName.lastIndexOf('.'))
			{
				Display.getDefault().syncExec(new Runnable() {
					public void run() {
						Shell shell = getShell();
						org.eclipse.jface.dialogs.MessageDialog.openError(shell, 
								ProjectViewResources.upload_action_error_title, 
								ProjectViewResources.upload_action_invalidNameMsg2);
					}
				});
				returnVal = false;
			}
		}
		else if(pResource instanceof ZOSSequentialDataSetImpl)
		{
		    // check every qualifier of the data set name
			StringTokenizer st = new StringTokenizer(resName, "."); //$NON-NLS-1$
			
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				// Each dot-separated qualifier is limited to 8 characters, and a dialog opens for
				// every qualifier that is too long.
				if(token.length()>8)
				{
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							Shell shell = getShell();
							org.eclipse.jface.dialogs.MessageDialog.openError(shell, 
									ProjectViewResources.upload_action_error_title, 
									ProjectViewResources.upload_action_invalidNameMsg3);
						}
					});
					
					returnVal = false;
				}
			}
		}
		return returnVal;
	}
	
	protected boolean canRunAsJob() {
		return true;
	}

	protected boolean isPostponeAutobuild() {
		// Autobuild is postponed for the upload, which matches holding the event broker to prevent
		// rebuilds.
		return true;
	}
	
	/**
	 * Asks the user whether the host code page of the remote resource may be changed to
	 * the local SO/SI encoding; throws InterruptedException if the user cancels.
	 */
	private void handleEncodingMismatch(IResource resource, IPhysicalResource pResource) throws InterruptedException {
		// Only resources that have the DBCS SO/SI property set to true are checked; when the host
		// code page already matches the SO/SI encoding, nothing is asked.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
        String useSOSI = properties.getProperty("DBCS.USESOSI"); //$NON-NLS-1$
        if(pResource != null && useSOSI != null && useSOSI.equalsIgnoreCase("TRUE")){ //$NON-NLS-1$
        	String sosiEncoding = properties.getProperty("DBCS.SOSIENCODING"); //$NON-NLS-1$
        	// This cast assumes that an SO/SI resource has a z/OS online counterpart; an HFS
        	// counterpart would fail here, and a missing one is not checked.
        	IMVSResource mvsResource = ((ZOSResourceImpl)pResource).getMvsResource();
        	String hostEncoding = mvsResource.getHostCp();
        	if (hostEncoding.equals(sosiEncoding)) {
        		return;
        	}
        	String message = NLS.bind(ProjectViewResources.upload_encoding_mismatch_line1, resource.getName()) + "\n\n" + //$NON-NLS-1$
        	                 NLS.bind(ProjectViewResources.upload_encoding_mismatch_line2, sosiEncoding) + "\n" + //$NON-NLS-1$
        	                 NLS.bind(ProjectViewResources.upload_encoding_mismatch_line3, hostEncoding) + "\n\n" + //$NON-NLS-1$
        	                 NLS.bind(ProjectViewResources.upload_encoding_mismatch_line4, sosiEncoding);
			final MessageDialog dialog = new MessageDialog(getShell(),
						ProjectViewResources.upload_encoding_mismatch_title,
						null, // Image
						message,
						MessageDialog.QUESTION,
						new String [] { IDialogConstants.YES_LABEL, IDialogConstants.CANCEL_LABEL },
						1); // Make "Cancel" the default
			
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					dialog.open();
				}
			});
			if(dialog.getReturnCode() != 0)
				throw new InterruptedException();
			else {
				// Confirming updates both the stored mapping and the in-memory host code page of
				// the resource before the contents are sent.
				MappingUIUtil.setMVSResourceHostCodePage((com.ibm.ftt.resources.zos.filesystem.MVSResource) mvsResource, sosiEncoding);
				mvsResource.setHostCp(sosiEncoding);
			}
		}
	}

    protected String getJobName() {
        return ProjectViewResources.upload_task_desc;
    }
    
}
