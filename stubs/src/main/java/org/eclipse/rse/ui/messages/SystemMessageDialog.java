// Stand-in for RSE's SystemMessageDialog (shows a system message, with the exception behind it), outside code: only
// what this build's callers use. It hands on to JFace's ErrorDialog.
package org.eclipse.rse.ui.messages;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.widgets.Shell;

public class SystemMessageDialog {

	private static final String PLUGIN_ID = "org.eclipse.rse.ui"; //$NON-NLS-1$

	private final Shell shell;
	private final SystemMessage message;
	private Throwable exception;

	public SystemMessageDialog(Shell shell, SystemMessage message) {
		this.shell = shell;
		this.message = message;
	}

	/** The exception whose details the dialog shows. */
	public void setException(Throwable exception) {
		this.exception = exception;
	}

	/** Shows the message and waits until the user closes it; returns the dialog's return code. */
	public int open() {
		String text = message == null ? "" : message.getLevelOneText(); //$NON-NLS-1$
		IStatus status;
		if (exception != null) {
			MultiStatus multi = new MultiStatus(PLUGIN_ID, 0, text, exception);
			multi.add(new Status(IStatus.ERROR, PLUGIN_ID, String.valueOf(exception), exception));
			status = multi;
		} else {
			status = new Status(IStatus.ERROR, PLUGIN_ID, text);
		}
		return ErrorDialog.openError(shell, null, text, status);
	}

	private int buttonIndex;

	/** The button a question has by default (0 Yes, 1 No). */
	public void setButtonIndex(int buttonIndex) {
		this.buttonIndex = buttonIndex;
	}

	/** Asks the message as a question; true when the user answers Yes. */
	public boolean openQuestion() {
		String text = message == null ? "" : message.getLevelOneText(); //$NON-NLS-1$
		org.eclipse.jface.dialogs.MessageDialog dialog = new org.eclipse.jface.dialogs.MessageDialog(shell, null, null, text,
				org.eclipse.jface.dialogs.MessageDialog.QUESTION, new String[] { org.eclipse.jface.dialogs.IDialogConstants.YES_LABEL,
						org.eclipse.jface.dialogs.IDialogConstants.NO_LABEL }, buttonIndex);
		return dialog.open() == 0;
	}

	/** As openQuestion: no exception is thrown from it either. */
	public boolean openQuestionNoException() {
		// The stub's openQuestion throws nothing, unlike RSE's, which declares IndicatorException,
		// so this only passes the call on.
		return openQuestion();
	}

	/** Shows the message as an error. */
	/** Shows the message; the exception goes to the log. */
	public static void displayErrorMessage(Shell shell, SystemMessage message, Throwable exception) {
		org.eclipse.rse.ui.SystemBasePlugin.logError(String.valueOf(message), exception);
		displayErrorMessage(shell, message);
	}

	public static void displayErrorMessage(Shell shell, SystemMessage message) {
		new SystemMessageDialog(shell, message).open();
	}
}
