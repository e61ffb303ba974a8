// Stand-in for the subsystems of RSE's Local connection, outside code: one hidden subsystem per local connection,
// which gives the connection its local connector service.
package org.eclipse.rse.internal.connectorservice.local;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;

public class LocalConnectorServiceConfiguration extends SubSystemConfiguration {

	private final Map<IHost, IConnectorService> services = new HashMap<IHost, IConnectorService>();

	public ISubSystem createSubSystemInternal(IHost host) {
		SubSystem subSystem = new SubSystem(host, getConnectorService(host)) {
		};
		subSystem.setHidden(true);
		return subSystem;
	}

	public synchronized IConnectorService getConnectorService(IHost host) {
		return services.computeIfAbsent(host, LocalConnectorService::new);
	}
}
