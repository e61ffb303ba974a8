/*
 * Runs a user-visible Eclipse job that takes a list of logical remote resources offline. It
 * downloads each AbstractRemoteResource in the list and flags each other IRemoteWorker for
 * download. It then walks each listed logical project to create placeholders for leaves still not
 * downloaded, and closes cached editors on the UI thread. Next it switches the last remote project
 * in the list offline and refreshes its subprojects' local projects. migrateProperties copies a
 * fixed set of build properties onto a persistent project, but run does not call it.
 */
package com.ibm.ftt.ui.views.project.navigator.offline.jobs;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.impl.internal.helper.LogicalDownloadUploadHelper;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteWorker;
import com.ibm.ftt.projects.view.ProjectViewResources;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class GoOfflineJob extends Job {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * List of ILogicalResource objects that should be moved to the offline world
	 */
	protected List<?> remoteResources = null;
	/**
	 * Keys that migrateProperties reads from the logical project's resource properties and writes
	 * under the same name as persistent properties qualified by com.ibm.ftt.ui.views.navigator.
	 */
	protected static final String[] propertiesToMigrate = new String[] { 
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEOPTS",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILESYSLIB",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPROCESSCICS",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDPREPROC",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALENVIRONMENTVARIABLES",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILECONTAINSSQL",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2CONNECTIONNAME",
		"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEOPTS",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILESYSLIB",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPROCESSCICS",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDPREPROC",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALENVIRONMENTVARIABLES",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILECONTAINSSQL",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2CONNECTIONNAME",
		"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALCOMPILEDB2OTHERSQLOPTIONS",
		"COBOL.COMPILE.COPYLIBRARIES",
		"COBOL.COMPILE.ADDITIONALJCL",
		"PLI.COMPILE.INCLIBRARIES",
		"PLI.COMPILE.ADDITIONALJCL"};
	
	/**
	 * The list is kept by reference and read only when run executes. setUser(true) marks the job
	 * as user-initiated, so the platform reports its progress to the user.
	 */
	public GoOfflineJob(String name, List<?> remoteResources) {
		super(name);
		this.remoteResources = remoteResources;
		this.setUser(true);
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected IStatus run(IProgressMonitor monitor) {

		// Find the amount of work required
		int ticksPerResource = 15;

		// Total work is 15 ticks per resource, but the preparation loop reports only 5 each. With
		// 4 resources the total is 60, and 20 are reported before done() closes the monitor.
		monitor.beginTask(ProjectViewResources.offline_task_desc, remoteResources.size() *  ticksPerResource);
		
		IRemoteProject project = null;
		Iterator<?> it = null;
		monitor.subTask(ProjectViewResources.offline_task_prep);
		for (it = remoteResources.iterator(); it.hasNext();) { 
			final ILogicalResource resource = (ILogicalResource)it.next();
			// Cancellation is checked only here, between resources of the preparation loop. Once
			// the loop ends, the remaining steps run to completion.
			if (monitor.isCanceled())
				throw new OperationCanceledException();
			
			// Each remote project found replaces the previous one, so the later steps act only on
			// the last IRemoteProject in the list. run casts and dereferences it, so the list must
			// contain one.
			if (resource instanceof IRemoteProject)
				project = (IRemoteProject)resource;				
				
			// A failed download is logged and the loop moves on, so one failure does not stop the
			// other downloads. handleNonDownloadedResource later creates placeholders for leaves
			// whose isDownload flag is still false.
			if (resource instanceof AbstractRemoteResource){
				try {
					LogicalDownloadUploadHelper.getInstance().download(resource);
				} catch (OperationFailedException e1) {
					LogUtil.log(IStatus.ERROR,
							"GoOfflineJob#run: Failed to download logical resource " + resource.getName(), "com.ibm.ftt.ui.views.project.navigator", e1);
				}
			}
			else if (resource instanceof IRemoteWorker){
				((IRemoteWorker) resource).setDownload(true);
			}
				
			// Reports 5 of the 15 ticks allotted to each resource.
			monitor.worked(5);								
		}

		// create placeholders for resources that were not downloaded
		handleNonDownloadedResources();
		
		//close opened editors
		final ILogicalProject lProject = (ILogicalProject)project;
		// Workbench pages and editors must be touched on the UI thread. syncExec blocks this job
		// until the editors are closed, so they are gone before the project goes offline.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {				
				closeEditorsForProject(lProject);				
			}
		});
		
		// Labels the move step with the remote project's name.
		monitor.subTask(NLS.bind(ProjectViewResources.offline_task_move, new Object[] {((ILogicalProject)project).getName()}));
				
		IStatus result = Status.OK_STATUS;
		try {
			// A failure here is logged and the job still refreshes subprojects, but it returns an
			// error status so callers see this failure.
			project.goOffline();
		} catch (OperationFailedException e1) {
			LogUtil.log(IStatus.ERROR, "GoOfflineJob#run: Failed to change the state of project to offline", "com.ibm.ftt.ui.views.project.navigator", e1);
			e1.printStackTrace();
			// The error status replaces OK_STATUS but does not stop the subproject refresh below.
			result = new Status(IStatus.ERROR, "com.ibm.ftt.ui.views.project.navigator", "Failed to change the state of project to offline", e1);
		}
		
    	// Only AbstractLogicalSubProject children are refreshed, each to infinite depth, so files
    	// written while going offline become visible to the workspace. A CoreException on one
    	// subproject is logged, the loop continues, and the returned status is unaffected.
    	List<?> subProjs = project.getChildren();
    	for (Object subProject : subProjs) {
    		if(subProject instanceof AbstractLogicalSubProject) {
    			try {
    				IProject resourcesLocalProject = ((AbstractLogicalSubProject) subProject).getPersistentProject();
    				resourcesLocalProject.refreshLocal(IResource.DEPTH_INFINITE, monitor);
    			} catch (CoreException e) {
    				LogUtil.log(IStatus.ERROR, NLS.bind("GoOfflineJob#run: Caught a CoreException refreshing the offline subproject {0}", ((ILogicalSubProject) subProject).getName()), "com.ibm.ftt.ui.views.project.navigator", e);
    			}
    		}
    	}
		
		monitor.done();										
		return result;
	}

	/**
	 * @param logicalProject - we need to transfer persistent properties from the logical project to the persistent project
	 * @param projectHandle - the persistent project
	 * @return the collected warnings, or OK if all properties were set
	 */
	protected IStatus migrateProperties(ILogicalProject logicalProject, IProject projectHandle) {
		// Failures are gathered as WARNING MultiStatus entries. The first one becomes status and
		// later ones are merged into it, so the MultiStatus casts hold.
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(logicalProject);
		// Collect the errors that occur
		IStatus status = null;
		
		
		  // A key that is missing from the logical properties is stored as an empty string, so
		  // every listed key ends up set on the persistent project. A failure on one key adds a
		  // warning naming that key, and the loop goes on to the next key.
		  for (int i = 0; i < propertiesToMigrate.length; i++){ String value =
		  properties.getProperty(propertiesToMigrate[i]); if (value == null) value =
		  ""; try { projectHandle.setPersistentProperty( 
		  new QualifiedName("com.ibm.ftt.ui.views.navigator", propertiesToMigrate[i]),
		  value); } catch (CoreException e) { IStatus tempStatus = new
		  MultiStatus("com.ibm.ftt.ui.views.navigator", IStatus.WARNING, new IStatus[0],
		  NLS.bind(ProjectViewResources.offline_task_prop_error, new Object[]
		  {propertiesToMigrate[i]}), e); if (status == null) status = tempStatus; else
		  ((MultiStatus)status).merge(tempStatus); } }
		 

		// Sets four fixed local build defaults: create-exe TRUE, create-DLL FALSE, the COBOL link
		// options from ProjectViewResources, and empty PL/I library options. All four share one
		// try block, so a failure skips the rest and adds a single warning with no key name.
		try {
			projectHandle.setPersistentProperty(new QualifiedName(
					"com.ibm.ftt.ui.views.navigator",
					"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEEXE"),
					"TRUE");

			projectHandle.setPersistentProperty(
					new QualifiedName(
							"com.ibm.ftt.ui.views.navigator",
							"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALCREATEDLL"),
					"FALSE");

			projectHandle
					.setPersistentProperty(
							new QualifiedName(
									"com.ibm.ftt.ui.views.navigator",
									"com.ibm.ftt.ui.views.navigator.PRE_PBBLDLOCALLINKOPTIONS"),
							ProjectViewResources.localCOBOLLinkOptions);
			projectHandle
					.setPersistentProperty(
							new QualifiedName(
									"com.ibm.ftt.ui.views.navigator",
									"com.ibm.ftt.ui.views.navigator.PRE_PBPLIBLDLOCALLIBOPTIONS"),
							"");
		} catch (CoreException e) {
			IStatus tempStatus = new MultiStatus("com.ibm.ftt.ui.views.navigator", IStatus.WARNING, new IStatus[0],
					NLS.bind(ProjectViewResources.offline_task_prop_error, new Object[] {}), e);
			if (status == null)
				status = tempStatus;
			else
				((MultiStatus) status).merge(tempStatus);
		}

		// If Status is still null, operation was successful
		if(status == null)
			status = Status.OK_STATUS;			
		// Returns OK_STATUS only when neither step recorded a warning.
		return status;		
	}

	/**
	 * Closes editors whose input is a cached IFile equal to the local copy of one of the project's
	 * top-level members. It searches only the pages of the active workbench window and must run on
	 * the UI thread.
	 */
	public void closeEditorsForProject(ILogicalProject project){
		IAdaptable[] children = project.members();
		//Get all open editors in current workbench for the project
		IWorkbench workbench = PlatformUI.getWorkbench();
    	IWorkbenchPage[] pages = workbench.getActiveWorkbenchWindow().getPages();
    	
    	for (int i = 0; i < pages.length; i++) {
    		IEditorReference[] editorRefs = pages[i].getEditorReferences();
    		for (int j=0; j < editorRefs.length; j++) {
    			
    			// getEditor(false) does not restore editors that were never opened in this
    			// session. Those give null and are skipped.
    			IEditorPart editorPart = editorRefs[j].getEditor(false);
    			if (editorPart != null) {
    				IFile eResource = editorPart.getEditorInput().getAdapter(IFile.class);
    				/*
    				 * If the editor came from the cache, it is now invalid and
    				 * should be closed, otherwise, we assume it's editable and leave it alone
    				 */
    				if (eResource != null && CacheManager.isCachedResource(eResource)){
    	    			// Data set members and sequential data sets map straight to their physical
    	    			// resource. A partitioned data set is searched for a member with the
    	    			// editor file's name, and a member that is not found leaves pResource
    	    			// null.
    	    			for (int k=0; k < children.length; k++){
    	    				ILogicalResource child = (ILogicalResource)children[k];
    	    				ZOSResourceImpl pResource = null;
    	    				if (child instanceof LZOSDataSetMember | child instanceof LZOSSequentialDataSet){	    		
    	    					pResource = (ZOSResourceImpl) ((LZOSResource)child).getState().getPhysicalResource();
    	    				}
    	    				else if (child instanceof LZOSPartitionedDataSet){
    	    					LZOSResource lMember = (LZOSResource)((LZOSPartitionedDataSet)child).findMember(eResource.getName());
    	    					if (lMember != null)
    	    						pResource = (ZOSResourceImpl)lMember.getState().getPhysicalResource();
    	    				}
    	    				
    	    				if (pResource != null){
    	    					IMVSResource mvsResource = pResource.getMvsResource();
    	    					// An editor matches only when its file equals the MVS resource's
    	    					// local copy. It is closed with a save prompt, and the break stops
    	    					// the search of the remaining members for that editor.
    	    					if (mvsResource != null && eResource.equals(mvsResource.getLocalResource())){
    	    						//now close this editor part
    	    						pages[i].closeEditor(editorPart, true);
    	    						break;
    	    					}
    	    				}
    	    			}
    				}
    			}
    		}
    	}
	}
	
	/**
	 * iterate through the resources that did not get downloaded and cleanup
	 * appropriately.
	 */
	private void handleNonDownloadedResources() {
		// Only entries that are logical projects are walked. Other entries get no placeholder pass
		// here.
		Iterator<?> it = remoteResources.iterator();
		while (it.hasNext())  { 
			Object obj = it.next();
			if (obj instanceof ILogicalProject){
				handleNonDownloadedResource((ILogicalResource) obj);		
			}
		}
	}
	
	/**
	 * Recursive call to handle interior nodes.
	 * @param resource
	 */
	private void handleNonDownloadedResource(ILogicalResource resource) {
		// Containers never receive placeholders themselves. Only the leaves reached through the
		// recursion are examined.
		if (resource instanceof ILogicalContainer){
			List<?> children = ((ILogicalContainer) resource).getChildren();
			for (int i = 0; i < children.size(); i++){
				handleNonDownloadedResource((ILogicalResource) children.get(i));
			}
			return;
		}

		// A leaf gets a placeholder only if it is an AbstractRemoteResource whose download flag is
		// false. A placeholder failure is logged, and the walk continues with the other leaves.
		if (resource instanceof AbstractRemoteResource && 
						!((IRemoteWorker) resource).isDownload()) {
			try {
				LogicalDownloadUploadHelper.getInstance().createPlaceHolder(resource);
			} catch (OperationFailedException e) {
				LogUtil.log(IStatus.ERROR,
						"GoOfflineJob#handleNonDownloadedResource - Failed to download logical resource " + resource.getName(), "com.ibm.ftt.ui.views.project.navigator", e);
			}
		}
	}
		
}
