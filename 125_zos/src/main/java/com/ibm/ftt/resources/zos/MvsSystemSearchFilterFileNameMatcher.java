package com.ibm.ftt.resources.zos;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Matches data set names against one filter pattern. A generic pattern uses the MVS filter
 * wildcards: '*' stands for any run of characters within one qualifier, "**" for any run of
 * characters across qualifiers, and '%' for one character within a qualifier. A regular
 * expression pattern is a Java regular expression the whole name must match.
 */
public class MvsSystemSearchFilterFileNameMatcher {

	/**
	 * Null when the pattern failed to compile; matches then always returns false.
	 */
	private Pattern _pattern;

	/**
	 * @param filter the pattern, e.g. "USER.**.COBOL"
	 * @param caseSensitive true - upper and lower case differ
	 * @param isRegex true - the pattern is a regular expression
	 */
	public MvsSystemSearchFilterFileNameMatcher(String filter, boolean caseSensitive, boolean isRegex) {
		// UNICODE_CASE makes case-insensitive matching fold non-ASCII letters too, not only
		// US-ASCII.
		int flags = caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		String regex = isRegex ? filter : toRegex(filter);
		try {
			_pattern = Pattern.compile(regex, flags);
		} catch (PatternSyntaxException e) {
			// a pattern that is not a valid regular expression matches no name
			_pattern = null;
		}
	}

	/**
	 * Example: "USER.**.COBOL" becomes the quoted characters with ".*" between the dots, so it
	 * matches "USER.A.B.COBOL".
	 */
	private static String toRegex(String filter) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < filter.length(); i++) {
			char c = filter.charAt(i);
			if (c == '*') {
				// A double star is consumed as one token, so "***" becomes ".*" followed by
				// "[^.]*".
				if (i + 1 < filter.length() && filter.charAt(i + 1) == '*') {
					regex.append(".*"); //$NON-NLS-1$
					i++;
				} else {
					regex.append("[^.]*"); //$NON-NLS-1$
				}
			} else if (c == '%') {
				regex.append("[^.]"); //$NON-NLS-1$
			} else {
				// Every other character is quoted, so characters such as '.' and '$' in a filter
				// match literally.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}

	/**
	 * @param name a data set name
	 * @return true - the whole name matches the pattern
	 */
	public boolean matches(String name) {
		return _pattern != null && name != null && _pattern.matcher(name).matches();
	}
}
