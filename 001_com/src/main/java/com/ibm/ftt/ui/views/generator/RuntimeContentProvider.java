package com.ibm.ftt.ui.views.generator;

import com.ibm.ftt.ui.views.navigator.PBPlugin;

import org.eclipse.ui.model.WorkbenchContentProvider;

/**
 * GEN: This is a simple default content provider.
 */
class RuntimeContentProvider extends WorkbenchContentProvider {

	private final NewPBProjectLinkWizardPage wizardPage;

	RuntimeContentProvider(NewPBProjectLinkWizardPage wizardPage) {
		this.wizardPage = wizardPage;
	}

	/**
	 * Returns the same two runtime labels whatever element is passed, copied into an Object array
	 * because the content-provider API returns Object[].
	 */
	public Object[] getChildren(Object element) {

		// get the list of valid runtimes to use as the valid content
		String[] runtimes =
			{PBPlugin.getResource("%NewPBProjectLinkWizardPage.runtimeFIRST"),
			PBPlugin.getResource("%NewPBProjectLinkWizardPage.runtimeSECOND")};

		Object[] objects = new Object[runtimes.length];
		System.arraycopy(runtimes, 0, objects, 0, runtimes.length);

		return objects;
	}
}
