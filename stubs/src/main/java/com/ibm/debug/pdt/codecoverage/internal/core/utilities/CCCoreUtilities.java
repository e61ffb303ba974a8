// Stand-in for the code coverage engine's utilities (outside code): reads a startup key into its parameters.
package com.ibm.debug.pdt.codecoverage.internal.core.utilities;

import com.ibm.debug.pdt.codecoverage.internal.core.CCParams;

public class CCCoreUtilities {

	/**
	 * Puts each name=value entry of the key (its "CC,," prefix aside) into the parameters; false when an entry has
	 * no name or the view is not one the engine knows.
	 */
	public static boolean processStartupkey(String key, CCParams params) {
		boolean valid = true;
		for (String entry : CCStartupKeyGenerator.stripStartupKeyPrefix(key).split(",")) { //$NON-NLS-1$
			if (entry.isEmpty())
				continue;
			int equals = entry.indexOf('=');
			if (equals < 1) {
				valid = false;
				continue;
			}
			params.setProperty(entry.substring(0, equals), entry.substring(equals + 1));
		}
		try {
			params.getDesiredView();
		} catch (IllegalArgumentException e) {
			params.remove("view"); //$NON-NLS-1$
			valid = false;
		}
		return valid;
	}
}
