// Stand-in for the data tools' routine utilities (outside code): only the members this build's callers use.
package com.ibm.datatools.routines.core.util;

import java.util.Locale;

public class Utility {

	/** The text in upper case (the host's names are upper case). */
	public static String toUpperCase(String text) {
		return text == null ? null : text.toUpperCase(Locale.ENGLISH);
	}

	/** The text with each single quote doubled, to stand inside an SQL string literal; "" for null. */
	public static String doubleQuotesInString(String text) {
		return text == null ? "" : text.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
}
