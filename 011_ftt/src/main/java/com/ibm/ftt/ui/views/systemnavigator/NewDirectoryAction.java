/*
 * Opens the new directory wizard for the system selected in the navigator, but only while that
 * system is disconnected. run syncs the view's selection from its viewer and treats the first
 * selected element as a PBSystem. It shows an information dialog instead of the wizard when that
 * system is connected. updateSelection enables the action only when the superclass accepts the
 * selection and every selected resource is an accessible folder or project.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

public class NewDirectoryAction extends SelectionListenerAction {
	
	protected String fAction;
	protected Shell shell;
	protected PBSystemNavigator fView;
	/**
	 * Constructor for NewDirectoryAction
	 */
	public NewDirectoryAction(Shell shell, String action, String tip, PBSystemNavigator view) {
		super(action);
		this.shell = shell;
		setToolTipText(tip);
		fView = view;
		fAction = action;
		WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.systemnavigator.sysm0003");	//$NON-NLS-1$
	}
	public void run() {
		PBWorkspaceFactory.getWorkspace();
		
		// Pushes the viewer's live selection into the view before the action reads its own
		// selection.
		ISelection selection = ((StructuredViewer) ((ResourceNavigator)fView).getResourceViewer()).getSelection();
		fView.updateSelection((IStructuredSelection) selection);
		
		// Assumes the first selected element is a PBSystem. An empty selection gives null and
		// the action then does nothing.
		PBSystem selectedResource = (PBSystem) getStructuredSelection().getFirstElement();
		if (selectedResource == null)
			return;
		
	    // The wizard opens only for a disconnected system; a connected one gets the disconnect
	    // message and the action ends.
	    if (selectedResource.getConnected()) {
			// If the system is connected then display a message
			MessageDialog.openInformation(
				fView.getShell(),
				PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"),
				PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
			return;
	    }
		
		NewDirectoryWizard wizard = new NewDirectoryWizard(fView);
		// The wizard starts from the action's current selection, and the progress monitor flag
		// lets it show progress while it works.
		wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell,wizard);
	    dialog.setTitle(PBSystemPlugin.getResource("%NewDirectoryWizardPage.title"));
		dialog.open();
	}
	public boolean updateSelection(IStructuredSelection s) {
			if (!super.updateSelection(s))
				return false;
			// An empty resource list skips the loop, so the result then rests only on the
			// superclass check.
			Iterator resources = getSelectedResources().iterator();
			while (resources.hasNext()) {
				IResource resource = (IResource)resources.next();
				if (!resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) || !resource.isAccessible())
					return false;
			}
			return true;
	}
}
