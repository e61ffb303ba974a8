/*
 * Refreshes each given workspace project from the local file system to infinite depth as a
 * workspace job. A failure on one project is logged, and the loop moves on to the next project.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.Collection;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class RefreshIProjectsJob extends WorkspaceJob {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Held as passed to the constructor and iterated only when the job runs.
	 */
	private Collection<IProject> fProjects;
	
	public RefreshIProjectsJob(String name, Collection<IProject> projects) {
		super(name);
		fProjects=projects;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.resources.WorkspaceJob#runInWorkspace(org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
		/*
		 * refresh each subproject
		 */
		for(IProject subProject: fProjects){
    		try {				
    			// The job's own monitor is not passed on, so refresh progress is not reported
    			// through it and cancelling the job does not stop a refresh that is running.
    			subProject.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());					
    		} catch (CoreException e) {
    			// Logs the failure at error level and continues with the remaining projects.
    			LogUtil.log(IStatus.ERROR, NLS.bind("Caught CoreException refreshing subproject {0}", subProject.getName()), //$NON-NLS-1$
    					"com.ibm.ftt.projects.core.impl", e); //$NON-NLS-1$
    		}
    	}
		// OK is returned even when some refreshes failed; failures appear only in the log.
		return Status.OK_STATUS;
	}

}
