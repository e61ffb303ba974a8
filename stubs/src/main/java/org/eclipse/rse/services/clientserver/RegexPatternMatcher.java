// Stand-in for RSE's RegexPatternMatcher (tells whether a string matches a regular expression), outside code: only
// what this build's callers use; java.util.regex does the matching.
package org.eclipse.rse.services.clientserver;

import java.util.regex.Pattern;

public class RegexPatternMatcher implements IMatcher {

	private final Pattern pattern;

	public RegexPatternMatcher(String regex) {
		pattern = Pattern.compile(regex);
	}

	/** True when the whole string matches the expression. */
	public boolean stringMatches(String input) {
		return input != null && pattern.matcher(input).matches();
	}

	public boolean matches(String input) {
		return stringMatches(input);
	}
}
