// Stand-in for DStore's ConnectionEstablisher (org.eclipse.dstore.core.server.ConnectionEstablisher): opens the
// server's port, waits for its one client, checks the client's ticket and then runs the client's commands on the
// server's DataStore, whose miners run in this process.
//
// DStore's own wire format is not served anywhere; this stand-in speaks a plain line protocol (UTF-8, one
// request per line, fields separated by tabs):
//   client: <ticket>                      server: "connected", or "refused" and closes
//   client: <minerId> TAB <command> TAB <subjectType> TAB <subjectName> [TAB <argType> TAB <argName> [TAB <argSource>]]...
//   server: the command's status and the elements under it, one line each:
//           <depth> TAB <type> TAB <name> TAB <value> TAB <source>   (depth 0 is the status), then "end"
// The miner is activated on its first command. A command the miner does not declare gives a status whose source
// says so.
package org.eclipse.dstore.core.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.dstore.internal.core.server.ServerCommandHandler;

public class ConnectionEstablisher {
	private final DataStore dataStore = new DataStore();
	private final String ticket;
	private final int timeout;
	private ServerSocket serverSocket;
	private String status;

	ConnectionEstablisher(String port, int backlog, InetAddress address, String timeout, String ticket) {
		this.ticket = ticket;
		int wait;
		try {
			wait = Integer.parseInt(timeout.trim());
		} catch (RuntimeException e) {
			wait = 120000;
		}
		this.timeout = wait;
		dataStore.setHostMiners(true);
		dataStore.setTicket(dataStore.createObject(null, "ticket", ticket)); //$NON-NLS-1$
		int from = 0;
		int to = 0;
		try {
			int dash = port.indexOf('-');
			from = Integer.parseInt(port.substring(0, dash < 0 ? port.length() : dash).trim());
			to = dash < 0 ? from : Integer.parseInt(port.substring(dash + 1).trim());
		} catch (RuntimeException e) {
			status = "Invalid port " + port; //$NON-NLS-1$
			return;
		}
		for (int p = from; p <= to && serverSocket == null; p++) {
			try {
				ServerSocket socket = new ServerSocket();
				socket.bind(new InetSocketAddress(address, p), backlog);
				serverSocket = socket;
			} catch (IOException e) {
				status = "Error binding socket"; //$NON-NLS-1$
			}
		}
		if (serverSocket != null)
			status = "waiting for connection"; //$NON-NLS-1$
	}

	/** The port the server listens on; 0 or less when it could not open one. */
	public int getServerPort() {
		return serverSocket == null ? -1 : serverSocket.getLocalPort();
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	public synchronized String getStatus() {
		return status;
	}

	private synchronized void setStatus(String status) {
		this.status = status;
	}

	/** Waits for the client and checks its ticket; a client with the right ticket is served on its own thread. */
	void start() {
		if (serverSocket == null)
			return;
		try {
			serverSocket.setSoTimeout(timeout);
			final Socket socket = serverSocket.accept();
			final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			final PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			if (!ticket.equals(in.readLine())) {
				out.println("refused"); //$NON-NLS-1$
				socket.close();
				setStatus("Invalid ticket"); //$NON-NLS-1$
				return;
			}
			out.println("connected"); //$NON-NLS-1$
			ServerCommandHandler handler = new ServerCommandHandler(new Runnable() {
				public void run() {
					serve(socket, in, out);
				}
			});
			dataStore.setCommandHandler(handler);
			setStatus("Server Started Successfully"); //$NON-NLS-1$
			handler.start();
		} catch (IOException e) {
			setStatus("Connection failed: " + e.getMessage()); //$NON-NLS-1$
		} finally {
			try {
				serverSocket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	private void serve(Socket socket, BufferedReader in, PrintWriter out) {
		try {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.split("\t", -1); //$NON-NLS-1$
				if (f.length < 4) {
					out.println("0\tstatus\tdone\tdone\tbad request"); //$NON-NLS-1$
					out.println("end"); //$NON-NLS-1$
					continue;
				}
				try {
					dataStore.activateMiner(f[0]);
				} catch (RuntimeException e) {
					// a miner that fails while loading still takes its commands
					e.printStackTrace();
				}
				DataElement descriptor = dataStore.findCommandDescriptor(f[1]);
				DataElement result;
				if (descriptor == null) {
					out.println("0\tstatus\tdone\tdone\tno command " + f[1]); //$NON-NLS-1$
				} else {
					DataElement subject = dataStore.createObject(dataStore.getRoot(), f[2], f[3]);
					List<DataElement> arguments = new ArrayList<DataElement>();
					// Arguments are read in steps of three from field 4. A lone field left over at
					// the end is dropped, and a pair with no source field gets a null source: 6
					// fields give one argument with no source.
					for (int i = 4; i + 1 < f.length; i += 3)
						arguments.add(dataStore.createObject(null, f[i], f[i + 1], i + 2 < f.length ? f[i + 2] : null));
					result = dataStore.command(descriptor, arguments, subject, true);
					write(out, result, 0);
				}
				out.println("end"); //$NON-NLS-1$
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
			dataStore.finish();
		}
	}

	private static void write(PrintWriter out, DataElement element, int depth) {
		out.println(depth + "\t" + clean(element.getType()) + "\t" + clean(element.getName()) + "\t" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ clean(element.getValue()) + "\t" + clean(element.getSource())); //$NON-NLS-1$
		List<?> nested = element.getNestedData();
		if (nested != null)
			for (Object child : nested)
				write(out, (DataElement) child, depth + 1);
	}

	private static String clean(String text) {
		return text == null ? "" : text.replace('\t', ' ').replace('\n', ' ').replace('\r', ' '); //$NON-NLS-1$
	}
}
