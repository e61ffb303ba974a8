package com.ibm.ftt.ui.propertypages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.utils.PBStatusDialog;

/**
 * Base of the options dialogs of the build-property tabs: labelled fields, values of a
 * property-group category instance, and field tool tips naming the default value of a resource's
 * property.
 */
public class GenericPropertiesDialog extends PBStatusDialog {

	public GenericPropertiesDialog(Shell parentShell, boolean defaultButtons) {
		super(parentShell, defaultButtons);
	}

	/**
	 * A label filling its column horizontally.
	 */
	public Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.LEFT);
		label.setText(text);
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		return label;
	}

	/**
	 * An empty label spanning horizontalSpan columns, to pad a grid row.
	 */
	public Label createHorizontalFiller(Composite parent, int horizontalSpan) {
		Label label = new Label(parent, SWT.LEFT);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = horizontalSpan;
		label.setLayoutData(data);
		return label;
	}

	public Text createTextField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return text;
	}

	/**
	 * A multi-line field, sized at 50 by 100 pixels before the layout grows its width.
	 */
	public Text createTextEditField(Composite parent) {
		Text text = new Text(parent, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		data.heightHint = 100;
		text.setLayoutData(data);
		return text;
	}

	public Button createCheckbox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return button;
	}

	/** The value of a property of the instance; null when the instance has no such property. */
	public String getValue(ICategoryInstance instance, String name) {
		try {
			return instance.getValue(name);
		} catch (UnregisteredPropertyException e) {
			return null;
		}
	}

	/** Sets a property of the instance; a property the instance does not have is not set. */
	public void setValue(ICategoryInstance instance, String name, String value) {
		try {
			instance.setValue(name, value);
		} catch (UnregisteredPropertyException e) {
			// not a property of this category
		}
	}

	/** Shows the default value of the resource's property as the field's tool tip. */
	public void setToolTipText(IPhysicalResource physicalResource, ILogicalResource logicalResource, String key, Text field) {
		// The logical resource is used in preference to the physical one. With neither, the field
		// is left as it is.
		Object resource = logicalResource != null ? logicalResource : physicalResource;
		if (resource == null)
			return;
		IResourceProperties properties = ResourcePropertiesManager.INSTANCE.getResourceProperties(resource);
		// When there is no properties object, or no default or an empty one, the tool tip is left
		// unchanged rather than cleared.
		String value = properties == null ? null : properties.getDefaultValue(key);
		if (value != null && value.length() > 0)
			field.setToolTipText(value);
	}
}
