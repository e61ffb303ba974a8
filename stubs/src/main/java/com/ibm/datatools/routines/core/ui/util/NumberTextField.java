// Stand-in for the data tools' number field (outside code): a text field that takes digits only.
package com.ibm.datatools.routines.core.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class NumberTextField extends Composite {

	public static final int TYPE_INT = 0;

	private final Text text;

	public NumberTextField(Composite parent, int style, int type) {
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		text = new Text(this, style);
		text.addVerifyListener(e -> e.doit = e.text.chars().allMatch(Character::isDigit));
	}

	public Text getText() {
		return text;
	}

	/** The number entered; 0 when none. */
	public int getIntValue() {
		try {
			return Integer.parseInt(text.getText().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		text.setEnabled(enabled);
	}
}
