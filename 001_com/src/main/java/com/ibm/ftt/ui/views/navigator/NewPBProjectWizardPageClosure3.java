/*
 * Forwards a selection of the import button to handleImportButtonPressed on the wizard page that
 * was passed to the constructor, and ignores the event's details.
 */
package com.ibm.ftt.ui.views.navigator;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selection listener for the import button
 */
class NewPBProjectWizardPageClosure3 extends SelectionAdapter {
	private final NewPBProjectWizardPage	wizardPage;

	/**
	 * NewPBProjectWizardPageClosure3 constructor.
	 */
	NewPBProjectWizardPageClosure3(NewPBProjectWizardPage wizardPage) {
		this.wizardPage = wizardPage;
	}

	/**
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected(SelectionEvent e) {
		wizardPage.handleImportButtonPressed();
	}
}
