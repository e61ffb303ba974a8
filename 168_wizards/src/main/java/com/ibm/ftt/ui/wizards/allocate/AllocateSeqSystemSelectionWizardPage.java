/*
 * Wizard page that takes the name of a new sequential data set, keeping the parent name page's
 * behaviour and setting only its own title, description and image.
 */
package com.ibm.ftt.ui.wizards.allocate;

import com.ibm.ftt.ui.wizards.WizardsPlugin;
import com.ibm.ftt.ui.wizards.WizardsResources;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class AllocateSeqSystemSelectionWizardPage extends AllocateDataSetNameWizardPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * @param pageName
	 */
	public AllocateSeqSystemSelectionWizardPage(IStructuredSelection selection, String pageName, BasicNewResourceWizard allocatePDSWizard) {
		super(selection, pageName, allocatePDSWizard);

		setTitle(WizardsResources.AllocateSEQSystemSelectionWizardPage_title);
		setDescription(WizardsResources.AllocateSEQSystemSelectionWizardPage_description);

		// Sets this page's image to the plugin's MVS file wizard image.
		setImageDescriptor(WizardsPlugin.getImageDescriptor(WizardsResources.IMG_MVSFILE_WIZARD));

	}
}
