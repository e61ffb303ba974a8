// Stand-in for the plug-in of the JES subsystem (outside code): only its error log, which callers use; errors go to
// the java.util.logging logger of the plug-in's name.
package com.ibm.etools.zos.subsystem.jes;

import java.util.logging.Logger;

public class zOSJESPlugin {

	private static final zOSJESPlugin DEFAULT = new zOSJESPlugin();

	private final Logger logger = Logger.getLogger("com.ibm.etools.zos.subsystem.jes"); //$NON-NLS-1$

	public static zOSJESPlugin getDefault() {
		return DEFAULT;
	}

	public void writeError(String message) {
		logger.severe(message);
	}
}
