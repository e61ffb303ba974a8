/*
 * Workbench window action that opens CollectLogsDialog with the z/OS hosts returned by
 * ZosSystemQuery, or shows an error dialog when there are none. The workbench calls init before
 * run, and run uses the stored window's shell as the parent of either dialog.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.rse.mvs.client.subsystems.ZosSystemQuery;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.dialogs.CollectLogsDialog;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class CollectLogsAction implements IWorkbenchWindowActionDelegate {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Ltd, 5724-T07, Copyright Acme Ltd. 2014 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$

	/**
	 * Set only by init; run dereferences it, so init must have been called first.
	 */
	private IWorkbenchWindow window;

	public void run(IAction action) {
		// find existing connections
		IHost[] connections = ZosSystemQuery.getZosHosts();

		// A null result and an empty array are handled alike: both lead to the error dialog, never
		// to a dialog with an empty connection list.
		if( connections != null && connections.length > 0 ) {
			CollectLogsDialog dialog = new CollectLogsDialog(window.getShell());
			dialog.setConnections(connections);
			dialog.open();
		}
		else {
			// The Status supplies only the ERROR severity and the plug-in id; its own message is
			// empty.
			ErrorDialog.openError(window.getShell(), 
					MVSClientUIResources.CollectLogs_NoConnectionError_Title,
					MVSClientUIResources.CollectLogs_NoConnectionError_Message, 
					new Status(IStatus.ERROR, "com.ibm.ftt.rse.mvs.client.ui", "")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * No selection tracking or cleanup is needed, because run queries the hosts again on every
	 * call.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		this.window = window;
	}

}
