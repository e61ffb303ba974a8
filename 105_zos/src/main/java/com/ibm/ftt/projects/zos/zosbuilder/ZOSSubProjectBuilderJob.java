/*
 * Runs a user-visible background build over each element of a selection, handing each z/OS logical
 * subproject its build along with the job's progress monitor and logging any other subproject as
 * an unknown type. The first CoreException stops the loop, and its status becomes the job result.
 * A cancellation also shows a warning dialog on the UI thread.
 */
package com.ibm.ftt.projects.zos.zosbuilder;

import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProject;

import java.util.Iterator;
import java.util.logging.Level;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;

public class ZOSSubProjectBuilderJob extends Job {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	private IStructuredSelection _fSelection = null;

	public ZOSSubProjectBuilderJob(String msg, IStructuredSelection selection) {
		super(msg);

		_fSelection = selection;

		// Marks the job as user-initiated, so the platform shows its progress to the user.
		setUser(true);
	}

	protected IStatus run(IProgressMonitor monitor) {

		IStatus status = null;
		ILogicalSubProject logicalSubproject = null;

		for (Iterator it = _fSelection.iterator(); it.hasNext();){

			// Every element must implement ILogicalSubProject, because this cast comes before the
			// type filter below.
			logicalSubproject = (ILogicalSubProject) it.next();
			
			try {
			
				// Filter on subproject type
			
				if (logicalSubproject instanceof LZOSSubProject) {
						
					LZOSSubProject lzossp = (LZOSSubProject) logicalSubproject;
			
					// Is this a z/OS Logical Subproject?
					//
					// Yes - relay build request to it
					//
					lzossp.build(monitor);
			
				} else {
					
					CoreProjectsPlugin.getDefault().writeMsg(
							Level.SEVERE,
							"LogicalSubprojectBuildAction#invokeOperation - Subproject is of unknown type " + logicalSubproject);
				}
			} catch (CoreException e) {
				status = e.getStatus();
				// The message is copied into a local so the anonymous Runnable can use it.
				String message = e.getMessage();
				
				// Only a cancellation gets a dialog; other failures return their status without
				// one.
				if (status.getSeverity() == IStatus.CANCEL) {
					
     				// Provide user feedback of the cancellation
     				//
     				Display.getDefault().syncExec(new Runnable() {					
     					public void run() {

     						MessageDialog.openWarning(
     								Display.getDefault().getActiveShell(),
     								ZOSProjectsResources.Operation_Cancelled,
     								message);
     					}
     				});
				} 

				// Terminate build execution and return result to Job engine
				//
				return status;
			}
		}
		
		// Any caught exception has already returned, so a null status here means every element was
		// built or logged.
		if (status == null) {
			status = Status.OK_STATUS;
		}
		return status;
	
	}

}
