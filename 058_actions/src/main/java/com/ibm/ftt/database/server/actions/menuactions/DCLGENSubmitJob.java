/*
 * Runs as a user-visible Eclipse Job that submits a JCL stream to a named system, reports the job
 * ID and then waits for JES to finish the job. DCLGENAction creates it from the wizard's job
 * stream and system name and schedules it. run resolves the system image, submits through
 * PBJobSubmit and extracts the ID from the reply text. It shows a dialog on the display thread,
 * then polls the JES connection until the job completes. Failures are raised internally as
 * CoreException and turned into the returned status; only a cancel status also gets a warning
 * dialog.
 */
package com.ibm.ftt.database.server.actions.menuactions;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.dialogs.JobSubmittedDialog;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin;
import com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources;
import com.ibm.ftt.database.server.actions.util.ConnectionUtilities;
import com.ibm.ftt.jclsubmit.actions.PBJobSubmit;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class DCLGENSubmitJob extends Job {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted"
		+ " by GSA ADP Schedule Contract with IBM Corp.";
	// job member variables
	private IStructuredSelection _fSelection = null;

	/**
	 * JCL job stream built by the wizard and submitted as given.
	 */
	private String buffer = null;

	/**
	 * Target system name, used both for submission and to look up the system image.
	 */
	private String systemName = null;

	/**
	 * Codes carried in the error statuses built by run so that callers can tell the failure kinds
	 * apart.
	 */
	private final int JM_NOT_CONNECTED = 0x20000000;
	
	private final int JOB_ENDED_WITH_JCL_ERROR = 0x60000000;

	private final int JOB_ENDED_WITH_ABEND = 0x80000000;
	
	private final int JM_NO_JOB_ID_RETURNED = 0x70000000;
	
	private final int JM_FILTER_NOT_DEFINED = 0x90000000;
	 	
	private Shell fShell;
	
	public static final String PLUGIN_ID = "com.ibm.database.server.actions";
	
	/**
	 * setUser(true) marks this as user-initiated, so the platform shows its progress to the user.
	 */
	public DCLGENSubmitJob(String name, IStructuredSelection selection, String buffer, String systemName, Shell shell) {
		super(name);
		_fSelection = selection;
		setUser(true);
		this.buffer = buffer;
		this.systemName = systemName;
		fShell = shell;
	}

	protected IStatus run(IProgressMonitor monitor) {
		
		String jobId = ""; //$NON-NLS-1$
		
		_fSelection.iterator();
		
		IStatus status = null;
		JESSubSystem jes = null;	

		// The system image and its JES subsystem are resolved before submission, but a missing
		// subsystem is only reported after the job has been submitted.
		IOSImage systemImage = ConnectionUtilities.findSystem(systemName);
	    
		// Flag that indicates that the job is done
		boolean done = false;
				
		jes = PBResourceMvsUtils.getJMSubSystem(systemImage);

		try 
		{
			// submit the job
			PBJobSubmit jobSubmit = new PBJobSubmit();
			// submitLocal leaves its reply in the public jobId field, which is read next.
			jobSubmit.submitLocal(buffer, systemName);
			jobId = jobSubmit.jobId;
				
			String myJobId = ""; //$NON-NLS-1$
			// Cuts the reply at its first period. For example, "Job J0001234 accepted.x" becomes
			// "Job J0001234 accepted"; then j1 = 0 and j2 = 12, and substring(4, 12) gives
			// "J0001234".
			int index = jobId.indexOf("."); //$NON-NLS-1$
			if (index > -1) {
				jobId = jobId.substring(0, index);
			}
					
			int j2 = -1;
			int j1 = -1;
			
			if(jobId != null)
			{     
				j1 = jobId.indexOf("Job ");//$NON-NLS-1$
				j2 = jobId.indexOf(" accepted");//$NON-NLS-1$
			}
			
			if (j1 > -1 && j2 > -1) 
			{
				myJobId = jobId.substring(j1 + 4, j2);
			}
			else
			{
				// When either marker is missing, the whole trimmed reply is taken as the ID.
				myJobId = jobId;
			}
			
			myJobId = myJobId.trim();  // Remove extraneous white space
			
			Trace.trace(this,PBPlugin.TRACE_ID,Trace.FINEST, "   JobId: " + jobId); //$NON-NLS-1$
				
			// Dialogs are shown only when a shell was supplied; without one, an empty ID is not
			// rejected here.
			if (fShell != null)
			{		
				if (myJobId.equals("")) //$NON-NLS-1$
				{		
					// syncExec blocks this worker thread until the user closes the error dialog.
					Display.getDefault().syncExec(new Runnable()
					{
						public void run()
						{
							MessageDialog.openError(fShell, NavigatorResources.PBJobSubmitAction_dialogTitle, zOSJESResources.PBRemoteJobSubmit_submitFailedMessage);
						}
					});
					
					status = new Status(IStatus.ERROR,"com.ibm.database.server.actions",JM_NO_JOB_ID_RETURNED,  //$NON-NLS-1$
							zOSJESResources.PBRemoteJobSubmit_submitFailedMessage,null);
					throw new CoreException(status);
				}
				else
				{
					// Shadows the field with the name reported by the system image, which is what
					// the message and the last-job record use.
					final String systemName = systemImage.getName();
				
					JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(systemImage);
			
					String msg = NLS.bind(NavigatorResources.PBJobSubmitAction_message, new Object[]{myJobId,systemName});
										
					// Switches to the message variant that mentions job notification when the
					// subsystem supports it.
					if(jSubSystem.supportsJobNotify())
					{
						msg = NLS.bind(NavigatorResources.PBJobSubmitAction_messageWithNotify,new Object[]{myJobId,systemName});
					}
					
					final String message = msg;
					final String jobIdForDlg = myJobId;
					final JESSubSystem jesSubSystem = jSubSystem;
					final String[] labels = new String[]{IDialogConstants.OK_LABEL};
					
					Display display = Display.getDefault();
					
					display.syncExec(new Runnable() 
					{
						public void run() 
						{
							JobSubmittedDialog jobDialog =  new JobSubmittedDialog(Display.getDefault().getActiveShell(),
									NavigatorResources.PBJobSubmitAction_dialogTitle,
									null,
									message,
									MessageDialog.INFORMATION, labels,0, jobIdForDlg, jesSubSystem);
							
							jobDialog.open();
						}
					});
									
					// Records the job for the JES plug-in as the most recently submitted one on
					// this system.
					zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, myJobId); 
					
				}
			}
			
			// now that the job is submitted, wait for it to complete on JES
			if (jes != null) 
			{
				// Wait until the job has finished.
				while (!done)
				{
					// Check for cancel.
					if(monitor.isCanceled())
					{
						// cancel, throw exception with cancel status
						throw new OperationFailedException(
								NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobHasBeenCancelled,new Object[]{jobId}),
								"com.ibm.ftt.services.impl",IStatus.CANCEL,-1); //$NON-NLS-1$
					}
					// The loop polls without pausing and checks for cancellation on every pass.
					done = jes.getJMConnection().isJobCompleted(jobId);
				}
			
				if (done)
		        {
		          // The checks run in order: JCL error, then abend, then normal end. A job
		          // matching none of them still falls through to an OK status.
		          if (jes.getJMConnection().didJobEndWithJCLError(jobId))
		          {
		        	  status = new Status(IStatus.ERROR,"com.ibm.database.server.actions",JOB_ENDED_WITH_JCL_ERROR,  //$NON-NLS-1$
		        			  NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithJCLError,
		        					  new Object[]{jobId}),null); 
		        	  throw new CoreException(status);
		          }
		          else if (jes.getJMConnection().didJobEndWithAbend(jobId))
		          {
		        	  status = new Status(IStatus.ERROR,"com.ibm.database.server.actions",JOB_ENDED_WITH_ABEND,  //$NON-NLS-1$
		        			  NLS.bind(ZOSProjectsResources.ZOSProjectBuilder_jobEndedWithAbend, 
		        					  new Object[]{jobId}),null);        	  
		        	  throw new CoreException(status);
		          }
		          else if (jes.getJMConnection().didJobEndNormally(jobId))
		          {
		        	  Trace.trace(this,ZIDEDatabaseServerActionsPlugin.TRACE_ID,Trace.FINE, "Found the Job "+jobId +" :the job is has finished executing"); //$NON-NLS-1$ //$NON-NLS-2$
		          }
		          
		        }
			} else 
			{	        	
				// No JES subsystem for the system, so completion cannot be tracked.
				status = new Status(IStatus.ERROR,"com.ibm.database.server.actions",JM_NOT_CONNECTED,  //$NON-NLS-1$
						ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected,null);
				throw new CoreException(status);
			}
			
		 } 
		 catch (CoreException e) {
		    status = e.getStatus();
		    final String message = e.getMessage();

		    // Only a CANCEL-severity status produces a dialog; other errors are just logged and
		    // returned.
		    if (status.getSeverity() == IStatus.CANCEL)
		    {
		    	// user cancelled the job
				Display.getDefault().syncExec(new Runnable()
				{
					public void run()
					{
						MessageDialog.openWarning(Display.getDefault().getActiveShell(), 
								ZIDEDatabaseServerActionsPluginResources.zIDE_DCLGEN_Operation_Cancelled, message);	
					}	
				});
		    }

			// Logged at ERROR severity for every caught exception, cancellation included.
			LogUtil.log(IStatus.ERROR,"CoreException in DCLGENSubmitJob.run() - " + e.getMessage(), ZIDEDatabaseServerActionsPlugin.TRACE_ID); //$NON-NLS-1$
			return status;
		 } 
    	// Reached only when no exception was caught.
    	monitor.worked(9000);
		
		// A null status here means the job finished without any error status being built, so OK is
		// returned.
		if (status == null) {
			status = Status.OK_STATUS;
		}
		
		return status;
	}

}
