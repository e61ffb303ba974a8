// Stand-in for DStore's StringCompare (org.eclipse.dstore.core.util.StringCompare): matches a string against a
// pattern in which '*' stands for any run of characters.
package org.eclipse.dstore.core.util;

import java.util.regex.Pattern;

public class StringCompare {

	/**
	 * @param noCase whether upper and lower case are the same
	 */
	public static boolean compare(String pattern, String compareStr, boolean noCase) {
		if (pattern == null || compareStr == null)
			return false;
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray())
			regex.append(c == '*' ? ".*" : Pattern.quote(String.valueOf(c))); //$NON-NLS-1$
		return Pattern.compile(regex.toString(), noCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0)
				.matcher(compareStr).matches();
	}
}
