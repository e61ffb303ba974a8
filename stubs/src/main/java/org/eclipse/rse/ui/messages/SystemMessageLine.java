// Stand-in for RSE's SystemMessageLine (the line at the bottom of RSE's dialogs that shows their messages), outside
// code: only what this build's callers use, a label that shows an error message in the error colour.
package org.eclipse.rse.ui.messages;

import org.eclipse.jface.resource.JFaceColors;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Composite;

public class SystemMessageLine extends CLabel implements ISystemMessageLine {

	private SystemMessage errorMessage;

	public SystemMessageLine(Composite parent) {
		super(parent, SWT.LEFT);
	}

	public void setErrorMessage(SystemMessage message) {
		errorMessage = message;
		setForeground(JFaceColors.getErrorText(getDisplay()));
		setText(message == null ? "" : message.getLevelOneText()); //$NON-NLS-1$
	}

	public void setMessage(String message) {
		setForeground(null);
		setText(message == null ? "" : message); //$NON-NLS-1$
	}

	public SystemMessage getSystemErrorText() {
		return errorMessage;
	}

	public void clearErrorMessage() {
		errorMessage = null;
		setText(""); //$NON-NLS-1$
	}
}
