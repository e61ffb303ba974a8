// Stand-in for the z/OS connector service manager (com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager),
// outside code: only what this build's callers use. It keeps one DStore connector service per connection, which
// every subsystem of that connection shares.
package com.ibm.etools.zseries.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;

public class DStoreWithSSHConnectorServiceManager {

	private static final DStoreWithSSHConnectorServiceManager INSTANCE = new DStoreWithSSHConnectorServiceManager();

	private final Map<IHost, DStoreConnectorService> services = new HashMap<IHost, DStoreConnectorService>();

	public static DStoreWithSSHConnectorServiceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * @param serviceType the kind of service the caller needs (a DStore service); every kind shares the connection
	 */
	public synchronized IConnectorService getConnectorService(IHost host, Class serviceType) {
		DStoreConnectorService service = services.get(host);
		if (service == null) {
			service = new DStoreConnectorService(host);
			services.put(host, service);
		}
		return service;
	}

	/**
	 * The host stand-in runs in this process, so no server is launched: there are no launcher properties.
	 */
	public IServerLauncherProperties createServerLauncher(IConnectorService connectorService) {
		return null;
	}
}
