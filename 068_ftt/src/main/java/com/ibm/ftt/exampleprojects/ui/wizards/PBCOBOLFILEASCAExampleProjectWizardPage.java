/*
 * Wizard page for the COBOL example project that passes the preselected property group to its
 * parent page and skips the parent's validation while the inherited set field is null.
 */
package com.ibm.ftt.exampleprojects.ui.wizards;

import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalBasicNewProjectResourceWizard;

public class PBCOBOLFILEASCAExampleProjectWizardPage extends
		PBLocalNewSampleProjectWizardPage {
	final static public String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Inc. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
	private IPropertyGroup groupToSelect;

	public PBCOBOLFILEASCAExampleProjectWizardPage(
			String pageName,
			PBLocalBasicNewProjectResourceWizard newProjectResourceWizard,
			IPropertyGroup groupToSelect) {

		super(pageName,newProjectResourceWizard, groupToSelect);

	}

	@Override
	protected boolean validatePage() {
		   	
		// With no set the page counts as valid, so the parent's checks run only once a set exists.
		if (set == null) return true;
		return super.validatePage();
	}
	
}
