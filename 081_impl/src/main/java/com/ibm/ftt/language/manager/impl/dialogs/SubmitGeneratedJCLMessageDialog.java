/*
 * Message dialog that can also submit generated JCL as a job or open it in an editor.
 * submitPressed submits through ServicesUtil and looks up the target system and its JES subsystem.
 * When the job id is not blank, it shows a job-submitted dialog on the UI thread and records the
 * job as the last one submitted for that system. openPressed opens the resource and reports any
 * failure in an error dialog. okPressed and cancelPressed only add a trace before the default
 * handling.
 */
package com.ibm.ftt.language.manager.impl.dialogs;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.dialogs.JobSubmittedDialog;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.core.language.manager.LanguageManagerResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.services.impl.ServicesUtil;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A message dialog for submitting or opening generated JCL.
 */


public class SubmitGeneratedJCLMessageDialog extends MessageDialog {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009, 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	protected ServicesUtil servicesUtil = new ServicesUtil();

	protected Shell fShell = null;
	/**
	 * Overwritten by each submitPressed call with the system the resource belongs to.
	 */
	protected IOSImage system;	
	
	public SubmitGeneratedJCLMessageDialog(Shell parentShell,
			String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels,
			int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage,
				dialogImageType, dialogButtonLabels, defaultIndex);
		fShell = parentShell;
	}	

	
	/**
	 * Shows the job-submitted dialog by default.
	 */
	public String submitPressed(Object resource) {
		return submitPressed(resource, true);
	}
	public String submitPressed(Object resource, boolean showJobSubmittedDialog) {
		String jobid = null;
		// A null resource submits nothing and returns null.
		if (resource != null) {
			try {
				jobid = servicesUtil.submitGeneratedJCL(resource);
				system = servicesUtil.getSystemImage(resource);
			    final JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(system);						
				// The response may carry padding; a blank id counts as a failed submit and gets an
				// error dialog, but the empty string is still returned.
				jobid = jobid.trim(); // extra spaces from response
				if (jobid.equals("")) { //$NON-NLS-1$
					MessageDialog.openError(fShell, NavigatorResources.PBJobSubmitAction_dialogTitle, zOSJESResources.PBRemoteJobSubmit_submitFailedMessage);
				} else {
					String systemName = system.getName();
					 if (showJobSubmittedDialog){
					 Object[] object= new Object[] { jobid, systemName};
					 String msg = NLS.bind(NavigatorResources.PBJobSubmitAction_message, object);
					 // Subsystems that support job notification get the message text that mentions
					 // it.
					 if (jSubSystem.supportsJobNotify()) {
						 msg = NLS.bind(NavigatorResources.PBJobSubmitAction_messageWithNotify, object);
					 }
					 final String message = msg;
					 // the runnable needs a final copy of the job id
					 final String jobIdForDlg = jobid;
					 final String[] labels = new String[1];
					 labels[0] = IDialogConstants.OK_LABEL;
					 
					 // syncExec runs the runnable on the UI thread and waits for it to finish, so
					 // the dialog is created on that thread even when submitPressed runs on
					 // another thread.
					 Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {					
								JobSubmittedDialog jobDialog = new JobSubmittedDialog(Display.getDefault().getActiveShell(), NavigatorResources.PBJobSubmitAction_dialogTitle, 
										null, message, MessageDialog.INFORMATION, labels, 0, jobIdForDlg, jSubSystem);								 
								jobDialog.open();	
							}
					    });	
					 }
					// remember the last submitted job
					zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, jobid);
				}
			} catch (OperationFailedException e) {
				// A submit failure is only traced; the method then returns null if the submit
				// itself threw.
				Trace.trace(this, "com.ibm.ftt.resources.core", 3, "SubmitGeneratedJCLMessageDialog#submitPressed - Failed to submit JCL", e);  //$NON-NLS-1$ //$NON-NLS-2$
			}
		}        
		return jobid;
	}
	
	public void openPressed(Object resource) {
			try {
				// Any exception, including a runtime one, is shown to the user with its message
				// instead of being propagated.
				EditorOpener.getInstance().open(resource);
			} catch (Exception e) {
				// Report the open failure instead of letting it propagate.
				MessageDialog.openError(fShell, LanguageManagerResources.OpenJCLMemberAction_problemTitle, e.getMessage());
			}
	}
	
	@Override
	public void okPressed() {
		Trace.trace(this, "com.ibm.ftt.resources.core", 1, "SubmitGeneratedJCLMessageDialog#okPressed method invoked."); //$NON-NLS-1$ //$NON-NLS-2$
		super.okPressed();
	}
	@Override
	public void cancelPressed() {
		Trace.trace(this, "com.ibm.ftt.resources.core", 1, "SubmitGeneratedJCLMessageDialog#cancelPressed method invoked."); //$NON-NLS-1$ //$NON-NLS-2$
		super.cancelPressed();
	}
	
	
}
