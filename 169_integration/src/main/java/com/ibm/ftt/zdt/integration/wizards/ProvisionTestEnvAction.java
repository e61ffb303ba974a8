/*
 * Opens the create-test-environment wizard in a dialog from a view action. The wizard is
 * initialized with the workbench and the last selection passed to selectionChanged.
 */
package com.ibm.ftt.zdt.integration.wizards;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.zdt.integration.Messages;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class ProvisionTestEnvAction implements IViewActionDelegate {

	private org.eclipse.swt.widgets.Shell shell = null;

	private ISelection _selection = null;
	
	public ProvisionTestEnvAction() {
		// The shell is captured once, when the action is constructed, and every dialog opened by
		// run uses it.
		this.shell = PBResourceMvsUtils.getShell();
	}

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		
	}

	@Override
	public void run(IAction action) {
		
		final CreateTestEnvWizard wizard = new CreateTestEnvWizard();
		// The stored selection is cast to IStructuredSelection, so it must be a structured
		// selection or null.
		wizard.init(PlatformUI.getWorkbench(), (IStructuredSelection)_selection);
		// The wizard is set to need a progress monitor before the dialog is built, so the dialog
		// includes a progress area.
		wizard.setNeedsProgressMonitor(true);
		
		final WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(Messages.SHELL_LABEL_PROVISION_TESTENV);
		dialog.open();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		this._selection = selection;
	}

	@Override
	public void init(IViewPart viewPart) {
		
	}
}
