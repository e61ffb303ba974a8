/*
 * Uploads selected resources of an offline project, chosen in a Team synchronize view, to their
 * remote counterparts: z/OS data sets and members, USS files and directories, or workspace folders
 * and files. `run` holds UI event publishing, checks every name and stops if any fails, then sorts
 * the resources by descending full path. For each resource it looks up the online handle, checks
 * the DBCS encoding, picks a scheduling rule, and hands the work to an addition, deletion or
 * change runnable based on the sync kind. Each runnable resets or deletes the persisted base so
 * later comparisons see the uploaded state. At the end it recollects out-of-sync state into the
 * participant's set, and the event hold is released in `finally`.
 */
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
 * A sync job to upload source files from an offline project to an remote system.
 */
public class UploadOfflineResourcesJob extends SynchronizeModelOperation {

    
	/**
	 * Creates the remote counterpart of a resource that exists only locally. It first resolves a
	 * remote parent and a child type, then gets a handle from the physical factory for the
	 * parent's system type. Next it copies into a data set, writes file contents, or creates a
	 * container. Last, it makes the new remote resource the persisted base. Any exception is
	 * wrapped in a CoreException whose message names the resource.
	 */
	protected class UploadAdditionRunnable implements IWorkspaceRunnable{
		
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		/**
		 * Logical subproject whose offline project holds the resource; when null, a file addition
		 * still uploads but its logical resource is not re-pointed, and a trace is written
		 * instead.
		 */
		protected ILogicalContainer parentSubProject = null;
		
		protected UploadAdditionRunnable(IResource resource, IPhysicalResource pResource, ILogicalContainer parentContainer){
			this.resource = resource;
			this.pResource = pResource;
			parentSubProject = parentContainer;
		}
		
