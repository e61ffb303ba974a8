// Stand-in for the connection manager's CommandOutputDialogDelegate (outside code): collects the output of an
// action's commands and shows it in one dialog.
package com.ibm.tpf.connectionmgr.core;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class CommandOutputDialogDelegate {

	private static final Map<Object, CommandOutputDialogDelegate> INSTANCES = new WeakHashMap<>();

	private final StringBuilder text = new StringBuilder();

	/** @return the delegate of the action, one per action */
	public static synchronized CommandOutputDialogDelegate getInstance(Object action) {
		return INSTANCES.computeIfAbsent(action, a -> new CommandOutputDialogDelegate());
	}

	public synchronized void addText(String output) {
		if (output != null)
			text.append(output).append(System.lineSeparator());
	}

	/** @return the output collected and not yet shown */
	public synchronized String getText() {
		return text.toString();
	}

	/** Shows the collected output and starts a new collection. */
	public void showDialog() {
		String output;
		synchronized (this) {
			output = text.toString();
			text.setLength(0);
		}
		Display.getDefault().asyncExec(() -> MessageDialog.openInformation(Display.getDefault().getActiveShell(), "Command Output", output)); //$NON-NLS-1$
	}
}
