// Stand-in for the z/OS system plug-in class (com.ibm.etools.zos.system.zOSPlugin): only its error log, handed on
// to the platform log (standard error outside OSGi).
package com.ibm.etools.zos.system;

import org.eclipse.core.runtime.Platform;

public class zOSPlugin {

	public static void logError(String message) {
		if (Platform.isRunning())
			Platform.getLog(zOSPlugin.class).error(message);
		else
			System.err.println(message);
	}
}