		/**
		 * The monitor has 100 units; the upload step takes 50 through a SubProgressMonitor.
		 */
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			Object parent = null;
			Class<?> childType = null;
			// When the caller's handle already knows its parent, that parent and the handle's
			// concrete class are used as they are, and no lookup or type choice happens. A handle
			// with no parent falls into the search below but is kept, because the factory lookup
			// only runs when the handle is null.
			if (pResource != null && pResource.getParent() != null){
				parent = pResource.getParent();
				childType = pResource.getClass();
			} else {
				  // Look up the online parent directly, falling back to the parent or system root of an online sibling.
                  if (parent == null)
                     parent = (IContainer)SyncUtils.getOnlineResource(resource.getParent());
                  if (parent == null){
                  	// Fallback search over local siblings: the first sibling with an online handle
                  	// supplies its remote parent or, if that is null, its system's root. The loop
                  	// stops at the first non-null result.
                  	IResource [] children = resource.getParent().members();
                  	for (int i = 0; i < children.length; i++){
                  		IPhysicalResource pChildResource = SyncUtils.getOnlineResource(children[i]);
                  		if (pChildResource != null){
                  			parent = pChildResource.getParent();
                  			if (parent != null)
                  				break;
                  			else {
								IOSImage system = pChildResource.getSystem();
								if (system != null) {
									parent = system.getRoot();
									if (parent != null)
										break;
								}
                  			}
                  		}
                  	}
                  }
                  // The child type is chosen from the parent type. A folder under a PDS has no valid
                  // type and gets null, so no handle is found and its upload fails.
                  if (resource instanceof org.eclipse.core.resources.IContainer) {
                  	if (parent instanceof HFSDirectory)
                  		childType = HFSDirectory.class;
                  	else if (parent instanceof ZOSPartitionedDataSetImpl)
                  		childType = null;
                  	else if (parent instanceof ZOSCatalogImpl)
                  		childType = ZOSPartitionedDataSetImpl.class;
                  	else
                  		childType = ZFolder.class;
                  } else {
                  	if (parent instanceof HFSDirectory)
                  		childType = HFSFile.class;
                  	else if (parent instanceof ZOSPartitionedDataSetImpl)
                  		childType = ZOSDataSetMemberImpl.class;
                  	else if (parent instanceof ZOSCatalogImpl)
                  		childType = ZOSSequentialDataSetImpl.class;
                  	else
                  		childType = ZFile.class;
                  }
                  // The factory is chosen by the parent's system resource type, so `parent` must
                  // be a remote `IContainer` by this point.
                  IPhysicalResourceFactory factory = ResourcesCorePlugin.getPhysicalResourceFactory( 
						((IContainer)parent).getSystemResourceType());
                  // Exceptions from this lookup are caught with no action, so the interface-based
                  // retry below still gets its chance.
                  if (pResource == null){
                  	try {
						pResource = factory.getPhysicalResource((IContainer)parent, childType, resource.getName());
					} catch (Exception e){}
                  }
                  // Retries with each interface the concrete child class implements, in declared
                  // order; the first interface for which the factory returns a handle is used.
                  if (pResource == null && childType != null){
                  	Class [] interfaces = childType.getInterfaces();
                  	for (int i = 0; i < interfaces.length; i++){
                  		pResource = factory.getPhysicalResource((IContainer)parent, interfaces[i], resource.getName());
                  		if (pResource != null)
                  			break;
                  	}
                  }
			}
			try
			{
					// The type is compared by exact class, so this branch is taken only for the
					// data set types chosen above or for a handle whose class is exactly one of
					// them. Copy errors are logged and shown in a dialog but not rethrown, so the
					// base reset after this branch still runs.
					if ((childType == ZOSSequentialDataSetImpl.class)|| (childType == ZOSPartitionedDataSetImpl.class) ){
						IPhysicalResource tParent = (IPhysicalResource)parent;
						IProgressMonitor sMonitor = new SubProgressMonitor(monitor, 50);
						// Copy the local resource into the data set on the UI thread.
						Display.getDefault().syncExec(new Runnable(){
							
							public void run() {
								try {
									EclipsePhysicalResourceFactory factory = (EclipsePhysicalResourceFactory)ResourcesCorePlugin.getPhysicalResourceFactory("eclipse");
									factory.createPhysicalResource(resource).copy(tParent, resource.getName(), true, sMonitor);
								} catch (OperationFailedException e) {
									LogUtil.log(IStatus.ERROR, "UploadOfflineResourcesJob.run(): Problems with COPY", "com.ibm.ftt.ui.views.project.navigator", e);
									Shell shell = getShell();
									MessageDialog.openError(shell, NavigatorResources.ResourceOperationDelegate_copyErrorTitle, e.getMessage());
								}
							}});
					}
					else if (resource instanceof IFile) {
							// The local content is read from the file's OS path. An existing
							// remote file is overwritten with `setContents`; otherwise the file is
							// created.
							InputStream in = new FileInputStream( resource.getLocation().toOSString() );
							if (pResource.exists())
								((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
							else
								((IPhysicalFile)pResource).create(in, true, new SubProgressMonitor(monitor, 50));
							// be sure to update the physical resource of the logical resource that was changed
							IPhysicalResource offlinePhysicalResource = null;
							// Re-points the logical resource for the new remote file at the local
							// offline file; the cast requires the logical factory to return an
							// `LZOSResource`.
							if (parentSubProject != null) {
								ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(pResource.getSystemResourceType());
								ILogicalResource lResource = lResourceFactory.getLogicalResource(parentSubProject, pResource);
								offlinePhysicalResource = PBProjectUtils.iResourceToIPhysicalResource(resource);
								((LZOSResource) lResource).getState().setPhysicalResource(offlinePhysicalResource);
							} else {
								// Trace level 3 marks this as a skipped step, not a failure; the
								// upload itself has already happened.
								Trace.trace(this,
										"com.ibm.ftt.ui.views.project.navigator",
										3,
										"UploadAdditionRunnable.run(): parent online subproject is null, was unable to add the new resource.");
							}
						}	
				else{
					((IPhysicalContainer)pResource).create(true, false, new SubProgressMonitor(monitor, 50));
				}					
				// Change the base of the resource I just created to be the resource I just created
				SyncUtils.resetPersistedInformation(resource , null, pResource);
			}	
			catch (Exception e)
			{
				// The plugin's `toString()` is used as the status plugin id; the cause keeps the
				// original exception for the error log.
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0, MessageFormat.format(ProjectViewResources.upload_action_failed, new Object[]{resource.getName()}), e));
			}						
		}
	}
	

	/**
	 * Deletes the remote counterpart of a resource that was deleted locally, then removes its
	 * persisted base. The caller combines the temp-project rule with the project's modify rule for
	 * this runnable.
	 */
	protected class UploadDeletionRunnable implements IWorkspaceRunnable{
		
		protected IResource resource = null;
		protected IPhysicalResource pResource = null;
		
		protected UploadDeletionRunnable(IResource resource, IPhysicalResource pResource){
			this.resource = resource;
			this.pResource = pResource;
		}
		
		public void run(IProgressMonitor monitor) throws CoreException {
			monitor.beginTask(resource.getName(), 100);
			// Deletions arrive with a handle looked up before the run; this lookup only repeats
			// when that handle was null.
			if (pResource == null)
				pResource = SyncUtils.getOnlineResource(resource);
			// Unlike the other runnables, failures here are not wrapped, and a CoreException
			// reaches the caller unchanged.
			pResource.delete(true, new SubProgressMonitor(monitor, 50));
			SyncUtils.deleteBaseResource(resource);
			monitor.worked(50);
		}
	}

	/**
	 * Overwrites the remote file with the local file's contents and makes the remote file the new
	 * base. `pResource` must be an existing `IPhysicalFile`, since nothing creates or looks it up
	 * here.
	 */
	protected class UploadChangeRunnable implements IWorkspaceRunnable{


		protected IResource resource = null;
		protected IPhysicalResource pResource = null;

		protected UploadChangeRunnable(IResource resource, IPhysicalResource pResource){
			this.resource = resource;
			this.pResource = pResource;
		}

		public void run(IProgressMonitor monitor) throws CoreException {
			try {
				InputStream in = new FileInputStream( resource.getLocation().toOSString() );
				((IPhysicalFile)pResource).setContents(in, true, new SubProgressMonitor(monitor, 50));
				// Change the base of the resource I just created to be the resource I just created
				SyncUtils.resetPersistedInformation(resource , null, pResource);
				// The second 50 units are reported only after both the write and the base reset
				// succeed.
				monitor.worked(50);
			}
			catch (Exception e)
			{
				throw new CoreException(new Status(IStatus.ERROR, ProjectViewPlugin.getDefault().toString(), 0, MessageFormat.format(ProjectViewResources.upload_action_failed, new Object[]{resource.getName()}), e));
			}			
		}

	}

	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

    /**
     * Kept to reach the sync participant, which supplies the subscriber, the project and the sync
     * info set used in `run`.
     */
    protected ISynchronizePageConfiguration configuration = null;
    
    /**
	 * Constructor for UploadOfflineResourcesJob.
	 */
	public UploadOfflineResourcesJob(ISynchronizePageConfiguration configuration, IDiffElement [] elements) {
		super(configuration, elements);
		this.configuration = configuration;
	}
		
    /**
     * The resource list comes from the selected sync set, is validated as a whole, and is then
     * processed one resource at a time. Any CoreException becomes an InvocationTargetException and
     * ends the job, so resources after it are not uploaded. The `finally` block releases the event
     * hold on every path out of the `try`.
     */
    public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    	Date date = new Date();
    	Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
				1, "[robin-on/off][UploadOfflineResourcesJob#run]StartTime=" + date.toString());
        
        // Hold off publishing events.
        UIEventBrokerRegistry.getInstance().hold(this);
        
    // Stop right away if any resource name is not valid on the remote system.
    
    SyncInfoSet syncInfos = getSyncInfoSet();
    IResource [] resources = syncInfos.getResources();
    // Validation runs before the `try`, so an early return must release the event hold itself.
    // Without that, UI events would stay held.
    for (int i = 0; i < resources.length; i++){
        IResource resource = resources[i];
        if (!this.validateName(resource)) {
            UIEventBrokerRegistry.getInstance().release(this);
            return;
        }
    }

    try {
    // Each resource gets 100 units, plus 100 for the closing `collectOutOfSync`; three resources
    // give 400 in total.
    monitor.beginTask(ProjectViewResources.upload_task_desc,  100 * (resources.length + 1));
        Subscriber subscriber = ((LogicalProjectSyncrhonizeParticipant)configuration.getParticipant()).getSubscriber();

		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace().getRuleFactory();
        
        // Sort resources by their full path in reverse order so that if a resource is being deleted 
        // along with a resource under a child path of it, we do the deletion under the child path first
        Arrays.sort(resources, new Comparator<Object>(){
        	// Orders full paths in descending order, one character at a time. For "/P/a" and
        	// "/P/b" it returns 'b' - 'a' = 1, so "/P/b" comes first. For "/P/a" and "/P/a/b", the
        	// common prefix leads to 6 - 4 = 2, so the longer child path sorts before its parent.
        	public int compare(Object arg0, Object arg1) {
        		if ((arg0 instanceof IResource)&&(arg1 instanceof IResource)){
					String f1 = ((IResource)arg0).getFullPath().toString();
					String f2 = ((IResource)arg1).getFullPath().toString();
						for (int i = 0; i < Math.min(f1.length(), f2.length()); i++){
						if (f1.charAt(i) != f2.charAt(i))
							return f2.charAt(i) - f1.charAt(i);
					}
					return f2.length() - f1.length();
        		}
        		else{
        			return -100;
        		}
        	}});
        
		for (int i = 0; i < resources.length;i++){
		    SyncInfo info = syncInfos.getSyncInfo(resources[i]);
		    IResource resource = resources[i];

		    monitor.subTask(resource.getName());
		    date = new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
					1, "[robin-on/off][UploadOfflineResourcesJob#run]getOnlineResource, startTime=" + date.toString());
			// May be null for additions, where the resource has no remote counterpart yet.
			IPhysicalResource pResource = SyncUtils.getOnlineResource(resources[i]);
			date = new Date();
			Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
					1, "[robin-on/off][UploadOfflineResourcesJob#run]getOnlineResource, endTime=" + date.toString());
			// Throws InterruptedException if the user cancels the encoding prompt, which ends the
			// whole job before this resource is uploaded.
			handleEncodingMismatch(resource, pResource);
			
			// Scheduling rule on the project that holds temporary files for remote systems operations.
			IProject remoteTempProject = null;
			// USS resources lock the named temp-files project; all others lock the cache manager's
			// project. The modify rule is used when that project exists, and the create rule when
			// it does not.
			if (pResource instanceof IHFSResource) {
				remoteTempProject = resource.getWorkspace().getRoot().getProject("RemoteSystemsTempFiles");
			} else { 
				remoteTempProject = CacheManager.getProject();
			}
			ISchedulingRule rule = null;
			if (remoteTempProject.exists()) {
				rule = ruleFactory.modifyRule(remoteTempProject);
			} else {
				rule = ruleFactory.createRule(remoteTempProject);
			}
		    // The mask keeps only the change type, so incoming, outgoing and conflicting direction
		    // bits do not affect the choice. Kinds other than the three handled here are skipped.
		    switch (info.getKind() & SyncInfo.CHANGE_TYPE_MASK){
		    case SyncInfo.ADDITION:
		   	try{
				date = new Date();
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
						1, "[robin-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, startTime=" + date.toString());
		   		// Find the logical subproject whose offline subproject contains the resource.
		   		ILogicalSubProject validSubProject = null;
		   		
	  		    // For a project with the offline nature, the hidden logical project is found by
	  		    // the project name after the prefix. The subproject used is the one whose offline
	  		    // project is the resource's project. If nothing matches, null is passed on.
	  		    IProject project = ((LogicalProjectSyncrhonizeParticipant)configuration.getParticipant()).getProject();
			    ILogicalProjectRegistry pReg = LogicalProjectRegistryFactory.getSingleton();
	  		    if ((project != null)&&(project.hasNature("com.ibm.ftt.ui.views.project.navigator.offline"))){
			     	// The prefix is removed by length only, so this relies on the project name
			     	// starting with that prefix.
			     	IContainer lproject= pReg.findHidden(project.getName().substring("wdz_offline_".length()));
					if (lproject != null) {
				     	IAdaptable [] members = lproject.members();
					 	for (int j = 0; j < members.length; j++){
						    Object obj = (Object)members[j];
						    if (obj instanceof ILogicalSubProject)
						    {
						    	ILogicalSubProject subProject = (ILogicalSubProject)obj;
								IProject offlineSubProject = subProject.getOfflineSubProject();
								if ((offlineSubProject != null) && offlineSubProject.equals(resource.getProject())){
							    	validSubProject = subProject;
									break;
								}
						    }					
					}
				}
	  		    }
				// AVOID_UPDATE batches resource change notifications until the runnable finishes,
				// and the rule serializes this run against other jobs touching the temp project.
				resource.getWorkspace().run(new UploadAdditionRunnable(resource, pResource, validSubProject), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
				date = new Date();
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
						1, "[robin-on/off][UploadOfflineResourcesJob#run]call UploadAdditon, endTime=" + date.toString());
		   	} 
		   	catch (CoreException exception) {
		   		// The failure ends the loop at once; the final out-of-sync collection does not
		   		// run, but `finally` still releases the hold.
		   		throw new InvocationTargetException(exception);
		   	}
		   break;
		    case SyncInfo.DELETION:
		   	try{
				date = new Date();
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
						1, "[robin-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, startTime=" + date.toString());
		   		// Deleting also removes the base information kept for the local resource, so the
		   		// local project's modify rule is added to the temp-project rule.
		   		rule = MultiRule.combine(rule, ruleFactory.modifyRule(resource.getProject()));
				resource.getWorkspace().run(new UploadDeletionRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
				date = new Date();
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
						1, "[robin-on/off][UploadOfflineResourcesJob#run]call UploadDeletion, endTime=" + date.toString());
		   	} 
		   	catch (CoreException exception) {
		   		throw new InvocationTargetException(exception);
		   	}
		   break;
		    case SyncInfo.CHANGE:
		   	try{
				date = new Date();
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
						1, "[robin-on/off][UploadOfflineResourcesJob#run]call UploadChange, startTime=" + date.toString());
				resource.getWorkspace().run(new UploadChangeRunnable(resource, pResource), rule, IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
				date = new Date();
				Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
						1, "[robin-on/off][UploadOfflineResourcesJob#run]call UploadChange, endTime=" + date.toString());
		   	} 
		    	catch (CoreException exception) {
		    		throw new InvocationTargetException(exception);
		    	}
		   break;
		    default:
		   break;
		    }
		    // Cancellation is checked only between resources, so an upload already in progress
		    // always completes first.
		    if (monitor.isCanceled())
		   throw new InterruptedException();
		}
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
				1, "[robin-on/off][UploadOfflineResourcesJob#run]collectoutofsync, startTime=" + date.toString());
		// Recollects sync state for all processed resources, at infinite depth, into the
		// participant's own set, so the view shows what remains out of sync.
		subscriber.collectOutOfSync(resources, IResource.DEPTH_INFINITE, ((LogicalProjectSyncrhonizeParticipant)configuration.getParticipant()).getSyncInfoSet(), new SubProgressMonitor(monitor, 100));
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
				1, "[robin-on/off][UploadOfflineResourcesJob#run]collectoutofsync, endTime=" + date.toString());
        
    } finally {
	    // Now we are done, or have failed, and may allow the UI thread to publish any events it is interested in.
	    UIEventBrokerRegistry.getInstance().release(this);
    }
		// Reached only on normal completion; exceptions leave through `finally` without calling
		// `done()`.
		monitor.done();
		date = new Date();
		Trace.trace(this, "com.ibm.ftt.ui.views.project.navigator", 
				1, "[robin-on/off][UploadOfflineResourcesJob#run]EndTime=" + date.toString());

    }

    /**
     * Accepts a name whose first dot is at index 8 or earlier, or a dot-free name of at most 8
     * characters, and rejects any name with more than one dot. "PROGRAM1.cbl" passes (dot at 8),
     * "PROGRAMXY.cbl" fails (dot at 9), "LONGNAME9" fails (9 characters, no dot), and "A.B.C"
     * fails. Both failures show the same message through a blocking `syncExec`.
     */
    private boolean validateName(IResource resource){
        boolean returnVal = true;
        String resName = resource.getName();
        if (resName.indexOf('.') > 8 || ((resName.indexOf('.') == -1) && (resName.length() > 8))){
            Display.getDefault().syncExec(new Runnable() {
                
                public void run() {
                    Shell shell = getShell();
                    MessageDialog.openError(shell, ProjectViewResources.upload_action_error_title, 
                    ProjectViewResources.upload_action_invalidNameMsg1);

                }});
                returnVal = false;
        } else if (resName.indexOf('.') != resName.lastIndexOf('.')){
            Display.getDefault().syncExec(new Runnable() {
                
                public void run() {
                    Shell shell = getShell();
                    MessageDialog.openError(shell, ProjectViewResources.upload_action_error_title, 
                    ProjectViewResources.upload_action_invalidNameMsg1);
                }});
            returnVal = false;
        } 
        return returnVal;
    }

	/* (non-Javadoc)
	 * @see org.eclipse.team.ui.synchronize.SynchronizeModelOperation#isPostponeAutobuild()
	 */
	protected boolean isPostponeAutobuild() {
		// Autobuild is postponed while the operation runs, so local changes it makes do not
		// trigger builds partway through.
		return true;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.team.ui.synchronize.SynchronizeModelOperation#canRunAsJob()
	 */
	protected boolean canRunAsJob() {
		// Lets the synchronize framework run this operation as a background job instead of in a
		// modal context.
		return true;
	}
	
	/**
	 * Runs only when the local resource has DBCS.USESOSI set to true (in any letter case) and an
	 * online handle exists, and it casts that handle to a z/OS resource. If the host code page
	 * differs from the SOSI encoding, the user is asked whether to proceed. Choosing Yes sets the
	 * remote code page to the SOSI encoding; Cancel or closing the dialog throws
	 * InterruptedException.
	 */
	private void handleEncodingMismatch(IResource resource,IPhysicalResource pResource) throws InterruptedException {
		IResourceProperties properties = 	ResourcePropertiesManager.INSTANCE.getResourceProperties(resource); 
	    String useSOSI = properties.getProperty("DBCS.USESOSI");    //$NON-NLS-1$
	    if ((useSOSI != null)&&(useSOSI.equalsIgnoreCase("TRUE"))&&(pResource != null)) {
	    	String sosiEncoding = properties.getProperty("DBCS.SOSIENCODING");      //$NON-NLS-1$
	        IMVSResource mvsResource = ((ZOSResourceImpl) pResource).getMvsResource();
			String hostEncoding = mvsResource.getHostCp();
		    //If they already match, there is nothing to do
			if (hostEncoding.equals(sosiEncoding)) 
				return;
			String message = NLS.bind(ProjectViewResources.upload_encoding_mismatch_line1, resource.getName()) +  "\n\n" + //$NON-NLS-1$
	                        NLS.bind(ProjectViewResources.upload_encoding_mismatch_line2, sosiEncoding) + "\n" + //$NON-NLS-1$
	                        NLS.bind(ProjectViewResources.upload_encoding_mismatch_line3, hostEncoding) + "\n\n" + //$NON-NLS-1$
	                        NLS.bind(ProjectViewResources.upload_encoding_mismatch_line4, sosiEncoding)	;
	        // Button index 1 (Cancel) is the default. Yes is index 0, which equals
	        // `MessageDialog.OK`, so only Yes passes the return-code check below.
	        final MessageDialog dialog = new MessageDialog(
	                                getShell(), 
	                                ProjectViewResources.upload_encoding_mismatch_title, 
	                                null, 
	                                message, 
	                                MessageDialog.QUESTION, 
	                                new String[] {IDialogConstants.YES_LABEL,IDialogConstants.CANCEL_LABEL},
	                                1);
	        Display.getDefault().syncExec(new Runnable(){
	               public void run() {dialog.open();}});
	        if (dialog.getReturnCode() != MessageDialog.OK)
	        {
	           throw new InterruptedException();
	        }
	        // Both the stored mapping and the in-memory handle are updated, so the upload that
	        // follows in this run uses the new code page.
	        MappingUIUtil.setMVSResourceHostCodePage(mvsResource, sosiEncoding);
            mvsResource.setHostCp(sosiEncoding);
	    }
      	}
	
	/**
	 * The job name matches the main task description shown in the progress monitor.
	 */
	protected String getJobName() {
		return ProjectViewResources.upload_task_desc;
	}

}
