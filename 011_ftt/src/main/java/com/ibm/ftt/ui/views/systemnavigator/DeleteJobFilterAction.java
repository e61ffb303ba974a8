/*
 * Action that opens the job filter removal wizard for the first system in the selection. run finds
 * that system in the connections model by name, ignoring case, and checks its password status. If
 * that status is true, run shows a message asking the user to disconnect and stops; otherwise it
 * opens DeleteJobFilterWizard in a dialog. updateSelection enables the action only when every
 * selected resource is an accessible folder or project.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.pb.mcm.ConnectionsElement;
import com.ibm.pb.mcm.SystemElement;

import java.util.Iterator;
import java.util.Vector;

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

/**
 * Removes job filters from the selected system. Displays the <code>DeleteJobFilterWizard</code>
 * unless the system must first be disconnected.
 */
public class DeleteJobFilterAction extends SelectionListenerAction {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$
	protected String fAction;
	protected Shell shell;
	/**
	 * The navigator this action belongs to; run casts it to ResourceNavigator to read its viewer's
	 * selection.
	 */
	protected PBSystemNavigator fView;

	/**
	 * Constructor for DeleteJobFilterAction
	 */
	public DeleteJobFilterAction(Shell shell, String action, String tip, PBSystemNavigator view) {
		super(action);
		this.shell = shell;
		setToolTipText(tip);
		fView = view;
		fAction = action;
		
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0009");
		
	}
	/**
	 * @see IAction#run()
	 */
	public void run() {
		PBWorkspaceFactory.getWorkspace();
		ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();

		// Passes the viewer's current selection to the view before the action's own selection is
		// read.
		ISelection selection = ((StructuredViewer) ((ResourceNavigator) fView).getResourceViewer()).getSelection();
		IStructuredSelection selectionRtn = (IStructuredSelection) selection;
		fView.updateSelection(selectionRtn);

		SystemElement se = null;
		// With nothing selected, the action does nothing.
		if (getStructuredSelection().isEmpty())
			return;
		// The first selected element must be a PBSystem; its system element is used until a
		// matching model entry is found.
		se = ((PBSystem)(getStructuredSelection().getFirstElement())).getSystemElement();
		String systemName = se.getName();

		// Find the systems details based on the user selected system name

		for (int i = 0; i < systemElements.size(); i++) {
			if (((SystemElement) systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
				se = (SystemElement) systemElements.elementAt(i);
				break;
			}
		}

		// The password status comes from the model entry if one matched the name, and from the
		// selection's element otherwise.
		if (se != null && se.getPasswordStatus()) {
			MessageDialog.openInformation(       
					fView.getShell(),
					PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"), 
					PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
			return;
		}
		
		// Show the wizard to the user
		DeleteJobFilterWizard wizard = new DeleteJobFilterWizard(fView);
		// init must run before the dialog creates the pages, because addPages passes the workbench
		// and selection stored here to the page.
		wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(
		PBSystemPlugin.getResource("%DeleteJobFilterWizardPage.title")); //$NON-NLS-1$
		dialog.open();

	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.actions.SelectionListenerAction#updateSelection(IStructuredSelection)
	 */
	public boolean updateSelection(IStructuredSelection s) {
		// Keeps the base class's result, so the action is disabled whenever the superclass rejects
		// the selection.
		if (!super.updateSelection(s))
			return false;

		Iterator resources = getSelectedResources().iterator();
		while (resources.hasNext()) {
			IResource resource = (IResource) resources.next();
			// Any selected resource that is neither a folder nor a project, or that is not
			// accessible (such as a closed project), disables the action.
			if (!resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) || !resource.isAccessible())
				return false;
		}
		return true;
	}
}
