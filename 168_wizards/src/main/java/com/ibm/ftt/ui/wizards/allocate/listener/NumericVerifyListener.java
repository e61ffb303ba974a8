/*
 * Vetoes any SWT text change whose inserted characters include a non-digit, so attached fields
 * accept only digit input.
 */
package com.ibm.ftt.ui.wizards.allocate.listener;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class NumericVerifyListener implements VerifyListener
{
	public void verifyText(VerifyEvent ve)
	{
		String changes = ve.text;
		// Empty inserted text, as in a deletion, skips the loop and leaves doit unchanged.
		for (int i = 0; i < changes.length(); i++)
		{
			// Character.isDigit also accepts non-ASCII Unicode digits.
			if (! Character.isDigit(changes.charAt(i)))
				ve.doit = false;
		}
	}
}
