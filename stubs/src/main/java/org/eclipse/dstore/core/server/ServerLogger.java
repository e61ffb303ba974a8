// Stand-in for DStore's ServerLogger (org.eclipse.dstore.core.server.ServerLogger): the server's log, a file
// <logName>.log in the log folder, written by subclasses. Only what this build's callers use.
package org.eclipse.dstore.core.server;

public class ServerLogger implements IServerLogger {
	/** Whether debug messages may be written at all. */
	protected static final boolean DEBUG = Boolean.getBoolean("DSTORE_DEBUG"); //$NON-NLS-1$
	protected String logPathName;
	private String logName = "rsecomm"; //$NON-NLS-1$

	public ServerLogger(String logPathName) {
		this.logPathName = logPathName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public String getLogName() {
		return logName;
	}

	/**
	 * Writes nothing here; DStore's ServerLogger writes its log file.
	 */
	public void logInfo(String minerName, String message) {
	}

	public void logWarning(String minerName, String message) {
	}

	public void logError(String minerName, String message, Throwable exception) {
	}

	public void logDebugMessage(String minerName, String message) {
	}
}
