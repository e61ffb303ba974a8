/*
 * Connects the location "browse" button to the wizard page, which opens the location browser
 * itself.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

	/**
	 * Opens the location browser
	 */
	class PBSwitchWizardPageClosure7 extends SelectionAdapter { //SelectionAdapter
		
		private final PBSwitchWizardPage wizardPage;
		
		PBSwitchWizardPageClosure7(PBSwitchWizardPage wizardPage) {
			this.wizardPage = wizardPage;
		}

		public void widgetSelected(SelectionEvent event) {
			// Each press calls the page again; no state is kept here.
			wizardPage.handleLocationBrowseButtonPressed();
		}
	}
