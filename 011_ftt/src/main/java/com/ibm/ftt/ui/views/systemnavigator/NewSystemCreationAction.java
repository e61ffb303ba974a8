package com.ibm.ftt.ui.views.systemnavigator;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

/**
 * The <code>NewSystemCreationAction</code> class is an Action implementation 
 * for creating System elements.  This class is responsible
 * for bringing up the NewSystemCreationWizard. The mainPage
 * is responsible for collecting pertinent data to create a new system 
 * element.
 */

public class NewSystemCreationAction extends SelectionListenerAction {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The action text
	 */
	protected String fAction;

	/**
	 * The Shell UI component
	 */
	protected Shell shell;
	
	/**
	 * This system navigator view.
	 */
	protected PBSystemNavigator fView;
	
	/**
	 * Constructs a new <code>NewSystemCreationAction</code> with the specified value
	 */
	public NewSystemCreationAction(Shell shell, String action, String tip, PBSystemNavigator view) {
		super(action);
		this.shell = shell;
		setToolTipText(tip);
		fView = view;
		fAction = action;
		WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.systemnavigator.sysm0010");
	}

	/** 
	 * Opens the system creation wizard.
	 */
	public void run() {
		NewSystemCreationWizard wizard = new NewSystemCreationWizard(fView);
		// init must run before the dialog opens, because it stores the selection and sets the
		// window title and default image.
		wizard.init(PlatformUI.getWorkbench(), getStructuredSelection());

		// init already turns the progress monitor on, so this call repeats that setting.
		wizard.setNeedsProgressMonitor(true);
		WizardDialog dialog = new WizardDialog(shell, wizard);
		dialog.setTitle(PBSystemPlugin.getResource("%NewSystemCreationWizardPage.title"));
		dialog.open();
	}


	/**
	 * @see SelectionListenerAction#updateSelection(IStructuredSelection)
	 */
	public boolean updateSelection(IStructuredSelection s) {
		// only enable this action if every selected resource is an accessible project or folder
		if (!super.updateSelection(s))
			return false;

		// Returns false at the first resource that is not an accessible project or folder. An
		// empty resource list leaves the action enabled if the superclass allowed it.
		for (Iterator e = getSelectedResources().iterator(); e.hasNext();) {
			IResource resource = (IResource) e.next();
			// The type mask accepts either a project or a folder.
			if (resourceIsType(resource, IResource.PROJECT | IResource.FOLDER)) {
				if (resource.isAccessible()) {
					continue;
				}
			}
			return false;
		}

		return true;
	}

}
