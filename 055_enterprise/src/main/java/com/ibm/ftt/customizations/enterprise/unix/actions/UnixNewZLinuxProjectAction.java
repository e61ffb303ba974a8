/*
 * Configures the inherited new-wizard action to open the zLinux project wizard, with its own icon,
 * wizard id and label.
 */
package com.ibm.ftt.customizations.enterprise.unix.actions;

import com.ibm.ftt.customizations.enterprise.EnterpriseCustomizationsResources;

/**
 * Opens the new zLinux project wizard.
 *
 */
public class UnixNewZLinuxProjectAction extends UnixDefalutNewWizardAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; //$NON-NLS-1$
	
	/**
	 * If this id is not registered under newWizards, run() returns without showing a dialog.
	 */
	public UnixNewZLinuxProjectAction(){
		super();
		image_id = "icons/zlinuxproj.gif"; //$NON-NLS-1$
		wizard_id = "com.ibm.zlinux.wizards.newproject"; //$NON-NLS-1$
		wizard_text = EnterpriseCustomizationsResources.ZLinux_Project; 
	}
	
}
