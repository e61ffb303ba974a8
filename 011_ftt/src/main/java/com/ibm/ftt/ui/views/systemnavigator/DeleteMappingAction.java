/*
 * Opens the mapping-removal wizard for the first selected PBSystem. The wizard is refused when
 * that system's matching connections-model element reports a true password status; in that case an
 * information dialog asks for a disconnect instead. The system element is matched by name ignoring
 * case, the same way the delete wizard page does it. updateSelection only allows selections whose
 * resources are all accessible folders or projects.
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
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * Opens the wizard that removes mappings from a system
 */

public class DeleteMappingAction extends SelectionListenerAction {

    private static final String COPY_RIGHT =
    "  Licensed Materials - Property of Example, 5724-B67, (C) Copyright Example Corp. 2001, 2002" +
    " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication" +
    " or disclosure restricted by GSA ADP Schedule" +
    " Contract with Example Corp.";

	protected String fAction;
	protected Shell shell;
	protected PBSystemNavigator fView;

	/**
	 * Constructor for DeleteMappingAction.
	 */
	public DeleteMappingAction(final Shell shell, final String action, final String tip, PBSystemNavigator view) {
		// The action text doubles as the label and the stored fAction.
		super(action);
		this.shell = shell;
		setToolTipText(tip);
		fView = view;
		fAction = action;
        WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0008");

	}

	/**
	 * Method run.
	 */

	public void run() {

          PBWorkspaceFactory.getWorkspace();
          ConnectionsElement connElement = PBWorkspace.getConnectionsModel().getRootElement();
          Vector systemElements = (Vector)(connElement.getSystems());

          // Pushes the navigator's current viewer selection into the view before the action's own
          // selection is read.
          ISelection selection = ((ResourceNavigator) fView).getResourceViewer().getSelection();
          fView.updateSelection((IStructuredSelection) selection);


        SystemElement se = null;
        Object first = getStructuredSelection().getFirstElement();
        // With nothing selected the action does nothing.
        if (first == null) {
           return;
        }
        // The first element is taken to be a PBSystem, and its element is replaced by the model
        // element of the same name, compared ignoring case, if one exists.
        se = ((PBSystem)first).getSystemElement();
        String systemName = se.getName();
        for (int i = 0; i < systemElements.size(); i++){
           if(((SystemElement)systemElements.elementAt(i)).getName().equalsIgnoreCase(systemName)) {
              se = ((SystemElement)systemElements.elementAt(i));
              break;
           }
        }

       if (se != null){
          // A true status shows the disconnect message and returns without opening the wizard.
          boolean connected = se.getPasswordStatus();
	      if (connected == true) {
	         MessageDialog.openInformation(fView.getShell(),PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"),PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
		     return;

		  }
       }

       DeleteMappingWizard wizard = new DeleteMappingWizard(fView);
       // init must precede the dialog, because the wizard's addPages builds its page from the
       // workbench and selection stored here.
       wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
       wizard.setNeedsProgressMonitor(true);
       WizardDialog dialog = new WizardDialog(shell, wizard);

	   dialog.setTitle(PBSystemPlugin.getResource("%DeleteMappingWizardPage.title"));
       dialog.open();
   }

	public boolean updateSelection(IStructuredSelection s) {

		// If the superclass rejects the selection, this rejects it too.
		if (!super.updateSelection(s)) {
			return false;
		}

		// Only accessible folders and projects are accepted.
		for (Iterator e = getSelectedResources().iterator(); e.hasNext();) {
			IResource resource = (IResource) e.next();
			if (!resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) || !resource.isAccessible()){
				return false;
			}
		}

		return true;
}
}
