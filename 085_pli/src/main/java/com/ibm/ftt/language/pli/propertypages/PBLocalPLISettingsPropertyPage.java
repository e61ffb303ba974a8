/*
 * Hosts property tabs that a PBLocalPLITabCreator builds, backed by category instances. The
 * setters store the override flag, listener, instance and defaults, and createContents reads them,
 * so they take effect only if called first. createContents adds an override helper, drops the
 * Default and Apply buttons when an instance or defaults exist, and fills the tabs from the
 * instance, or else from the defaults.
 */
package com.ibm.ftt.language.pli.propertypages;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

public class PBLocalPLISettingsPropertyPage extends PropertyPage implements
		IPropertiesPropertyPage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	/**
	 * Assigned while the object is constructed, so a subclass that overrides getTabCreator runs
	 * its version before the subclass's own fields are initialised.
	 */
	protected PBLocalPLITabCreator fTabCreator = getTabCreator();
	protected String dirName;
	protected boolean override;
	protected ICategoryInstance instance;
	protected ICategoryInstance defaults;
	protected ICategoryOverrideListener listener;

	protected PBLocalPLITabCreator getTabCreator() {
		return new PBLocalPLITabCreator();
	}

	protected Control createContents(Composite parent) {
		if (override) {
			PropertyPageHelper helper = new PropertyPageHelper(override,
					defaults, listener);
			fTabCreator.setHelper(helper);
		}

		Control control = fTabCreator.createControl(parent);
		if (instance != null || defaults != null)
			noDefaultAndApplyButton();

		initializeValues();
		return control;
	}

	protected void initializeValues() {
		if (instance != null)
			fTabCreator.initializePropertyPages(instance, this);
		else if (defaults != null)
			fTabCreator.initializePropertyPages(defaults, this);
	}

	/*
	 * @see PreferencePage#performOk()
	 */
	public boolean performOk() {
		// Values are written only to the instance; when the tabs were filled from defaults alone,
		// OK stores nothing.
		if (instance != null)
			fTabCreator.updateInstance(instance);
		return true;
	}

	public void setCategoryInstance(ICategoryInstance instance) {
		this.instance = instance;
	}

	public void setDefaultCategoryInstance(ICategoryInstance defaults) {
		this.defaults = defaults;
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

	public void setCategoryOverrideListener(ICategoryOverrideListener l) {
		this.listener = l;
	}

}
