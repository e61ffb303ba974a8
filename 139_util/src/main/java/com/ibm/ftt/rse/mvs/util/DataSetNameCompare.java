package com.ibm.ftt.rse.mvs.util;

import java.util.regex.Pattern;

/**
 * Matches data set names against a data set filter: qualifiers are separated by '.', '%' stands
 * for one character, '*' for any characters within one qualifier, and '**' for any number of
 * qualifiers. Names and filters compare without regard to case, as data set names are upper case.
 */
public class DataSetNameCompare {

	private DataSetNameCompare() {
	}

	/**
	 * Returns true when the name matches the filter; a null filter or name matches nothing.
	 */
	public static boolean compare(String filter, String name) {
		if (filter == null || name == null) {
			return false;
		}
		// matches() needs the whole trimmed name to fit the filter, so "A.B" does not match
		// "A.BC".
		return toPattern(filter.trim()).matcher(name.trim()).matches();
	}

	private static Pattern toPattern(String filter) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < filter.length(); i++) {
			char c = filter.charAt(i);
			if (c == '*') {
				if (i + 1 < filter.length() && filter.charAt(i + 1) == '*') {
					// "**" also swallows the qualifier separator that follows it, so "A.**.B" matches "A.B"
					i++;
					if (i + 1 < filter.length() && filter.charAt(i + 1) == '.') {
						i++;
						// A "**." becomes zero or more whole qualifiers with their dots, e.g.
						// "A.**.B" gives A\.(?:[^.]*\.)*B, matching A.B and A.X.Y.B.
						regex.append("(?:[^.]*\\.)*"); //$NON-NLS-1$
					} else {
						// A "**" not followed by a dot crosses qualifiers, so "A.**" matches
						// "A.B.C".
						regex.append(".*"); //$NON-NLS-1$
					}
				} else {
					regex.append("[^.]*"); //$NON-NLS-1$
				}
			} else if (c == '%') {
				regex.append("[^.]"); //$NON-NLS-1$
			} else {
				// Each other character is quoted so regex metacharacters such as '$' match
				// literally.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
	}
}
