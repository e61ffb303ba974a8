/*
 * Configures the inherited new-wizard action for the COBOL projects wizard, reusing the single
 * COBOL project icon.
 */
package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new COBOL projects wizard.
 *
 */
public class UnixNewCOBOLProjectsAction extends UnixDefalutNewWizardAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * The wizard id ends in "newProjects", distinct from the single-project action's "newProject";
	 * the lookup ignores case, but not length.
	 */
	public UnixNewCOBOLProjectsAction(){
		super();
		image_id = "icons/aixCblProjWizard_obj.gif"; //$NON-NLS-1$
		wizard_id = "com.ibm.etools.unix.cobol.projects.wizards.newProjects"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.CobolProjectsName;
	}
	
}
