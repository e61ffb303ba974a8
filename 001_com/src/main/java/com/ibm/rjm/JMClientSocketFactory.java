package com.ibm.rjm;

import java.io.IOException;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

/**
 * JMClientSocketFactory
 *  
 */
public class JMClientSocketFactory implements RMIClientSocketFactory,
		Serializable {

	private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-B67, (C)"
		+ " Copyright Acme Ltd. 1998-2001, 2002 All rights reserved. "
		+ " US Government Users Restricted Rights - Use, duplication"
		+ " or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	public JMClientSocketFactory() {
	}

	/**
	 * Create a client socket connected to the local host on the specified port;
	 * a refused connection is reported to the caller.
	 *
	 * @param host the host name (ignored; the local host is used)
	 * @param port the port number
	 * @return a socket connected to the local host and port, or null after a fatal error.
	 * @exception IOException if an I/O error occurs during socket creation
	 */
	public Socket createSocket(String host, int port) throws IOException {
		if (Trace.isOn)
			Trace.entry(3, this, "createClientSocket");

		Socket socket = null;
		// A refused connection is not retried here; the ConnectException is passed to the
		// caller so it can decide whether and when to try again.
		for (int i = 0; socket == null; ) {
			try {
				// getByName(null) resolves to the loopback address, so the host argument never
				// takes effect.
				socket =
					new Socket(InetAddress.getByName(null), port);
				if (Trace.isOn)
					Trace.trace(3, this, "socket: " + socket);
			} catch (ConnectException ec) {
				// Counts the refused attempt for tracing, then passes the refusal to the caller.
				i++;
				if (Trace.isOn)
					Trace.trace(
						2,
						this,
						"new Client Socket ConnectException: " + i + " " + ec);
				throw ec;
			} catch (Exception e) {
				if (Trace.isOn) {
					Trace.trace(
						2,
						this,
						"new Client Socket fatal exception: " + e);
				}
				// Any other error ends the loop with socket still null, and null is returned.
				break;
			}
		}
		if (Trace.isOn)
			Trace.exit(3, this, "createClientSocket");
		return socket;
	}
}
