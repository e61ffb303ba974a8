package com.ibm.ftt.ui.propertypages;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;

/**
 * Marks the tab of a build-property page whose fields override the category's defaults: each field of the tab
 * is registered under its property name, and while the text of any of them differs from the default value the
 * tab's text starts with "*".
 */
public class TabItemOverrideHelper {

	private static final String MARK = "*"; //$NON-NLS-1$

	private final ICategoryInstance defaults;
	private final TabItem item;
	private final Map<Text, String> fields = new LinkedHashMap<Text, String>();

	public TabItemOverrideHelper(ICategoryInstance defaults, TabItem item) {
		this.defaults = defaults;
		this.item = item;
	}

	public void register(Text field, String propertyName) {
		fields.put(field, propertyName);
		field.addModifyListener(e -> update());
	}

	/** The field was filled with its value: the tab's mark follows it. */
	public void initialValue(Text field) {
		// Recomputes the mark over all registered fields, not only this one.
		update();
	}

	private void update() {
		if (defaults == null || item.isDisposed())
			return;
		boolean differs = false;
		for (Map.Entry<Text, String> entry : fields.entrySet()) {
			if (entry.getKey().isDisposed())
				continue;
			String value;
			try {
				value = defaults.getValue(entry.getValue());
			} catch (UnregisteredPropertyException e) {
				// A property the defaults lack is skipped and never makes the tab differ.
				continue;
			}
			if (!entry.getKey().getText().equals(value == null ? "" : value)) { //$NON-NLS-1$
				differs = true;
				break;
			}
		}
		String text = item.getText();
		boolean marked = text.startsWith(MARK);
		// The mark is added or removed only on a change of state, so repeated updates never stack
		// "*".
		if (differs && !marked)
			item.setText(MARK + text);
		else if (!differs && marked)
			item.setText(text.substring(MARK.length()));
	}
}
