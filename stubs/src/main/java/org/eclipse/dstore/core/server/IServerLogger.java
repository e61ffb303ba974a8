// Stand-in for DStore's IServerLogger (org.eclipse.dstore.core.server.IServerLogger): the server's log.
package org.eclipse.dstore.core.server;

public interface IServerLogger {
	void logInfo(String minerName, String message);

	void logWarning(String minerName, String message);

	void logError(String minerName, String message, Throwable exception);

	void logDebugMessage(String minerName, String message);
}
