package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new C/C++ file from template wizard.
 */
public class UnixNewFileFromTemplateAction extends UnixDefalutNewWizardAction {

	/**
	 * Shares the new file icon with UnixNewFileAction; only the wizard id and text differ.
	 */
	public UnixNewFileFromTemplateAction(){
		super();
		image_id = "icons/newfile_wiz.gif"; //$NON-NLS-1$
		wizard_id = "org.eclipse.cdt.ui.wizards.NewFileFromTemplateWizard"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.AIX_CPP_File_From_Template;
	}

}
