/*
 * A navigator action that opens the mapping wizard for the selected system, unless that system is
 * marked as connected. `run` first copies the viewer's current selection into the action and takes
 * its first element as a `PBSystem`. It then looks up the system with the same name, ignoring
 * case, in the connections model. If that system's password status is set, a message asks the user
 * to disconnect and nothing opens. Otherwise `NewMappingWizard` is built with the view,
 * initialized with the workbench and the selection, and opened in a `WizardDialog`.
 * `updateSelection` enables the action only when every selected resource is an accessible project
 * or folder.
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
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

public class NewMappingAction extends SelectionListenerAction {
	private static final String COPY_RIGHT = "  Licensed Materials - Property of Exampleco, 5724-B67, (C) Copyright Exampleco Ltd. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Exampleco Ltd.";

	protected String fAction;
	protected Shell shell;
	protected PBSystemNavigator fView;

	/**
	 * Constructs a NewMappingAction
	 */
	public NewMappingAction(
		Shell shell,
		String action,
		String tip,
		PBSystemNavigator view) {
		// The action text also serves as the label passed to the superclass.
		super(action);
		this.shell = shell;
		this.setToolTipText(tip);

		fView = view;
		fAction = action;
		WorkbenchHelp.setHelp(this,
			"com.ibm.ftt.ui.views.systemnavigator.sysm0004");

	}

	/**
	 * @see Action#run()
	 */
	public void run() {

		// if the system is connected then issue msg and return
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		// The root of the connections model holds the list of known systems.
		ConnectionsElement connElement = model.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();
				
		ISelection selection = ((StructuredViewer)fView.getResourceViewer()).getSelection();
		// Pushes the viewer's current selection into this action, so `getStructuredSelection`
		// matches what is selected now.
		fView.updateSelection((IStructuredSelection)selection);
		
		SystemElement se= null;
		if (getStructuredSelection().isEmpty())
			return;
		// Assumes the first selected element is a `PBSystem`; a different type fails the cast.
		se = ((PBSystem) getStructuredSelection().getFirstElement()).getSystemElement();
		
		String systemName=se.getName();
		// Replaces `se` with the model's element of the same name, ignoring case, so "sysa"
		// matches "SYSA". If no name matches, `se` keeps the selection's own element.
		for (int i=0; i<systemElements.size(); i++) {
			if (((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
				se = (SystemElement)systemElements.elementAt(i);
				break;
			}
		}
					
		if (se != null && se.getPasswordStatus()) {
			MessageDialog.openInformation(fView.getShell(),
				PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"), PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
			return;
		}
		// New Mapping Wizard
		NewMappingWizard wizard = new NewMappingWizard(fView);
		// `init` must come before the dialog opens, because the wizard builds its pages from the
		// workbench and selection given here.
		wizard.init(
			PlatformUI.getWorkbench(),
			(IStructuredSelection)getStructuredSelection());
		wizard.setNeedsProgressMonitor(true);
		WizardDialog wd =
			new WizardDialog(
				shell,
				wizard);
		wd.setTitle(
			PBSystemPlugin.getResource(
				"%NewMappingWizardPage.title"));
		// Opens the wizard dialog, which does the rest of the work.
		wd.open();
		
	}

	/**
	 * Update the selection for this action.
	 *
	 * @param sel The current structured selection; must not be <code>null</code>
	 * @return <code>true</code> if the action should be enabled for this selection,
	 * and <code>false</code> otherwise
	 */
	public boolean updateSelection(IStructuredSelection sel) {
		// If the superclass rejects the selection, the action is disabled without further checks.
		if (!super.updateSelection(sel)) {
			return false;
		}
		// Each selected resource must be an accessible project or folder, and any other resource
		// disables the action. With no resources selected, the loop does not run and the result is
		// true.
		Iterator resources = getSelectedResources().iterator();
		while (resources.hasNext()) {
			IResource resource = (IResource) resources.next();
			if (!resourceIsType(resource, IResource.PROJECT | IResource.FOLDER)
				|| !resource.isAccessible()) {
				return false;
			}
		}
		return true;
	}

}
