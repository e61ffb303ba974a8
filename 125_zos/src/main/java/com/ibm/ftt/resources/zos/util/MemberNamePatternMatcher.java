package com.ibm.ftt.resources.zos.util;

import java.util.regex.Pattern;

import org.eclipse.rse.services.clientserver.IMatcher;

/**
 * Matches member names against a z/OS member name pattern: '*' stands for any run of characters,
 * '%' and '?' for one character.
 */
public class MemberNamePatternMatcher implements IMatcher {

	private final Pattern pattern;

	/**
	 * @param filter the member name pattern
	 * @param caseSensitive whether upper and lower case differ
	 */
	public MemberNamePatternMatcher(String filter, boolean caseSensitive) {
		StringBuilder regex = new StringBuilder();
		// Unlike the data set matcher, '*' here also crosses dots and there is no regex mode. A
		// null filter throws NullPointerException.
		for (char c : filter.toCharArray()) {
			if (c == '*') {
				regex.append(".*"); //$NON-NLS-1$
			} else if (c == '%' || c == '?') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		// Without UNICODE_CASE, only US-ASCII letters fold case.
		pattern = Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE);
	}

	public boolean matches(String name) {
		return name != null && pattern.matcher(name).matches();
	}
}
