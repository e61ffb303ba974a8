package com.ibm.ftt.builders;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PBTextOption extends PBBuilderOption {
    private final static String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	private Text text;

	/**
	 * Constructor for PBTextOption.
	 */
	public PBTextOption(String key, String label) {
		super(key, label);
	}

	/**
	 * Creates the label and the text field for this option.
	 */
	public Control createControl(Composite parent) {
		Label l = new Label(parent, SWT.NULL);
		l.setText(getLabel());
	
		text = new Text(parent, SWT.SINGLE | SWT.BORDER);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// Fixed width hint of 400 pixels; HORIZONTAL_ALIGN_FILL alone does not grab extra space.
		gd.widthHint = 400;
		text.setLayoutData(gd);
	
		return text;
	}
	/**
	 * Returns the text of the field.
	 */
	public String getValue() {
		// Valid only after createControl; until then text is null.
		return text.getText();
	}
	
	/**
	 * Sets the text of the field; null is ignored.
	 */
	public void setValue(String value) {
		// A null value leaves the current text unchanged rather than clearing it.
		if (value == null) return;
		String svalue = value;
		text.setText(svalue);		
	}
}
