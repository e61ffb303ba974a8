// Stand-in for RSE's DisplaySystemMessageAction (shows a remote system message in a dialog, run on the display
// thread), outside code: only what this build's callers use.
package org.eclipse.rse.ui.actions;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.services.clientserver.messages.SystemMessage;
import org.eclipse.rse.ui.SystemBasePlugin;

public class DisplaySystemMessageAction implements Runnable {

	private final SystemMessage message;

	public DisplaySystemMessageAction(SystemMessage message) {
		this.message = message;
	}

	public void run() {
		MessageDialog.openError(SystemBasePlugin.getActiveWorkbenchShell(), "Remote System Message", //$NON-NLS-1$
				message == null ? "" : message.getLevelOneText()); //$NON-NLS-1$
	}
}
