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

	private String lastJobSubmittedSystem, lastJobSubmittedId;

	/** Records the job submitted last, and the system it went to. */
	public synchronized void setLastJobSubmittedInfo(String systemName, String jobId) {
		lastJobSubmittedSystem = systemName;
		lastJobSubmittedId = jobId;
	}
}
