/*
 * Shows an error dialog with a fixed title and message when run; as a Runnable it can be passed to
 * Display.syncExec or asyncExec.
 */
package com.ibm.ftt.database.connections.util.wizard;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ZIDEConnectionProfileDisplayMessage implements Runnable {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	
	String title;
	String message;
	
	public ZIDEConnectionProfileDisplayMessage(String title, String message) {
		this.title = title;
		this.message = message;
	}

	@Override
	public void run() {
		// Display.getCurrent() is null off the UI thread, so run must execute there.
		MessageDialog.openError(Display.getCurrent().getActiveShell(), title, message);
	}
}
