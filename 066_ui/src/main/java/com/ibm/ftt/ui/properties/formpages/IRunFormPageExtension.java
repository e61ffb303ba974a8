package com.ibm.ftt.ui.properties.formpages;

import com.ibm.ftt.properties.ICategoryInstance;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;

/**
 * Builds the code coverage and debug pages of a property group's run options.
 */
public interface IRunFormPageExtension {

	void createAndInitializeCodeCoveragePage(IManagedForm managedForm, Composite parent, ICategoryInstance instance);

	/**
	 * Unlike the coverage page, the debug page is also given systemName.
	 */
	void createAndInitializeDebugPage(IManagedForm managedForm, Composite parent, ICategoryInstance instance, String systemName);
}
