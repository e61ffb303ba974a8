package com.ibm.ftt.dataeditor.ui.listeners;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets only the characters of a decimal or floating-point number into a text field: digits, signs, a decimal
 * point and an exponent mark.
 */
public class FloatingPointVerifyListener implements VerifyListener {
	public void verifyText(VerifyEvent ve) {
		for (char c : ve.text.toCharArray()) {
			// Characters are checked one by one, not their order, so "1e+.-" passes. A deletion
			// has no text and always passes.
			if (!Character.isDigit(c) && "+-.Ee".indexOf(c) < 0) //$NON-NLS-1$
				ve.doit = false;
		}
	}
}
