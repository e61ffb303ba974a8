/*
 * Generates a JCL job for one selected logical resource and submits it, showing the outcome in
 * dialogs. selectionChanged stores the structured selection. run checks it (one item, a logical
 * resource, with a property group) and then calls doDebugJCLGen. That method opens a JCL stream,
 * writes a job card and one step chosen by the step type, closes the stream and calls doSubmit.
 * doSubmit submits a file under the cached project's location, extracts the job ID from the
 * returned text and shows an error or a job submitted dialog. The jobId and systemName fields are
 * written by doSubmit and read by subclasses after they call it.
 */
package com.ibm.ftt.ui.projects.actions.debug;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.dialogs.JobSubmittedDialog;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.zos.zosbuilder.ZOSLogicalGenerationUtil;
import com.ibm.ftt.resources.core.impl.CacheManager;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.ZOSResourcesResources;
import com.ibm.ftt.ui.actions.PBJobSubmit;
import com.ibm.ftt.ui.properties.PropertyGroupUtilities;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.dialogs.PropertyGroupMessageDialogWithLink;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;
import com.ibm.ftt.ui.views.navigator.PBPlugin;

import java.io.File;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;

public class DebugApplicationAction extends SelectionListenerAction implements IActionDelegate {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Captured from the active workbench window when the action is built; it carries the wait
	 * cursor and parents the not-connected error.
	 */
	protected Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	protected IStructuredSelection selection;
	/**
	 * doSubmit builds the path of the submitted file from this project's location.
	 */
	protected IProject tmpPrj = CacheManager.getProject();
	/**
	 * Holds the raw text returned by the last submission, cut at its first dot, not just the
	 * parsed ID.
	 */
	protected String jobId = "";
	protected String systemName = "";

	public DebugApplicationAction() {
		
		super("");
		
		
	}
	
