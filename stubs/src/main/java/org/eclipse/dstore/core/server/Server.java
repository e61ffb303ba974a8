// Stand-in for DStore's Server (org.eclipse.dstore.core.server.Server): a server for one client on a port of
// this machine. Its establisher opens the port at once; run() waits for the client (see ConnectionEstablisher).
package org.eclipse.dstore.core.server;

import java.net.InetAddress;

public class Server implements Runnable {
	private final ConnectionEstablisher establisher;

	/**
	 * @param port the port, a range "from-to", or "0" for any free one
	 * @param timeout how long to wait for the client, in milliseconds
	 * @param ticket the ticket the client must show
	 */
	public Server(String port, String timeout, String ticket) {
		this(port, 0, null, timeout, ticket);
	}

	/**
	 * @param backlog connections that may wait (0: the default)
	 * @param address the address to listen on; null: every address of this machine
	 */
	public Server(String port, int backlog, InetAddress address, String timeout, String ticket) {
		establisher = new ConnectionEstablisher(port, backlog, address, timeout, ticket);
	}

	public ConnectionEstablisher getEstablisher() {
		return establisher;
	}

	/** Waits for the client; once it is connected, its commands run on the DataStore's command handler. */
	public void run() {
		establisher.start();
	}
}
