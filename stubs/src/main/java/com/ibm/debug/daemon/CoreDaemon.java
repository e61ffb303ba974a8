// Stand-in for the debugger's daemon (outside code no registry serves): the workstation socket that a debug engine
// on the host calls back to. It opens a server socket on a free local port and listens, nothing more; the port is
// what the generated JCL's debug step names.
package com.ibm.debug.daemon;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class CoreDaemon {

	private static ServerSocket socket;

	/** The port the daemon listens on, or -1 when it is not listening. */
	public static synchronized int getCurrentPort() {
		return socket != null && !socket.isClosed() ? socket.getLocalPort() : -1;
	}

	public static synchronized boolean isListening() {
		return getCurrentPort() >= 0;
	}

	/** Starts listening on a free port; true when the daemon listens afterwards. */
	public static synchronized boolean startListening() {
		if (isListening())
			return true;
		try {
			ServerSocket s = new ServerSocket();
			s.bind(new InetSocketAddress(0));
			socket = s;
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
