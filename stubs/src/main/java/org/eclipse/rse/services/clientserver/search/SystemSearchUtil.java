// Stand-in for RSE's SystemSearchUtil (helpers of remote search), outside code: only what this build's callers
// use.
package org.eclipse.rse.services.clientserver.search;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SystemSearchUtil {

	private static final SystemSearchUtil INSTANCE = new SystemSearchUtil();

	public static SystemSearchUtil getInstance() {
		return INSTANCE;
	}

	/** True when the string compiles as a regular expression. */
	public boolean isValidRegex(String regex) {
		try {
			Pattern.compile(regex);
			return true;
		} catch (PatternSyntaxException e) {
			return false;
		}
	}
}
