/*
 * Menu action that opens a wizard for editing a selected system's DS Name Levels, but only while
 * that system is disconnected. run reads the navigator's current selection, passes it to both the
 * view and this action, then either shows an information dialog or builds and opens the wizard.
 * updateSelection decides when the action is enabled.
 */
package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;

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
 * Action that opens the wizard for editing the DS Name Levels of a system.
 */

public class EditDSNameLevelAction extends SelectionListenerAction {
	
	private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Navigator that supplies the selection and that the wizard is built against.
	 */
	protected PBSystemNavigator fView;
	protected String fAction;
	/**
	 * Parent shell for the wizard dialog; the disconnect message uses the view's shell instead.
	 */
	protected Shell shell;
    /**
     * Creates the action.
     */
    public EditDSNameLevelAction(Shell shell, String actionName, String tip, PBSystemNavigator view) {
        super(actionName);
        this.shell = shell;
        setToolTipText(tip);
        fView = view;
        fAction = actionName;
        WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0015");
    } 
    
    /**
     * Opens the DS Name Level wizard for the selected system, or tells the
     * user to disconnect first if the system is connected.
     */
    public void run() {
		PBWorkspaceFactory.getWorkspace();
		// The action refreshes its own structured selection from the viewer before reading it, so
		// the first element reflects what is selected now.
		ISelection selection = ((ResourceNavigator)fView).getResourceViewer().getSelection();
	    	fView.updateSelection( (IStructuredSelection) selection );
		PBSystem container = (PBSystem)getStructuredSelection().getFirstElement();
		// An empty selection has no first element, so nothing opens.
		if (container == null)
			return;
		
        // A connected system cannot be edited; the user is asked to disconnect first.
        if (container.getConnected()) {
        	MessageDialog.openInformation(fView.getShell(),PBSystemPlugin.getResource("%SystemsView.NeedDisconnectTitle"),PBSystemPlugin.getResource("%SystemsView.NeedDisconnectMsg"));
        } else {
        	EditDSNameLevelWizard wizard = new EditDSNameLevelWizard(fView);
    		// init must come before the dialog opens, because addPages hands the stored workbench
    		// and selection to the wizard page.
    		wizard.init(PlatformUI.getWorkbench(),(IStructuredSelection)getStructuredSelection());

        	wizard.setNeedsProgressMonitor(true);
        	WizardDialog dialog = new WizardDialog(shell, wizard);
        	dialog.setTitle(PBSystemPlugin.getResource("%EditDSNameLevelWizardPage.title"));
        	dialog.open();
        }
    }

    /**
     * Enables this action only if every selected resource is an accessible
     * folder or project.
     */
    public boolean updateSelection(IStructuredSelection selection) {
        if (!super.updateSelection(selection)) {
			return false;
		}
        Iterator i = getSelectedResources().iterator();
        while (i.hasNext()) {
			IResource resource = (IResource) i.next();
			// The mask accepts either type; an empty selection skips the loop and leaves the
			// action enabled.
			if (!resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) || 
			    !resource.isAccessible()) {
				return false;
			}
        }
        return true;
    }
}
