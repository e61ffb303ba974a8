package com.ibm.ftt.ui.propertypages;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.ICategoryOverrideListener;
import com.ibm.ftt.properties.UnregisteredPropertyException;

/**
 * Joins the fields of a build-property page to the properties of a category instance: each field
 * is registered under its property name. Where the page overrides a category's defaults, the
 * listener is told when the fields come to differ from the defaults, or stop differing.
 */
public class PropertyPageHelper {

	private final boolean override;
	private final ICategoryInstance defaults;
	private final ICategoryOverrideListener listener;
	/**
	 * Registration order is the order of checking and of writing in performOk.
	 */
	private final Map<Text, String> fields = new LinkedHashMap<Text, String>();
	private boolean overridden;

	public PropertyPageHelper(boolean override, ICategoryInstance defaults, ICategoryOverrideListener listener) {
		this.override = override;
		this.defaults = defaults;
		this.listener = listener;
	}

	public ICategoryInstance getDefaults() {
		return defaults;
	}

	public void register(Text field, String propertyName) {
		fields.put(field, propertyName);
		// The defaults are compared only on override pages that have defaults. Elsewhere no
		// listener is added.
		if (override && defaults != null)
			field.addModifyListener(e -> updateOverridden());
	}

	private void updateOverridden() {
		boolean differs = false;
		for (Map.Entry<Text, String> entry : fields.entrySet()) {
			if (entry.getKey().isDisposed())
				continue;
			// A property the defaults lack counts as "", so a non-empty field then differs.
			String value = valueOf(defaults, entry.getValue());
			if (!entry.getKey().getText().equals(value == null ? "" : value)) { //$NON-NLS-1$
				differs = true;
				break;
			}
		}
		// The listener hears only when the state flips, not on every keystroke. The state starts
		// as not overridden.
		if (differs != overridden) {
			overridden = differs;
			if (listener != null)
				listener.categoryOverrideChange(defaults.getCategory(), overridden);
		}
	}

	/** Writes the registered fields still shown into the instance's properties. */
	public void performOk(ICategoryInstance instance) {
		for (Map.Entry<Text, String> entry : fields.entrySet()) {
			// Fields already disposed keep their property's stored value.
			if (entry.getKey().isDisposed())
				continue;
			try {
				instance.setValue(entry.getValue(), entry.getKey().getText());
			} catch (UnregisteredPropertyException e) {
				// not a property of this category
			}
		}
	}

	private static String valueOf(ICategoryInstance instance, String name) {
		try {
			return instance.getValue(name);
		} catch (UnregisteredPropertyException e) {
			return null;
		}
	}
}
