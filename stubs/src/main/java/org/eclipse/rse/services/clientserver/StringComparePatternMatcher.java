// Stand-in for RSE's StringComparePatternMatcher (org.eclipse.rse.services.clientserver.StringComparePatternMatcher):
// matches names against a generic name in which '*' stands for any run of characters, ignoring case.
package org.eclipse.rse.services.clientserver;

import org.eclipse.dstore.core.util.StringCompare;

public class StringComparePatternMatcher implements IMatcher {

	private final String pattern;

	public StringComparePatternMatcher(String pattern) {
		this.pattern = pattern;
	}

	public boolean stringMatches(String input) {
		return StringCompare.compare(pattern, input, true);
	}

	public boolean matches(String input) {
		return stringMatches(input);
	}
}
