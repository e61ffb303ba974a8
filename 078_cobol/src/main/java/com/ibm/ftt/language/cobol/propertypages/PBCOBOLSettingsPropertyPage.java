package com.ibm.ftt.language.cobol.propertypages;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.IPropertiesPropertyPage;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.ui.propertypages.PropertyPageHelper;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Property page for COBOL settings (procedures and steps, JCL substitution) of a z/OS file resource, a
 * logical resource, or a category instance with its defaults, picked in that order.
 */
public class PBCOBOLSettingsPropertyPage extends PropertyPage implements IPropertiesPropertyPage {

	/**
	 * This field initializer calls the overridable getTabCreator, so a subclass override runs
	 * before that subclass's own fields are set.
	 */
	protected PBCobolTabCreator fTabCreator = getTabCreator();
	protected ICategoryInstance instance;
	protected ICategoryInstance defaults;
	protected boolean override;
	private ICategoryOverrideListener listener;

	protected PBCobolTabCreator getTabCreator() {
		return new PBCobolTabCreator(false);
	}

	protected Control createContents(Composite parent) {
		// The options tab takes the helper in its constructor, so it is set before createControl.
		if (override)
			fTabCreator.setHelper(new PropertyPageHelper(override, defaults, listener));
		Control control = fTabCreator.createControl(parent);
		// A page backed by a category instance or by defaults drops the Restore Defaults and Apply
		// buttons.
		if (instance != null || defaults != null)
			noDefaultAndApplyButton();
		// Values are loaded only after createControl has made the tabs they fill.
		initializeValues();
		return control;
	}

	protected void initializeValues() {
		// A z/OS file takes precedence over a logical resource, then the instance, then the
		// defaults; with none of these, nothing is loaded.
		if (getElement() instanceof MVSFileResource)
			fTabCreator.initializePropertyPages(((MVSFileResource) getElement()).getZOSResource(), this);
		else if (getElement() instanceof ILogicalResource)
			fTabCreator.initializePropertyPages((ILogicalResource) getElement(), this);
		else if (instance != null)
			fTabCreator.initializePropertyPages(instance, this);
		else if (defaults != null)
			fTabCreator.initializePropertyPages(defaults, this);
	}

	public boolean performOk() {
		// Saves to the same target initializeValues read from.
		if (getElement() instanceof MVSFileResource)
			fTabCreator.setProps(((MVSFileResource) getElement()).getZOSResource());
		else if (getElement() instanceof ILogicalResource)
			fTabCreator.setProps((ILogicalResource) getElement());
		else if (instance != null)
			fTabCreator.updateInstance(instance);
		// With neither a resource nor an instance, as for defaults alone, nothing is saved, and OK
		// always closes the page.
		return true;
	}

	protected void performDefaults() {
		fTabCreator.restoreDefaults();
	}

	public void setCategoryInstance(ICategoryInstance instance) {
		this.instance = instance;
	}

	public void setDefaultCategoryInstance(ICategoryInstance defaultInstance) {
		this.defaults = defaultInstance;
	}

	public void setOverride(boolean override) {
		this.override = override;
	}

	public void setCategoryOverrideListener(ICategoryOverrideListener listener) {
		this.listener = listener;
	}
}
