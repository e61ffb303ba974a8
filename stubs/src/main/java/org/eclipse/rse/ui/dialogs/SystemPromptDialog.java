// Stand-in for RSE's SystemPromptDialog (the base of RSE's modal dialogs), outside code: only what this build's
// callers use, on JFace's Dialog. The subclass fills the dialog area (createInner); OK closes the dialog when
// processOK agrees. A subclass that makes a message line (createMessageLine) shows its errors there.
package org.eclipse.rse.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.rse.ui.messages.SystemMessageLine;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public abstract class SystemPromptDialog extends Dialog implements Runnable, Listener {

	private final String title;
	private String okLabel = IDialogConstants.OK_LABEL, cancelLabel = IDialogConstants.CANCEL_LABEL;
	protected Button okButton, cancelButton;
	protected SystemMessageLine fMessageLine;

	public SystemPromptDialog(Shell shell, String title) {
		super(shell);
		this.title = title;
		setShellStyle(getShellStyle() | org.eclipse.swt.SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (title != null)
			shell.setText(title);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		createInner(area);
		return area;
	}

	@Override
	public void create() {
		super.create();
		Control focus = getInitialFocusControl();
		if (focus != null)
			focus.setFocus();
	}

	/** Fills the dialog area. */
	protected abstract Control createInner(Composite parent);

	/** The control that gets the focus when the dialog opens, or null. */
	protected abstract Control getInitialFocusControl();

	/** Called when OK is pressed; the dialog closes when this returns true. */
	protected boolean processOK() {
		return true;
	}

	@Override
	protected void okPressed() {
		if (processOK())
			super.okPressed();
	}

	public void setOkButtonLabel(String label) {
		okLabel = label;
	}

	public void setCancelButtonLabel(String label) {
		cancelLabel = label;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, okLabel, true);
		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, cancelLabel, false);
	}

	/** Makes the line the dialog's messages show in. */
	protected ISystemMessageLine createMessageLine(Composite parent) {
		fMessageLine = new SystemMessageLine(parent);
		return fMessageLine;
	}

	public void setErrorMessage(SystemMessage message) {
		if (fMessageLine != null && !fMessageLine.isDisposed())
			fMessageLine.setErrorMessage(message);
	}

	public void clearErrorMessage() {
		if (fMessageLine != null && !fMessageLine.isDisposed())
			fMessageLine.clearErrorMessage();
	}

	/** Lays the dialog out again (posted once its message line shows). */
	public void run() {
		if (getShell() != null && !getShell().isDisposed())
			getShell().layout(true, true);
	}

	/** Events of the dialog's fields; the stand-in validates on OK only. */
	public void handleEvent(Event event) {
	}
}
