package com.ibm.ftt.ui.properties.manager;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.IPropertyGroupContainer;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.ui.properties.PropertyUIResources;
import com.ibm.ftt.ui.properties.wizards.EditLocalPropertiesWizard;
import com.ibm.ftt.ui.properties.wizards.EditPropertiesWizard;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the wizard for editing a property group, using the local variant
 * when the group belongs to the local property group manager.
 */
public class EditPropertiesAction extends Action implements IAction{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	private IPropertyGroup set = null;
	
	public EditPropertiesAction(IPropertyGroup set) {
		super(PropertyUIResources.PropertySetManager_Edit_Menu_Item);
		this.set = set;
	}

	public void run() {
		EditPropertiesWizard w;
		// Assumes an active workbench window exists; run from a context without one, this chain
		// has no window to take the shell from.
		Shell s = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		IPropertyGroupContainer container = set.getPropertyGroupContainer();		
		/* this is to track the edit action of local property group */
		if (container.getPropertyGroupManager()==LocalPropertyGroupManager.getLocalPropertyGroupManager()){
			w =  new EditLocalPropertiesWizard(set);
		}else{
			w =  new EditPropertiesWizard(set);
		}
		
		WizardDialog d = new WizardDialog(s, w);
		// The dialog's return code is not checked, so cancel and finish look the same to this
		// action.
		d.open();
	}

}
