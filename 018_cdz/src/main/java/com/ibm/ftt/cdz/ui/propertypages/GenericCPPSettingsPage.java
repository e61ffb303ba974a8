package com.ibm.ftt.cdz.ui.propertypages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

/**
 * The C/C++ settings page of a wizard: the tabs of the C/C++ settings (procedures and steps, user variables).
 */
public class GenericCPPSettingsPage extends WizardPage {

	private CPPTabCreator fTabCreator = new CPPTabCreator(false);

	public GenericCPPSettingsPage() {
		super("CPP"); //$NON-NLS-1$
	}

	public void createControl(Composite parent) {
		// The page's control is the one the tab creator builds for the given parent.
		setControl(fTabCreator.createControl(parent));
	}
}
