package com.ibm.ftt.rse.mvs.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Builds the text shown for a status of the host file service: a message id made of the message
 * number and a severity letter (I for 0-999, W for the 1000s, E for the 2000s, S otherwise),
 * followed by the localized text of that number with the host's message, opcode, return code and
 * reason filled in as {0} to {3}. Numbers without a text of their own get the generic text.
 */
public class FFSMessageUtil implements IMVSConstants {

	private static final String BUNDLE_NAME = "com.ibm.ftt.rse.mvs.util.FFSMessages"; //$NON-NLS-1$
	private static final String GENERIC_KEY = "generic"; //$NON-NLS-1$

	private FFSMessageUtil() {
	}

	public static String getMessage(int msgNo, int opcode, int rc, int reason, String msg) {
		if (msg == null)
			msg = ""; //$NON-NLS-1$
		// Lookup order: the number's own text, then the generic text, then the host message alone.
		String text = getText(Integer.toString(msgNo));
		if (text == null)
			text = getText(GENERIC_KEY);
		if (text == null)
			text = "{0}"; //$NON-NLS-1$
		// Numbers are passed as strings so they are not grouped by locale, e.g. 2106 not "2,106".
		String body = MessageFormat.format(text, new Object[] { msg.trim(), String.valueOf(opcode),
				String.valueOf(rc), String.valueOf(reason) });
		// The trim drops the trailing blank when the body is empty.
		return (getMessageId(msgNo) + " " + body).trim(); //$NON-NLS-1$
	}

	/**
	 * "FFS" and the number in four digits, then the severity letter, e.g. 2106 gives FFS2106E.
	 */
	private static String getMessageId(int msgNo) {
		char severity;
		if (msgNo >= 0 && msgNo <= 999)
			severity = 'I';
		else if (msgNo >= 1000 && msgNo <= 1999)
			severity = 'W';
		else if (msgNo >= 2000 && msgNo <= 2999)
			severity = 'E';
		else
			severity = 'S';
		// A negative number gets severity S and is shown without its sign, e.g. -5 gives FFS0005S.
		String number = Integer.toString(Math.abs(msgNo));
		// Padding only reaches four digits; longer numbers stay whole, e.g. 12345 gives FFS12345S.
		while (number.length() < 4)
			number = "0" + number; //$NON-NLS-1$
		return "FFS" + number + severity; //$NON-NLS-1$
	}

	private static String getText(String key) {
		try {
			// A missing bundle or a missing key both give null, so the caller falls back.
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault(),
					FFSMessageUtil.class.getClassLoader());
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

}
