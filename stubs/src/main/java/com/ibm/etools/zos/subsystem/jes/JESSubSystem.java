// Stand-in for the JES subsystem of a z/OS connection, outside code: the subsystem through which the host's job
// monitor is reached; only what this build's callers use.
package com.ibm.etools.zos.subsystem.jes;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;

public class JESSubSystem extends SubSystem {

	private JMConnection connection;

	public JESSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	/** The job monitor connection of this subsystem, made once for its connection's host. */
	public synchronized JMConnection getJMConnection() {
		if (connection == null) {
			connection = new JMConnection(getHost());
		}
		return connection;
	}
}
