package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new C/C++ header file wizard.
 */
public class UnixNewCPPHeaderFileAction extends UnixDefalutNewWizardAction {

	/**
	 * The same pattern as the other new-wizard actions; only the icon, wizard id and text differ.
	 */
	public UnixNewCPPHeaderFileAction(){
		super();
		image_id = "icons/newhfile_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.cdt.ui.wizards.NewHeaderFileCreationWizard"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.AIX_CPP_Header_File;
	}

}
