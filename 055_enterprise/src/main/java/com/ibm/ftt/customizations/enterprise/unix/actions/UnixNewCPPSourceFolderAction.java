package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new C/C++ source folder wizard.
 */
public class UnixNewCPPSourceFolderAction extends UnixDefalutNewWizardAction {

	/**
	 * The wizard id is a C/C++ tools wizard; only the menu text comes from this plug-in's
	 * resources.
	 */
	public UnixNewCPPSourceFolderAction(){
		super();
		image_id = "icons/newsrcfldr_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.cdt.ui.wizards.NewSourceFolderCreationWizard"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.AIX_CPP_Source_Folder;
	}

}
