package com.ibm.ftt.ui.views.systemnavigator;

import com.ibm.ftt.ui.model.PBSystem;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;
import org.eclipse.ui.views.navigator1.ResourceNavigator;

/**
 * This is the class that adds the Apply Dataset Name Level menu option to the popup menu and
 * contains the event handler for this menu.
 * A wizard is called to apply a dataset name level.
 * 
 */
public class ApplyDSNameLevelAction extends SelectionListenerAction {

private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67," +
     " (C) Copyright Example Corp. 2001, 2002 All rights reserved." +
     "  US Government Users Restricted Rights - " +
     "Use, duplication or disclosure restricted by GSA ADP Schedule" +
     " Contract with Example Corp."+
	 "";

	protected Shell shell;
	protected PBSystemNavigator fView;
	protected String fAction;

	/**
	 * Constructor for calling ApplyDSNameLevelAction.
	 */
	public ApplyDSNameLevelAction(Shell shell, String action, String tip, PBSystemNavigator view) {
		// The action label doubles as the menu text; it is also kept in fAction.
		super(action);
		
		this.shell = shell;
		setToolTipText(tip);
		fView = view;
		fAction = action;
		WorkbenchHelp.setHelp(this,"com.ibm.ftt.ui.views.systemnavigator.sysm0015");
	}

	public void run() {
		PBWorkspaceFactory.getWorkspace();

		// The cast requires the view to be a ResourceNavigator; any other PBSystemNavigator fails
		// here with ClassCastException.
		ISelectionProvider selectionProvider = 
			((ResourceNavigator) fView).getResourceViewer();
		// The viewer's current selection must be structured, or the cast below fails.
		ISelection selection = selectionProvider.getSelection();
		
		// inform the view that the selection has changed (for enablement)
		fView.updateSelection((IStructuredSelection) selection);

		//Call the wizard that applies the dataset name level.  
		PBSystem system = (PBSystem)getStructuredSelection().getFirstElement();
		// The wizard gets the view so its page can act on it; the no-argument constructor leaves
		// fView null.
		ApplyDSNameLevelWizard wizard = new ApplyDSNameLevelWizard(fView);
		// add special properties to the wizard object.
		wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());
		wizard.setNeedsProgressMonitor(true);
		WizardDialog wizardDialog = 
			new WizardDialog(shell, wizard);
		wizardDialog.setTitle(PBSystemPlugin.getResource("%ApplyDSNameLevelWizardPage.title"));
		wizardDialog.open();

	}

	/**
	 * Enabled only when every selected resource is an accessible folder or project; one file,
	 * closed project or other element disables the action.
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		if (!super.updateSelection(selection))
			return false;

		// further refine the selection: only accessible folders and projects
		List resources = getSelectedResources();
		Iterator e = resources.iterator();
		while (e.hasNext()) {
			IResource resource = (IResource) e.next();
			// The type bits are OR-ed so either a folder or a project passes.
			boolean isContainer = resourceIsType(resource, IResource.FOLDER | IResource.PROJECT);
			if (isContainer && resource.isAccessible())
				continue;
			return false;
		}
		// Reached also for an empty resource list, provided the superclass accepted the selection.
		return true;
	}
}
