package com.ibm.ftt.dataeditor.ui.listeners;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Lets only a start position into a dynamic field's start: digits, or a leading plus that makes it an offset
 * from the field before.
 */
public class DynamicStartVerifyListener implements VerifyListener {
	public void verifyText(VerifyEvent ve) {
		for (int i = 0; i < ve.text.length(); i++) {
			char c = ve.text.charAt(i);
			// A plus passes only as the first character inserted at position 0. One bad character
			// rejects the whole insertion.
			if (!Character.isDigit(c) && !(c == '+' && ve.start == 0 && i == 0))
				ve.doit = false;
		}
	}
}
