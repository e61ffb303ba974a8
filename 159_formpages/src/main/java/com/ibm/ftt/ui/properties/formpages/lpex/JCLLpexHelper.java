package com.ibm.ftt.ui.properties.formpages.lpex;

import com.ibm.ftt.properties.IProperty;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.impl.InstanceHelper;
import com.ibm.lpex.core.LpexDocumentListener;
import com.ibm.lpex.core.LpexView;

import java.util.HashMap;
import java.util.Map;

/**
 * Joins JCL fields to the properties of a category instance, as TextFieldHelper does for text
 * fields: a change of a field's document is saved in its property; initialize shows the saved
 * values.
 */
public class JCLLpexHelper implements LpexDocumentListener {

	/**
	 * The category instance whose saved values initialize shows in the fields.
	 */
	private ICategoryInstance instance;

	private InstanceHelper instanceHelper;

	/**
	 * A field is looked up by property in initialize, by view in documentChanged, and its property
	 * by field when saving.
	 */
	private Map<String, JCLLpexSourceViewer> propertiesToFields = new HashMap<String, JCLLpexSourceViewer>();

	private Map<LpexView, JCLLpexSourceViewer> viewsToFields = new HashMap<LpexView, JCLLpexSourceViewer>();

	private Map<JCLLpexSourceViewer, String> fieldsToProperties = new HashMap<JCLLpexSourceViewer, String>();

	private boolean initializing;

	public JCLLpexHelper(ICategoryInstance instance) {
		this.instance = instance;
		instanceHelper = new InstanceHelper(instance);
	}

	/**
	 * The view is the key because documentChanged is given only the view, not the field.
	 */
	public void register(JCLLpexSourceViewer field, String property) {
		propertiesToFields.put(property, field);
		fieldsToProperties.put(field, property);
		viewsToFields.put(field.getLpexView(), field);
		field.getLpexView().addLpexDocumentListener(this);
	}

	/**
	 * Shows the saved value of each registered property in its field.
	 */
	public void initialize() {
		// While set, documentChanged saves nothing, so showing a saved value is not written back
		// as an edit.
		initializing = true;
		try {
			for (IProperty property : instance.getProperties()) {
				JCLLpexSourceViewer field = propertiesToFields.get(property.getName());
				// A property without a registered field, or with a null value, leaves the fields
				// as they are.
				if (field != null && property.getValue() != null)
					field.setText(property.getValue());
			}
		} finally {
			// Reset even if setText throws, so later edits are still saved.
			initializing = false;
		}
	}

	/**
	 * Saves the text of the changed field in its property.
	 */
	public void documentChanged(LpexView view, int type, int line, int position, int count) {
		// The event's type, line, position and count are not used: the whole text of the field is
		// saved on every change.
		JCLLpexSourceViewer field = viewsToFields.get(view);
		if (field == null || initializing)
			return;
		instanceHelper.setValue(fieldsToProperties.get(field), field.getText());
	}
}
