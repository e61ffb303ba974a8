/*
 * Builds the wizard for allocating a sequential data set as three pages added in order: a system
 * selection page, a data set type page and an allocation attributes page. The constructor clears
 * the folder flag first, so both later pages are built for a non-folder data set, and the first
 * page object is handed to the third page.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;

public class AllocateSeqWizard extends AllocateDataSetWizard {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$

	public AllocateSeqWizard() {
		// Must be set before addPages runs, because both pages built there read fFolderFlag at
		// construction time.
		fFolderFlag = false;
	}

	public void addPages() {
		// Created first because the attributes page below takes mainPage as a constructor
		// argument.
		mainPage = new AllocateSeqSystemSelectionWizardPage(getSelection(), WizardsResources.AllocatePDSWizard_title, this);
		addPage(mainPage);
		// Uses the shared type page, given the sequential title and description below instead of
		// the partitioned ones.
		fAllocatePDSFunctionalWizardPage = new AllocateDataSetTypeWizardPage(this, fFolderFlag, getSelection());
		fAllocatePDSFunctionalWizardPage.setTitle(WizardsResources.AllocateSEQFunctionalWizardPage_title);
		fAllocatePDSFunctionalWizardPage.setDescription(WizardsResources.AllocateSEQFunctionalWizardPage_description);
		fAllocatePDSFunctionalWizardPage.setImageDescriptor(WizardsPlugin.getImageDescriptor(WizardsResources.IMG_MVSFILE_WIZARD));
		addPage(fAllocatePDSFunctionalWizardPage);
		fAllocatePDSWizardPage = new AllocatePDSWizardPage(this, fFolderFlag, mainPage);
		fAllocatePDSWizardPage.setTitle(WizardsResources.AllocatePDSWizardPage_title);
		fAllocatePDSWizardPage.setDescription(WizardsResources.AllocatePDSWizardPage_description);
		fAllocatePDSWizardPage.setImageDescriptor(WizardsPlugin.getImageDescriptor(WizardsResources.IMG_MVSFILE_WIZARD));
		addPage(fAllocatePDSWizardPage);
	}

}
