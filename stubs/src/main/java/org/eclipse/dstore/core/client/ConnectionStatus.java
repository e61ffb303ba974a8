// Stand-in for the DStore client's connection status (org.eclipse.dstore.core.client.ConnectionStatus): whether a
// connection was made and, when not, the exception that stopped it.
package org.eclipse.dstore.core.client;

public class ConnectionStatus {

	private final boolean connected;
	private final Throwable exception;

	public ConnectionStatus(boolean connected) {
		this(connected, null);
	}

	public ConnectionStatus(boolean connected, Throwable exception) {
		this.connected = connected;
		this.exception = exception;
	}

	public boolean isConnected() {
		return connected;
	}

	public Throwable getException() {
		return exception;
	}

	public String getMessage() {
		return exception == null ? null : exception.getMessage();
	}
}
