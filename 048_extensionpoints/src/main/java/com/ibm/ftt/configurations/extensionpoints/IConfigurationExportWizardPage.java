package com.ibm.ftt.configurations.extensionpoints;

import java.util.HashMap;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.rse.core.model.IHost;

public interface IConfigurationExportWizardPage extends IWizardPage {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	// find the first instance of a key mapping configuration file if more than 1
	public IConfigurationFile getKeyMappingConfigurationFile();
	
	public String getSelectedGroupId();
	public IHost getHost();
	public HashMap getKeyMappings();
	
	public boolean isPrimarySystem();
	public boolean isSplit();
	
	// give the page a handle to the export wizard page for its internal use
	public void setExportWizardPage(IConfigurationExportWizardPage exportWizardPage);
	
	/**
	 * Selects the set by its position in the list shown on the page.
	 */
	public void setSelectedSetIdx(int selectedSetIdx);
}
