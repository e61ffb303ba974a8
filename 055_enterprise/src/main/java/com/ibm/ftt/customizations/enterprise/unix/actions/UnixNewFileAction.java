package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new file wizard.
 */
public class UnixNewFileAction extends UnixDefalutNewWizardAction {

	/**
	 * This is the platform's general new file wizard, not a C/C++ one.
	 */
	public UnixNewFileAction(){
		super();
		image_id = "icons/newfile_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.ui.wizards.new.file"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.New_File;
	}

}
