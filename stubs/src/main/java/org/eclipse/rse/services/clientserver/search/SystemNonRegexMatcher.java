// Stand-in for RSE's SystemNonRegexMatcher (matches a string against a search string in which '*' stands for any
// run of characters, '?' for one character and '\' makes the next character literal), outside code: only what
// this build's callers use.
package org.eclipse.rse.services.clientserver.search;

import java.util.regex.Pattern;

public class SystemNonRegexMatcher {

	private final Pattern pattern;

	/**
	 * @param searchString the string with wildcards
	 * @param ignoreCase whether upper and lower case are the same
	 * @param isFileName whether a file name is matched (unused: names and text match alike here)
	 */
	public SystemNonRegexMatcher(String searchString, boolean ignoreCase, boolean isFileName) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < searchString.length(); i++) {
			char c = searchString.charAt(i);
			if (c == '\\' && i + 1 < searchString.length())
				regex.append(Pattern.quote(String.valueOf(searchString.charAt(++i))));
			else if (c == '*')
				regex.append(".*"); //$NON-NLS-1$
			else if (c == '?')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		pattern = Pattern.compile(regex.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
	}

	/** True when the whole string matches. */
	public boolean match(String input) {
		return input != null && pattern.matcher(input).matches();
	}
}
