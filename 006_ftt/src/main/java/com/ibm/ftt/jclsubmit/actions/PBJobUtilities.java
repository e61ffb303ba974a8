package com.ibm.ftt.jclsubmit.actions;

import com.ibm.etools.zos.subsystem.jes.JESSubSystem;
import com.ibm.etools.zos.subsystem.jes.JMException;
import com.ibm.etools.zos.subsystem.jes.dialogs.JobSubmittedDialog;
import com.ibm.etools.zos.subsystem.jes.utils.JobSubmittedUtils;
import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.etools.zos.subsystem.jes.zOSJESResources;
import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.language.jcl.core.FactoryPlugin;
import com.ibm.ftt.projects.zos.ZOSProjectsResources;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.ui.views.navigator.NavigatorResources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

/**
 * What the JCL submit and navigation actions share: telling the user how a submission went, and the
 * workspace file of an editor.
 */
public class PBJobUtilities {

	/**
	 * Tells the user the job was submitted to the system (or that it was not, for an empty job id) and
	 * records it as the last job submitted: the job-submitted dialog, or the action configured in its
	 * place. The dialog is shown on the UI thread; the caller waits for it.
	 */
	public static void followJobSubmission(String jobId, Shell shell, IOSImage system) {
		// An empty job id means no job was accepted; nothing is recorded as last submitted.
		if (jobId == null || jobId.trim().equals("")) { //$NON-NLS-1$
			openDialog(shell, MessageDialog.ERROR, NavigatorResources.PBJobSubmitAction_dialogTitle,
					zOSJESResources.PBRemoteJobSubmit_submitFailedMessage);
			return;
		}
		final JESSubSystem subSystem = PBResourceMvsUtils.getJMSubSystem(system);
		if (!JobSubmittedUtils.showJobSubmittedDialog()) {
			// The configured action replaces the dialog and is called directly, not through
			// syncExec.
			JobSubmittedUtils.runConfiguredJobSubmittedConfirmAction(jobId, subSystem);
		} else {
			Object[] args = new Object[] { jobId, system.getName() };
			// The notify variant is used when the job monitor supports job notification; both
			// messages take the job id and system name.
			final String message = NLS.bind(subSystem.supportsJobNotify() ? NavigatorResources.PBJobSubmitAction_messageWithNotify
					: NavigatorResources.PBJobSubmitAction_message, args);
			final String id = jobId;
			// syncExec waits until the dialog closes, so this may be called from any thread.
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					new JobSubmittedDialog(parentShell(shell), NavigatorResources.PBJobSubmitAction_dialogTitle, null, message,
							MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL }, 0, id, subSystem).open();
				}
			});
		}
		// Recorded on both paths, after the user has been told.
		zOSJESPlugin.getDefault().setLastJobSubmittedInfo(system.getName(), jobId);
	}

	/**
	 * Logs a failed submission and shows its message, or that the job monitor is not connected when the
	 * exception has none.
	 */
	public static void handleJMException(JMException je, Class<?> source, Shell shell) {
		LogUtil.log(IStatus.ERROR, source.getName() + ": " + je, FactoryPlugin.PLUGIN_ID, je); //$NON-NLS-1$
		String message = je.getMessage();
		if (message == null || message.equals("")) //$NON-NLS-1$
			message = ZOSProjectsResources.ZOSProjectBuilder_jesNotConnected;
		openDialog(shell, MessageDialog.ERROR, NavigatorResources.S390JobSubmitFileAction_JobMonitorProblemsTitle, message);
	}

	/**
	 * @return the workspace file the editor input holds, or null
	 */
	public static IFile getFileFromEditorInput(IEditorInput input) {
		if (input == null)
			return null;
		if (input instanceof IFileEditorInput)
			return ((IFileEditorInput) input).getFile();
		// Other inputs may still adapt to a file; null when they do not.
		return input.getAdapter(IFile.class);
	}

	private static Shell parentShell(Shell shell) {
		// Falls back to the active shell when the caller's shell is null or disposed.
		return shell != null && !shell.isDisposed() ? shell : Display.getDefault().getActiveShell();
	}

	private static void openDialog(final Shell shell, final int kind, final String title, final String message) {
		// Runs on the UI thread and waits, so callers on any thread can use it.
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				MessageDialog.open(kind, parentShell(shell), title, message, SWT.NONE);
			}
		});
	}
}
