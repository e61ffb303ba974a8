// Stand-in for RSE's SystemPromptDialog (the base of RSE's modal dialogs), outside code: only what this build's
// callers use, on JFace's Dialog. The subclass fills the dialog area (createInner); OK closes the dialog when
// processOK agrees.
package org.eclipse.rse.ui.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public abstract class SystemPromptDialog extends Dialog {

	private final String title;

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
}
