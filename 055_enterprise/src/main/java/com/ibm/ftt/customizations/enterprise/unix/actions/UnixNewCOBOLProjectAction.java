/*
 * Configures the inherited new-wizard action for the single COBOL project wizard; it shares its
 * icon with the COBOL projects action.
 */
package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new COBOL project wizard.
 *
 */
public class UnixNewCOBOLProjectAction extends UnixDefalutNewWizardAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * Only the wizard id and label differ from the COBOL projects action, so the two are told
	 * apart in menus by their text.
	 */
	public UnixNewCOBOLProjectAction(){
		super();
		image_id = "icons/aixCblProjWizard_obj.gif"; //$NON-NLS-1$
		wizard_id = "com.ibm.etools.unix.cobol.projects.wizards.newProject"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.CobolProjectName; 
	}
	
}
