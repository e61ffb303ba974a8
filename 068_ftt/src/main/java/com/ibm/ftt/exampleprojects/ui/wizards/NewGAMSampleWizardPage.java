/*
 * Provides a sample-project wizard page that shows only the name and location groups inherited
 * from its parent page type, followed by four empty filler rows. The two constructors pass their
 * arguments straight to the parent. createControl builds the controls, gives the name field focus
 * and clears any message. validatePage defers to the parent's performPageValidation.
 */
package com.ibm.ftt.exampleprojects.ui.wizards;

import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalBasicNewProjectResourceWizard;
import com.ibm.ftt.ui.views.projects.local.wizards.PBLocalNewProjectWizardPage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * Wizard page for a new sample project, showing the project name and location.
 */
public class NewGAMSampleWizardPage extends PBLocalNewProjectWizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-N$

	/**
	 * @param pageName
	 */
	public NewGAMSampleWizardPage(String pageName, PBLocalBasicNewProjectResourceWizard newProjectResourceWizard) {
		super(pageName, newProjectResourceWizard);
	}

	/**
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public NewGAMSampleWizardPage(String pageName, String title,
			ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}
	
	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {		
			//			inner composite
			Composite composite= new Composite(parent, SWT.NULL);
			// Children built by the helpers can take the parent's font from this composite.
			composite.setFont(parent.getFont());		
			
			// Must run before the group helpers so that any dialog-unit sizing they do has font
			// metrics to use.
			initializeDialogUnits(parent);
 
			// F1 help
			PlatformUI.getWorkbench().getHelpSystem().setHelp(composite, "com.ibm.etools.zoside.infopop.prwp0011");
			
			// One column, so each group and filler takes a full row.
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			composite.setLayout(layout);
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
			// Group for project name and location
			createProjectNameGroup(composite);
			createProjectLocationGroup(composite);
			// Four one-column fillers add blank rows below the location group.
			createHorizontalFiller(composite, 1);
			createHorizontalFiller(composite, 1);
			createHorizontalFiller(composite, 1);
			createHorizontalFiller(composite, 1);
			
			// set initial focus
			projectNameField.setFocus();
		
			// Clears both messages so the page opens showing neither.
			setErrorMessage(null);
			setMessage(null);
			// Registers the composite as this page's control, which the wizard needs before it can
			// show the page.
			setControl(composite);		
	}
	
	/**
	 * Overrides page validation to use the parent's performPageValidation result directly.
	 */
	protected boolean validatePage() {
	    return performPageValidation();
	   
	  }

}
