/*
 * Message dialog that lets the user submit or open generated JCL. submitPressed submits the
 * resource through ServicesUtil, finds its system image and JES subsystem, and treats a blank job
 * ID as a failed submit. For a real ID it either runs the configured confirm action or shows a
 * JobSubmittedDialog on the UI thread, then records the job as the last submitted one. openPressed
 * opens the object in an editor; ok and cancel only add tracing to the default handling.
 */
package com.ibm.ftt.language.manager.impl.dialogs;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.dialogs.JobSubmittedDialog;
import com.ibm.etools.zos.subsystem.jes.utils.JobSubmittedUtils;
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
 * This is a message dialog to tell the user that the jcl is
 * generated and ask user to submit or not.
 */

public class SubmitGeneratedJCLMessageDialog extends MessageDialog {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009, 2024 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	protected ServicesUtil servicesUtil = new ServicesUtil();
	/**
	 * The parent shell passed at construction; error dialogs are parented to it rather than to
	 * this dialog's own shell.
	 */
	protected Shell fShell;
	/**
	 * System image of the most recent submit, overwritten on each call to submitPressed.
	 */
	protected IOSImage system;

	public SubmitGeneratedJCLMessageDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage,
			String dialogMessage, int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels,
				defaultIndex);
		this.fShell = parentShell;
	}

	public String submitPressed(Object jclResourceToSubmit) {
		// Shows the success message by default.
		return submitPressed(jclResourceToSubmit, true);
	}

	/**
	 * Returns the trimmed job ID, an empty string when the service returned a blank ID, and null
	 * for a null resource or when submission throws OperationFailedException.
	 */
	public String submitPressed(Object jclResourceToSubmit, boolean showJobSuccessMessage) {
		String jobID = null;
		if (jclResourceToSubmit != null) {
			try {
				jobID = servicesUtil.submitGeneratedJCL(jclResourceToSubmit);
				system = servicesUtil.getSystemImage(jclResourceToSubmit);
				JESSubSystem jSubSystem = PBResourceMvsUtils.getJMSubSystem(system);

				//Check if the services returned a JOB ID
				jobID = jobID.trim();
				// An ID that is blank after trimming is reported as a failed submission, and no
				// last-job info is recorded.
				if (jobID.equals("")) { //$NON-NLS-1$
					// The JCL was not submitted successfully
					MessageDialog.openError(fShell, NavigatorResources.PBJobSubmitAction_dialogTitle,
							zOSJESResources.PBRemoteJobSubmit_submitFailedMessage);
				} else {
					String systemName = system.getName();
					final JESSubSystem jesSubSystem = jSubSystem;
					// When the caller turns off the success message, or JobSubmittedUtils reports
					// the dialog should not be shown, the configured confirm action runs instead.
					if (!showJobSuccessMessage || !JobSubmittedUtils.showJobSubmittedDialog()) {
						JobSubmittedUtils.runConfiguredJobSubmittedConfirmAction(jobID, jesSubSystem);
					} else {
						Object[] messageArgs = new Object[] { jobID, systemName };
						String msg = NLS.bind(NavigatorResources.PBJobSubmitAction_message, messageArgs);
						// Both messages are bound with the job ID and the system name; the notify
						// wording is used when the subsystem supports job notification.
						if (jSubSystem.supportsJobNotify()) {
							msg = NLS.bind(NavigatorResources.PBJobSubmitAction_messageWithNotify, messageArgs);
						}
						final String message = msg;
						final String jobIdForDlg = jobID;
						final String[] labels = { IDialogConstants.OK_LABEL };
						// syncExec runs the dialog on the UI thread and waits for the runnable to
						// finish; the captured values are final copies so the anonymous Runnable
						// can use them.
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								JobSubmittedDialog dialog = new JobSubmittedDialog(Display.getDefault().getActiveShell(), 
										NavigatorResources.PBJobSubmitAction_dialogTitle, null, message,
										MessageDialog.INFORMATION, labels, 0, jobIdForDlg, jesSubSystem);
								dialog.open();
							}
						});

					}
					// Reached in both branches once a non-empty ID is returned.
					zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, jobID);
				}
			} catch (OperationFailedException e1) {
				// A failure is only traced, with no dialog, and whatever jobID holds at that point
				// is returned.
				Trace.trace(
						this,
						"com.ibm.ftt.resources.core", //$NON-NLS-1$
						Trace.FINEST,
						"SubmitGeneratedJCLMessageDialog#submitPressed - Failed to submit JCL", e1); //$NON-NLS-1$
			}
		}
		return jobID;
	}
	
	public void openPressed(Object objectToOpen) {
		try {
			// Any exception while opening is shown in an error dialog with its message.
			EditorOpener.getInstance().open(objectToOpen);
		} catch (Exception e1) {
			MessageDialog.openError( fShell, LanguageManagerResources.OpenJCLMemberAction_problemTitle, e1.getMessage()); 
		}
	}
	
	@Override
	public void okPressed() {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, "SubmitGeneratedJCLMessageDialog#okPressed method invoked."); //$NON-NLS-1$ //$NON-NLS-2$
		super.okPressed();
	}

	@Override
	public void cancelPressed() {
		Trace.trace(this, "com.ibm.ftt.resources.core", Trace.FINE, //$NON-NLS-1$
				"SubmitGeneratedJCLMessageDialog#cancelPressed method invoked."); //$NON-NLS-1$
		super.cancelPressed();
	}
}