	/**
	 * tc selects the step written after the job card. Each stage runs only if the one before it
	 * returned true.
	 */
	protected void doDebugJCLGen(ILogicalResource resource, String tc) {
	
		boolean result = true;
		ZOSLogicalGenerationUtil util = new ZOSLogicalGenerationUtil();
		
		
		// If the stream cannot be opened, nothing else happens and the cursor is left unchanged.
		result = util.openJCLStreamForBuild(resource);
		
 		
		if (result) {
			try {
				// The finally block puts the default cursor back even when a write or the
				// submission throws.
				shell.setCursor(shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT));			
				
				if (result) {
					result = util.writeJobCard(resource);
				}
				
				if (result) {
					// A tc matching none of the three literals leaves result true, so a job card
					// with no step would still be submitted.
					if (tc == "DEBUGALWAYS")
						result = util.writeDebugOrRunStep(resource, "DEBUGALWAYS");
					else if (tc == "RUNALWAYS")
						result = util.writeDebugOrRunStep(resource, "RUNALWAYS");
					else if (tc == "CODECOVERAGE")
						result = util.writeDebugOrRunStep(resource, "CODECOVERAGE");
				}
				
				// The stream is closed whether or not the writes succeeded, and before doSubmit
				// reads the job.
				util.closeJCLStreamForBuild();
				
				if (result) {
					result = doSubmit(resource);
				}
			} finally {
				shell.setCursor(null);
			}
		}
	}
	
	public void run(IAction action) {
		if (selection.isEmpty())
			return;
		ILogicalResource resource = null;
		Iterator objects = selection.iterator();
		if (selection.size() > 1)
			return;
		while (objects.hasNext()) {
			Object obj = objects.next();
			if (obj instanceof ILogicalResource) {
				resource = (ILogicalResource)obj;
				
				// A resource without a property group gets an error dialog instead of JCL
				// generation; syncExec blocks until the user closes it.
				if (!PropertyGroupUtilities.hasPropertyGroup(resource)) {
					Object adaptObj = Platform.getAdapterManager().getAdapter(resource, IPhysicalResource.class);
					//Get the IPhysicalResource object, so to get the system object to find System Name.				
					IPhysicalResource zRes = (IPhysicalResource)adaptObj;
									
					String[] buttons = new String[1];
					int idx = 0;
					buttons[idx++] = IDialogConstants.OK_LABEL;

					final String linkData = zRes.getSystem().getName();
					Object[] message_args = { resource };

					final String[] finalButtons = buttons;
					final ILogicalResource lr = resource;
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {							
							PropertyGroupMessageDialogWithLink dialog = new PropertyGroupMessageDialogWithLink(Display.getDefault().getActiveShell(), 
									PropertyUIResources.MissingPropertyGroupTitle, null, NLS.bind(PropertyUIResources.NoPropertyGroupAssociated_Message, message_args), MessageDialog.ERROR, finalButtons, 2,
									linkData, lr);
							dialog.open();					
						}
					});					
					return;
				}

				doDebugJCLGen(resource, "DEBUGALWAYS");
			}
		}
	}
	
	/**
	 * A selection that is not structured leaves the previously stored selection in place.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection)
			this.selection = (IStructuredSelection)selection;
	}
	
	/**
	 * The job name is the resource name up to its first dot, e.g. "PROG.cbl" gives "PROG"; a name
	 * without a dot is used whole.
	 */
	protected boolean doSubmit(IAbstractResource resource) {
		String jobName = null;
		
		String jobNameTmp = resource.getName();
		
		int pos  = jobNameTmp.indexOf(".");
		if (pos > -1) 
			jobName = jobNameTmp.substring(0, pos);
		else
			jobName = jobNameTmp;
		
		//Get the associatedSystem
		IOSImage system = Platform.getAdapterManager().getAdapter(resource, IOSImage.class);
		
		// With no associated system it fails silently, and jobId and systemName keep their earlier
		// values.
		if (system == null) {
			return false;
		}
		
		//Begin the job submission to the selected associated System
		systemName = system.getName();

		PBJobSubmit submit = new PBJobSubmit();
		
		jobId = submit.submitLocal(tmpPrj.getLocation().toString() + File.separator + jobName, systemName);
		
		String message = "";
		Shell dialogShell = shell;
		
		// Everything from the first dot on is dropped. If a dot came before " accepted", the
		// marker search below finds nothing.
		int pos2 = jobId.indexOf(".");
		if (pos2 > -1) 
			jobId = jobId.substring(0, pos2);
		
		pos = -1;
		pos2 = -1;
		
		if (jobId != null) {
			pos = jobId.indexOf("Job ");
			pos2 = jobId.indexOf(" accepted");
		}
		
		String jobID = "";
		// For "Job JOB00123 accepted", pos is 0 and pos2 is 12, so substring(4, 12) gives
		// "JOB00123".
		if (pos > -1 && pos2 > -1) {
			jobID = jobId.substring(pos + 4, pos2);
		}
		else {
			//some other problem. Just display the message instead of the generic "submit" failed message.
			jobID = jobId;
		}
		
		//Trim any leading/trailing blanks
		jobID = jobID.trim();
		
		Trace.trace(this, PBPlugin.TRACE_ID, Trace.FINEST, "   JobId: " +jobId);
		// These result codes are not job IDs: they are reported as not connected, and no job is
		// shown or recorded.
		if (jobId.equalsIgnoreCase("RESULT_JMNOTCONNECTED")|| jobId.equalsIgnoreCase("RESULT_JMEXCEPTION")){
			MessageDialog.openError(shell, NavigatorResources.PBDebugJCLGenAction_doesnotExistTitle, ZOSResourcesResources.jesNotConnected);
			return false;
		}
		// When the shell is null no dialog is shown and nothing is recorded, yet the method still
		// returns true.
		if (dialogShell != null) {
			// A blank parsed ID counts as a failed submission.
			if (jobID.equals(""))
				{
					MessageDialog.openError(dialogShell, NavigatorResources.PBJobSubmitAction_dialogTitle, zOSJESResources.PBRemoteJobSubmit_submitFailedMessage);
					return false;
				};
			Object[] message_args = { jobID, systemName };
			message = NLS.bind(NavigatorResources.PBJobSubmitAction_message, message_args);
			JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(system);
			JESSubSystem fjesSubSystem = jSubSystem;
			// Subsystems that support job notification get a message text that mentions it.
			if (jSubSystem.supportsJobNotify())
				message = NLS.bind(NavigatorResources.PBJobSubmitAction_messageWithNotify, message_args);
			final String finalMessage = message;
			final String finalJobID = jobID;
			String[] buttons = new String[1];
			buttons[0] = IDialogConstants.OK_LABEL;
			// The dialog is modal on the UI thread; the last-job record is written only after it
			// closes.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {					
					JobSubmittedDialog dialog = new JobSubmittedDialog(Display.getDefault().getActiveShell(), NavigatorResources.PBJobSubmitAction_dialogTitle,
							null, finalMessage, MessageDialog.INFORMATION, buttons, 0, finalJobID, fjesSubSystem);
					dialog.open();
				}
			});
			// Stores the system and the parsed, trimmed ID, not the raw text kept in jobId.
			zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, jobID);
		}

		return true;
	}
}
