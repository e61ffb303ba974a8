// Stand-in for the debugger's daemon (outside code): the port on this machine where debug engines started on the
// host call back. The daemon listens on a port of its own choosing; no debug engine is served here.
package com.ibm.debug.daemon;

import java.io.IOException;
import java.net.ServerSocket;

public class CoreDaemon {

	private static ServerSocket socket;

	/** @return the port the daemon listens on, or -1 when it does not listen */
	public static synchronized int getCurrentPort() {
		return socket == null ? -1 : socket.getLocalPort();
	}

	public static synchronized void startListening() {
		if (socket == null) {
			try {
				socket = new ServerSocket(0);
			} catch (IOException e) {
				// the daemon does not listen: getCurrentPort stays -1
			}
		}
	}

	/** The port for engines that call back over the secure connection (a second listening socket here). */
	private static ServerSocket secureSocket;

	public static synchronized boolean isListening() {
		return socket != null;
	}

	/** @return the port of the secure listener, or -1 when it does not listen */
	public static synchronized int getCurrentPortSecure() {
		return secureSocket == null ? -1 : secureSocket.getLocalPort();
	}

	public static synchronized void startListeningSecure() {
		if (secureSocket == null) {
			try {
				secureSocket = new ServerSocket(0);
			} catch (IOException e) {
				// the daemon does not listen: getCurrentPortSecure stays -1
			}
		}
	}
}
