package com.ibm.ftt.dataeditor.ui.listeners;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets only digits into a text field, and a minus sign too when the number may be negative.
 */
public class IntegerVerifyListener implements VerifyListener {
	private final boolean allowNegative;

	public IntegerVerifyListener(boolean allowNegative) {
		this.allowNegative = allowNegative;
	}

	public void verifyText(VerifyEvent ve) {
		for (char c : ve.text.toCharArray()) {
			// A minus passes anywhere and any number of times. One bad character rejects the whole
			// insertion.
			if (!Character.isDigit(c) && !(allowNegative && c == '-'))
				ve.doit = false;
		}
	}
}
