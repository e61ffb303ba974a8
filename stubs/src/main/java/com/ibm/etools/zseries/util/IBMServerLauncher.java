// Stand-in for the z/OS server launcher settings (com.ibm.etools.zseries.util.IBMServerLauncher), outside code: only
// what this build's callers use. It keeps the settings a z/OS connection's server is launched with.
package com.ibm.etools.zseries.util;

import org.eclipse.rse.core.subsystems.IRemoteServerLauncher;
import org.eclipse.rse.core.subsystems.ServerLaunchType;

public class IBMServerLauncher implements IRemoteServerLauncher {

	private ServerLaunchType serverLaunchType = ServerLaunchType.DAEMON_LITERAL;
	private int daemonPort;
	private int daemonAuthType;

	public void setServerLaunchType(ServerLaunchType type) {
		serverLaunchType = type;
	}

	public void setDaemonPort(int port) {
		daemonPort = port;
	}

	/** How the daemon authenticates the user: 0 by user id and password, 1 by certificate. */
	public void setDaemonAuthType(int authType) {
		daemonAuthType = authType;
	}

	@Override
	public String toString() {
		return serverLaunchType + ":" + daemonPort + ":" + daemonAuthType; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
