/*
 * Supplies the icon path, newWizards id and label that make the inherited run() open the remote
 * C/C++ project wizard.
 */
package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new remote C/C++ project wizard.
 *
 */
public class UnixNewCCPPProjectsAction extends UnixDefalutNewWizardAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * Fields are assigned after super() so the inherited getText, getImageDescriptor and run see
	 * these values rather than the empty defaults.
	 */
	public UnixNewCCPPProjectsAction(){
		super();
		image_id = "icons/newremote_c_proj.gif"; //$NON-NLS-1$
		wizard_id = "com.ibm.etools.aix.ui.newRemoteProjectWizard"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.wizard_name_0; 
	}
	
}
