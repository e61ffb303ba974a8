// Stand-in for the debugger's connection settings (outside code): the workstation port is the debug daemon's.
package com.ibm.debug.pdt.profile.internal.connection;

import com.ibm.debug.daemon.CoreDaemon;

public class Connection {

	/** The port the debug daemon listens on ("" when it does not), the secure one if asked. */
	public static String getLocalClientPort(boolean secure) {
		int port = secure ? CoreDaemon.getCurrentPortSecure() : CoreDaemon.getCurrentPort();
		return port < 0 ? "" : Integer.toString(port); //$NON-NLS-1$
	}
}
