package com.ibm.ftt.ui.views.projects.local.wizards;

import java.util.Properties;

/**
 * The local COBOL preprocessor options page of the new local project wizard: the fields of the
 * PL/I preprocessor page, filled from the COBOL_LOCALPREPROCESSOR_* build properties.
 */
public class PBLocalPreprocessorOptionsWizardPage extends PBLocalPLIPreprocessorOptionsWizardPage {

	private static final String COBOL_PREFIX = "com.ibm.ftt.ui.views.navigator.COBOL_LOCALPREPROCESSOR_"; //$NON-NLS-1$
	private static final String PLI_PREFIX = "com.ibm.ftt.ui.views.navigator.PLI_LOCALPREPROCESSOR_"; //$NON-NLS-1$

	public PBLocalPreprocessorOptionsWizardPage(String pageName) {
		super(pageName);
	}

	/**
	 * Sets the fields from the COBOL preprocessor properties; a null Properties leaves the page unchanged.
	 */
	@Override
	public void updateValues(Properties properties) {
		if (properties == null) {
			return;
		}
		// COBOL keys are renamed to the PL/I keys the parent page reads. For example,
		// COBOL_LOCALPREPROCESSOR_X becomes PLI_LOCALPREPROCESSOR_X under the same prefix. All
		// other keys are dropped, so PL/I values never reach this page.
		Properties cobol = new Properties();
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(COBOL_PREFIX)) {
				cobol.setProperty(PLI_PREFIX + key.substring(COBOL_PREFIX.length()), properties.getProperty(key));
			}
		}
		super.updateValues(cobol);
	}
}
