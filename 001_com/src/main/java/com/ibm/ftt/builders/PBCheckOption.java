package com.ibm.ftt.builders;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A build option shown as a check box; its value is "true" or "false".
 */
public class PBCheckOption extends PBBuilderOption {
	private Button check;

	public PBCheckOption(String key, String label) {
		super(key, label);
	}

	/**
	 * Creates the check box, labelled with this option's label.
	 */
	public Control createControl(Composite parent) {
		check = new Button(parent, SWT.CHECK);
		check.setText(getLabel());
		check.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		return check;
	}

	public Button getButton() {
		return check;
	}

	public String getValue() {
		// Valid only after createControl has made the check box; the text is "true" or "false".
		return String.valueOf(check.getSelection());
	}

	public void setValue(String value) {
		if (value == null) return;
		// Any text but "true", in any case, clears the box; null leaves it as it is.
		check.setSelection(value.equalsIgnoreCase("true"));
	}
}
