// Stand-in for RSE's StringCompare of the services (a name matched against a pattern with * wildcards), outside
// code: it hands on to DStore's StringCompare, the same comparison.
package org.eclipse.rse.services.clientserver;

public class StringCompare {

	public static boolean compare(String pattern, String compareStr, boolean noCase) {
		return org.eclipse.dstore.core.util.StringCompare.compare(pattern, compareStr, noCase);
	}
}
