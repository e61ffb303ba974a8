package com.ibm.ftt.ui.utils;

import com.ibm.ftt.core.error.AbstractErrorReporter;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;

/**
 * A selection action that records the problems met while it runs in its error reporter and shows
 * them together at the end.
 */
public abstract class ErrorReportingSelectionListenerAction extends SelectionListenerAction {
	private AbstractErrorReporter fErrorReporter;

	protected ErrorReportingSelectionListenerAction(String text, AbstractErrorReporter errorReporter) {
		super(text);
		fErrorReporter = errorReporter;
	}

	public AbstractErrorReporter getErrorReporter() {
		return fErrorReporter;
	}

	/** Shows the statuses recorded so far, if any, in an error dialog. */
	protected void displayStatus(Shell shell, String title, String msg) {
		// A null status means nothing was reported, so no dialog opens; the statuses are not
		// cleared here.
		if (fErrorReporter.getStatus() != null)
			ErrorDialog.openError(shell, title, msg, fErrorReporter.getStatus());
	}
}
