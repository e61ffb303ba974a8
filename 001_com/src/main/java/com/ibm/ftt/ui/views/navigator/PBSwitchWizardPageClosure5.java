/*
 * Keeps the wizard page's location controls in step with the "use default" check box: the box's
 * state is copied into the page's useDefaults flag, and the browse button, path field and label
 * are enabled only while defaults are off. Turning defaults off also sets a location from the
 * current selection, then clears the path field.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

	/**
	 * Enables or disables the location controls when the "use default" button changes
	 */
	class PBSwitchWizardPageClosure5 extends SelectionAdapter { //SelectionAdapter
	
		private final PBSwitchWizardPage wizardPage;
		private final Button useDefaultsButton;
		
		PBSwitchWizardPageClosure5(PBSwitchWizardPage wizardPage, Button useDefaultsButton) {
			this.wizardPage = wizardPage;
			this.useDefaultsButton = useDefaultsButton;
		}

		public void widgetSelected(SelectionEvent e) {
		
			// The page fields are written directly, so every later read of useDefaults sees the
			// new state.
			wizardPage.useDefaults = this.useDefaultsButton.getSelection();
			wizardPage.browseButton.setEnabled(!wizardPage.useDefaults);
			wizardPage.locationPathField.setEnabled(!wizardPage.useDefaults);
			wizardPage.locationLabel.setEnabled(!wizardPage.useDefaults);
		
			// The field is cleared after setLocationForSelection runs, so it is left empty.
			if (!wizardPage.useDefaults){
				wizardPage.setLocationForSelection();						
				wizardPage.locationPathField.setText("");
			}				
		}
	}
