package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new C++ class wizard.
 */
public class UnixNewCPPClassAction extends UnixDefalutNewWizardAction {

	/**
	 * The inherited fields are set after super(), so these values replace whatever the base
	 * constructor left there.
	 */
	public UnixNewCPPClassAction(){
		super();
		image_id = "icons/newclass_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.cdt.ui.wizards.NewClassCreationWizard"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.AIX_CPP_Class;
	}

}
