package com.ibm.ftt.projects.core.impl.filesystem.internal;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSURI;
import com.ibm.ftt.projects.core.impl.filesystem.LogicalFSUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;

/**
 * This job will run in the background to create the EFS resource for a logical resource
 */
public class LogicalFSCreateEFSResourceJob extends WorkspaceJob {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";  

	
	//	The logical resource that is being used
	protected ILogicalResource lResource = null;
	
	//	The EFS resource that is being created
	protected IResource resource = null;

	// The parent folders that will be created if missing
	protected List<IFolder> parents = null;
	
	/**
	 * The runnable that runs as a workspace runnable
	 */
	protected class CreateEFSResourceRunnable implements IWorkspaceRunnable {

		//	The logical resource that is being used
		protected ILogicalResource lResource = null;
		
		//	The EFS resource that is being created
		protected IResource resource = null;
		
		// The parent folders that will be created if missing
		protected List<IFolder> parents = null;
		
		/**
		 * The constructor that saves the logical and efs resources
		 */
		protected CreateEFSResourceRunnable(ILogicalResource lResource, IResource resource, List<IFolder> parents) {
			this.lResource = lResource;
			this.resource = resource;
			this.parents = parents;
		}
		
		/**
		 * The method that will be run as a workspace runnable creating the efs resources
		 */
		public void run(IProgressMonitor monitor) throws CoreException {

			//	Set up the monitor
			monitor.beginTask(resource.getName(), 100);
			
			//	Create the parent folders
			for (IFolder parent : parents) {
				// Parents are created in list order, so an outer folder has to come before the
				// folders inside it.
				if(!parent.exists()) {
					try {
						// A folder that fails is logged and skipped; the loop goes on and the link
						// below is still attempted.
						parent.create(true, true, new NullProgressMonitor());
					} catch (CoreException e) {
						//	Log that the folder could not be created
						LogUtil.log(IStatus.ERROR, "LogicalFSCreateEFSResourceJob#run - Error creating folder " +
								parent.getFullPath() + ": " + e.getMessage(), "com.ibm.ftt.projects.core.impl");
					}
				}
			}

			//	The location of the logical resource
			URI uri = new LogicalFSURI(lResource).toURI();

			//	And create the resource
			if (resource instanceof IFile) {
				((IFile)resource).createLink(uri, 
						IResource.ALLOW_MISSING_LOCAL | IResource.REPLACE, monitor);
			} else if (resource instanceof IFolder) {
				((IFolder)resource).createLink(uri, 
						IResource.ALLOW_MISSING_LOCAL | IResource.REPLACE, monitor);			
			}
			
			//	Recreate the persistent properties
			LogicalFSUtils.restorePersistentEFSInfo(lResource);
		}
	}
	
	/**
	 * Create the job by filling in the logical and efs resources
	 * @param lResource The logical resource
	 * @param resource The EFS resource
	 * @param parent The parent to use
	 */
	public LogicalFSCreateEFSResourceJob(String name, ILogicalResource lResource, IResource resource, IFolder parent) {
		super(name);
		this.lResource = lResource;
		this.resource = resource;
		// The single parent is wrapped in a one-element list, so both constructors hand the
		// runnable the same shape of data.
		this.parents = new ArrayList<IFolder>();
		this.parents.add(parent);
		// setUser(false) keeps this background job from showing a progress dialog to the user.
		setUser(false);
	}
	
	/**
	 * Create the job by filling in the logical and efs resources
	 * @param lResource The logical resource
	 * @param resource The EFS resource
	 * @param parents The parents to use for this resource
	 */
	public LogicalFSCreateEFSResourceJob(String name, ILogicalResource lResource, IResource resource, List<IFolder> parents) {
		super(name);
		this.lResource = lResource;
		this.resource = resource;
		// The caller's list is kept as given, not copied, and the runnable iterates it later, so
		// it must not be null.
		this.parents = parents;
		setUser(false);
	}
	
	/**
	 * Override the main run so we can call the runnable to create the resources
	 */
	public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {

		// The runnable's progress is reported through a sub-monitor worth all 100 of these units.
		monitor.beginTask(this.getName(), 100);

		Date date1 = new Date();
		
		try {
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
	
			//	Run in the workspace
			workspace.run(new CreateEFSResourceRunnable (lResource, resource, parents), null, 
					IWorkspace.AVOID_UPDATE, new SubProgressMonitor(monitor, 100));
	
		} catch (CoreException ce) {	
			
			LogUtil.log(IStatus.ERROR, "LogicalFSCreateEFSResourceJob#run() - Error creating EFS resource for " +
					lResource.getName(), "com.ibm.ftt.projects.core.impl", ce);
			
		} finally {				
			//	Creation is finished, so clear the flag on the logical resource
			((AbstractLogicalResource)lResource).setCreatingEFSResource(false);
		}
		
		Date date2 = new Date();
		
		// Whole seconds, truncated: 2500 ms elapsed is traced as 2 seconds.
		Trace.trace(this,"com.ibm.ftt.projects.core",Trace.FINER,"LogicalFSCreateEFSResourceJob#runInWorkspace - Elapsed time creating EFS resources for " +
				lResource + ": " + new Long(date2.getTime() - date1.getTime()).longValue()/1000 + " seconds");
		
		// Failures are logged above and never reported through the returned status.
		return Status.OK_STATUS;
	}

	
	/**
	 * The global start time used to find out how long it takes to create
	 * the files
	 */
	private static long gTime = System.currentTimeMillis();
	
	/**
	 * Reset the global time
	 */
	public static void resetTime() {
		// This counter is shared by the whole class and is separate from the per-job timing in
		// runInWorkspace.
		gTime = System.currentTimeMillis();
	}
	
	/**
	 * Get the elapsed time
	 * @return The elapsed time in millis
	 */
	public static long getElapsedTime() {
		return System.currentTimeMillis() - gTime;
	}
}
