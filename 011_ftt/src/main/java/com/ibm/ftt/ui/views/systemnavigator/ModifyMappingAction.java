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
 * Menu action class that opens the modify mapping wizard
 * from System Navigator.
 * 
 */

public class ModifyMappingAction extends SelectionListenerAction {

	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	// The action name
	protected String fAction;
	
	protected Shell shell;

	// The system navigator view
	protected PBSystemNavigator fView;

	/**
	 * Constructor.
	 * 
	 * @param shell The shell for the wizard dialog.
	 * @param action The action name.
	 * @param tip The tool tip text.
	 * @param view The System Navigator window.
	 */
	public ModifyMappingAction(
			Shell	shell, 
			String 	action, 
			String 	tip, 
			PBSystemNavigator view) {

		super(action);
		this.shell = shell;
		
		setToolTipText(tip);
		fView = view;
		
		fAction = action;
		
		WorkbenchHelp.setHelp(
			this,
			"com.ibm.ftt.ui.views.systemnavigator.sysm0006");
	} /* End of Constructor */

	/**
	 * Opens the modify mapping wizard for the selected system.
	 */
	public void run() {
		PBWorkspace model = PBWorkspaceFactory.getWorkspace();
		
		ConnectionsElement connElement = model.getConnectionsModel().getRootElement();
		Vector systemElements = connElement.getSystems();

		// The cast assumes the view is a ResourceNavigator whose viewer is a StructuredViewer; the
		// action's own selection is then updated from it.
		ISelection selection =
			(
				(StructuredViewer)
					((ResourceNavigator) fView).getResourceViewer())
						.getSelection();

		fView.updateSelection((IStructuredSelection) selection);
			
		SystemElement se = null;		

		// Nothing is done unless the first selected element is a PBSystem.
		Object first = this.getStructuredSelection().getFirstElement();
		if (!(first instanceof PBSystem)) {
			return;
		}
		se = ((PBSystem) first).getSystemElement();

		String systemName = se.getName();

		// try to make sure we don't pick up the wrong system
		// is there a better way to find the correct system?
		for (int i=0; i<systemElements.size(); i++) {
			if (((SystemElement)
				systemElements.elementAt(i))
				.getName().
				equalsIgnoreCase(systemName)) {
						
				// set "se" equal to the system element that matches our selection
				se = (SystemElement) systemElements.elementAt(i);
				break;
			}
		}

		// Ask the user to disconnect first when the password status is set
		if (se != null) {
			// A set password status means the system is connected, and mappings may only be
			// changed after disconnecting, so the wizard is not opened.
			if (se.getPasswordStatus()) {
				MessageDialog.openInformation(
					fView.getShell(),
					PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"),
					PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
				return;
			}
		}	
		
		ModifyMappingWizard wizard = new ModifyMappingWizard(fView);
		wizard.init(
			PlatformUI.getWorkbench(),
			((IStructuredSelection) getStructuredSelection()));

		wizard.setNeedsProgressMonitor(true);
	
		WizardDialog dialog =
			new WizardDialog(
				shell,
				wizard);

		dialog.setTitle(
			PBSystemPlugin.getResource("%ModifyMappingWizardPage.title"));

		dialog.open();
	}

	/**
	 * Update the enablement status of this action based on the selection.
	 * 
	 * @param s The current selection of the system navigator.
	 * @return Boolean indicating if enable status changed or not.
	 */
	public boolean updateSelection(IStructuredSelection s) {
		// The superclass resets its own state from the selection; a false result from it disables
		// the action before the resource check runs.
		if (!super.updateSelection(s)) {
			return false;
		}

		// Enable only if all selected resources are accessible folders or projects.
		for (Iterator i = getSelectedResources().iterator(); i.hasNext();) {
			IResource r = (IResource) i.next();
			
			// The action is enabled only when every selected resource is an accessible folder or
			// project; an empty resource list enables it.
			if (!resourceIsType(r, IResource.FOLDER | IResource.PROJECT) || !r.isAccessible()) {
				return false;
			}				
		}
		return true;
	}
} /* End of class ModifyMappingAction */
