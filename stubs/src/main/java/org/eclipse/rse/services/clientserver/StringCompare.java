// Stand-in for RSE's StringCompare (a text against a pattern in which '*' stands for any characters), outside code:
// only what this build's callers use; it hands on to DStore's StringCompare stand-in, the same service.
package org.eclipse.rse.services.clientserver;

public class StringCompare {

	/** @param noCase whether upper and lower case are the same */
	public static boolean compare(String pattern, String compareStr, boolean noCase) {
		return org.eclipse.dstore.core.util.StringCompare.compare(pattern, compareStr, noCase);
	}
}
