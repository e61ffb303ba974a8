// Stand-in for RSE's NamePatternMatcher (matches names against a generic name), outside code: only what this
// build's callers use. In the pattern '*' stands for any run of characters and '?' for one character.
package org.eclipse.rse.services.clientserver;

import java.util.regex.Pattern;

public class NamePatternMatcher implements IMatcher {

	private final Pattern pattern;

	/**
	 * @param namePattern the generic name, e.g. *.xml
	 * @param allowWildcards whether '*' and '?' are wildcards; if not, the pattern is a plain name
	 * @param caseSensitive whether upper and lower case differ
	 */
	public NamePatternMatcher(String namePattern, boolean allowWildcards, boolean caseSensitive) {
		StringBuilder regex = new StringBuilder();
		for (char c : namePattern.toCharArray()) {
			if (allowWildcards && c == '*')
				regex.append(".*"); //$NON-NLS-1$
			else if (allowWildcards && c == '?')
				regex.append('.');
			else
				regex.append(Pattern.quote(String.valueOf(c)));
		}
		pattern = Pattern.compile(regex.toString(), caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	}

	public boolean matches(String name) {
		return name != null && pattern.matcher(name).matches();
	}
}
