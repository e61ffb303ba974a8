// Stand-in for RSE's StatusMonitorFactory (org.eclipse.rse.connectorservice.dstore.util): one status monitor per
// DataStore.
package org.eclipse.rse.connectorservice.dstore.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.subsystems.IConnectorService;

public class StatusMonitorFactory {

	private static final StatusMonitorFactory instance = new StatusMonitorFactory();
	private final Map<DataStore, StatusMonitor> monitors = new HashMap<DataStore, StatusMonitor>();

	public static StatusMonitorFactory getInstance() {
		return instance;
	}

	public synchronized StatusMonitor getStatusMonitorFor(IConnectorService connectorService, DataStore dataStore) {
		return monitors.computeIfAbsent(dataStore, StatusMonitor::new);
	}
}
