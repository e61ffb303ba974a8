/*
 * Refuses any edit whose inserted text contains a character that Character.isDigit rejects;
 * deletions, with empty text, are not refused.
 */
package com.ibm.ftt.dataeditor.ui.listeners;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class NumericVerifyListener implements VerifyListener {
	public void verifyText(VerifyEvent ve) {
		String changes = ve.text;
		for (int i=0;i<changes.length();i++){
			if (!Character.isDigit(changes.charAt(i))) ve.doit = false;
		}
	}
}
