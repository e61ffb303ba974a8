package com.ibm.ftt.projects.core.impl.filesystem.internal;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * This job will run in the background to delete the EFS resource for a single logical resource
 */
public class LogicalFSDeleteEFSResourceJob extends WorkspaceJob {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2012 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";  

	
	//	The EFS resource that is being deleted
	protected IResource resource = null;

	/**
	 * Create the job by filling in the efs resource
	 * @param name		The name of the job
	 * @param resource	The EFS resource
	 */
	public LogicalFSDeleteEFSResourceJob(String name, IResource resource) {
		super(name);
		this.resource = resource;
		// As a system job it does not appear in the progress views, and SHORT priority schedules
		// it ahead of longer jobs.
		this.setSystem(true);
		this.setPriority(Job.SHORT);
	}
	
	/**
	 * Override the main run so we can delete the resource
	 */
	public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {

		monitor.beginTask(this.getName(), 100);

		try {
			// Delete the resource
			resource.delete(true, null);
			
			// Refresh the parent so it no longer lists the deleted resource
			resource.getParent().refreshLocal(IResource.DEPTH_ONE, null);

		} catch (CoreException ce) {	
			
			LogUtil.log(IStatus.ERROR, "LogicalFSDeleteEFSResourceJob#run() - Error deleting EFS resource " +
					resource.getName(), "com.ibm.ftt.projects.core.impl", ce);
			
		}

		// Errors are logged and the job still returns OK status.
		monitor.done();
		return Status.OK_STATUS;
	}

}
