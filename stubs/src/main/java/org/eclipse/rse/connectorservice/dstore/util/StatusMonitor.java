// Stand-in for RSE's older DStore status monitor (org.eclipse.rse.connectorservice.dstore.util.StatusMonitor): the
// DStore status monitor under its older name.
package org.eclipse.rse.connectorservice.dstore.util;

import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.services.dstore.util.DStoreStatusMonitor;

public class StatusMonitor extends DStoreStatusMonitor {

	public StatusMonitor(DataStore dataStore) {
		super(dataStore);
	}
}
