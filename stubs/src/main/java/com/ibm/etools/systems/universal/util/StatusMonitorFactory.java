// Stand-in for the older RSE status monitor factory (com.ibm.etools.systems.universal.util.StatusMonitorFactory):
// one status monitor per host and DataStore.
package com.ibm.etools.systems.universal.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.core.model.IHost;

public class StatusMonitorFactory {

	private static final StatusMonitorFactory instance = new StatusMonitorFactory();

	private final Map<DataStore, StatusMonitor> monitors = new HashMap<DataStore, StatusMonitor>();

	public static StatusMonitorFactory getInstance() {
		return instance;
	}

	public synchronized StatusMonitor getStatusMonitorFor(IHost system, DataStore dataStore) {
		StatusMonitor monitor = monitors.get(dataStore);
		if (monitor == null) {
			monitor = new StatusMonitor();
			monitors.put(dataStore, monitor);
		}
		return monitor;
	}
}
