// Stand-in for RSE's SystemBaseForm (a form of controls placed in a dialog or page), outside code: only what this
// build's callers use, the shell and the message line, and the form listening to its own widgets' events.
package org.eclipse.rse.ui;

import org.eclipse.rse.ui.messages.ISystemMessageLine;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public abstract class SystemBaseForm implements Listener {

	private Shell shell;
	private final ISystemMessageLine msgLine;

	public SystemBaseForm(Shell shell, ISystemMessageLine msgLine) {
		this.shell = shell;
		this.msgLine = msgLine;
	}

	public Shell getShell() {
		return shell;
	}

	public void setShell(Shell shell) {
		this.shell = shell;
	}

	public ISystemMessageLine getMessageLine() {
		return msgLine;
	}

	/** Makes the form's controls in the parent; returns the control to get the focus first. */
	public abstract Control createContents(Composite parent);
}
