/*
 * Keeps a key and a label and, on createControl, builds an SWT push button showing the label,
 * aligned to the start of its grid cell; getButton returns null until createControl runs, and each
 * further call replaces the kept button.
 */
package com.ibm.ftt.builders;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PBButton {
	

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved.";

	protected Button fButton;
	protected String fLabel, fKey;
/*
 * Constructor for PBButton
 */
public PBButton(String key, String label) {
	super();
	fLabel = label;
	fKey = key;
	}

	public Control createControl(Composite parent) {

		// The GridData set below only takes effect when the parent uses a GridLayout.
		fButton = new Button(parent, SWT.PUSH);

		fButton.setText(getLabel());
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		fButton.setLayoutData(gd);
		return fButton;
	}

	public Button getButton() {
		return fButton;
	}
/**
 * Returns the Key.
 * @return String
 */
public String getKey() {
	return fKey;
}

/**
 * Returns the fLabel.
 * @return String
 */
public String getLabel() {
	return fLabel;
}

}
