/*
 * Opens the database connection wizard from a workbench popup menu action. The run method builds
 * the wizard and shows it in a modal dialog over the active shell, and the selection and active
 * part are ignored.
 */
package com.ibm.ftt.database.connections.util.popup.actions;

import com.ibm.ftt.database.connections.util.wizard.ZIDEDatabaseConnectionWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

public class LaunchSample implements IObjectActionDelegate {

	/**
	 * Constructor for LaunchSample.
	 */
	public LaunchSample() {
		super();
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {	
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) {
		ZIDEDatabaseConnectionWizard wizard = new ZIDEDatabaseConnectionWizard();
		
		wizard.setNeedsProgressMonitor( true );
		
		// Display.getCurrent() is null off the UI thread, so run must be called on the UI thread.
		WizardDialog wd = new WizardDialog( Display.getCurrent().getActiveShell() , wizard );
		wd.setMinimumPageSize(300,350);
		// The create call builds the dialog's controls before open is called, and open blocks
		// until the wizard finishes or is cancelled.
		wd.create();
		wd.open();	

		// Wizard ended.

	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
	}
}
