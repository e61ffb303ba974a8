package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new folder wizard.
 */
public class UnixNewFolderAction extends UnixDefalutNewWizardAction {

	/**
	 * This is the platform's general new folder wizard, set after super() like the other actions.
	 */
	public UnixNewFolderAction(){
		super();
		image_id = "icons/newfolder_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.ui.wizards.new.folder"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.New_Folder;
	}

}
