package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new C/C++ source file wizard.
 */
public class UnixNewCPPSourceFileAction extends UnixDefalutNewWizardAction {

	/**
	 * The fields are assigned after super(), so they override any values the base constructor set.
	 */
	public UnixNewCPPSourceFileAction(){
		super();
		image_id = "icons/newcfile_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.cdt.ui.wizards.NewSourceFileCreationWizard"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.AIX_CPP_Source_File;
	}

}
