// Stand-in for the data tools' New Connection action (outside code): opens the new connection profile wizard.
package com.ibm.datatools.connection.ui.databases.actions;

import org.eclipse.datatools.connectivity.ui.wizards.NewConnectionProfileWizard;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

public class NewDBConnectionAction extends Action {

	public NewDBConnectionAction() {
		super("New Connection..."); //$NON-NLS-1$
	}

	public void run() {
		new WizardDialog(Display.getCurrent().getActiveShell(), new NewConnectionProfileWizard()).open();
	}
}
