// Stand-in for the z/OS server launcher settings (com.ibm.etools.zseries.util.IBMServerLauncher), outside code: only
// what this build's callers use. It keeps the settings a z/OS connection's server is launched with.
package com.ibm.etools.zseries.util;

import java.util.Properties;

import org.eclipse.rse.core.model.ILabeledObject;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IRemoteServerLauncher;
import org.eclipse.rse.core.subsystems.ServerLaunchType;

public class IBMServerLauncher implements IRemoteServerLauncher, ILabeledObject {

	private ServerLaunchType serverLaunchType = ServerLaunchType.DAEMON_LITERAL;
	private int daemonPort;
	private int daemonAuthType;
	private String name;
	private String label;
	/** The connector service whose server the settings start. */
	private IConnectorService connectorService;
	/** The settings as last saved: serverLaunchType, daemonPort, daemonAuthType. */
	private final Properties properties = new Properties();

	public IBMServerLauncher() {
	}

	/**
	 * @param name the name of the settings
	 * @param connectorService the connector service whose server they start
	 */
	public IBMServerLauncher(String name, IConnectorService connectorService) {
		this.name = name;
		this.connectorService = connectorService;
	}

	/** The label shown for the settings in place of their name. */
	public void setLabel(String label) {
		this.label = label;
	}

	/** Keeps the current settings as the saved ones. */
	public void saveToProperties() {
		properties.setProperty("serverLaunchType", String.valueOf(serverLaunchType)); //$NON-NLS-1$
		properties.setProperty("daemonPort", String.valueOf(daemonPort)); //$NON-NLS-1$
		properties.setProperty("daemonAuthType", String.valueOf(daemonAuthType)); //$NON-NLS-1$
	}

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
		return (label != null ? label : name) + " " + serverLaunchType + ":" + daemonPort + ":" + daemonAuthType; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
