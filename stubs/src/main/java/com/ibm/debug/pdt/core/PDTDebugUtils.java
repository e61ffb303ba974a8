package com.ibm.debug.pdt.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the workstation debug engine's utilities: a plain engine, not the debugger. It only reaches the debug
 * session it is told of, a connection to the session's host and port, and reports whether that connection was made.
 */
public class PDTDebugUtils {

	private static final IPDTzPICLDebuggerEngine ENGINE = (host, port, probeID, useSSL, certificateLocation, filePassword,
			probeIDVersion) -> {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), 5000);
			return true;
		} catch (IOException e) {
			return false;
		}
	};

	/** The local z/OS debug engine of this workstation. */
	public static IPDTzPICLDebuggerEngine getLocalZPICLDebugEngine() {
		return ENGINE;
	}
}
