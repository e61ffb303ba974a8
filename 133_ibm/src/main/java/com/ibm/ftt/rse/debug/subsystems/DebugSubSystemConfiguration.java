/*
 * Plugs the debug subsystem into the remote system framework. Each host gets a DebugSubSystem
 * bound to the connector service that the shared manager supplies for IDStoreService. The service
 * type is declared as IDStoreService, and filters are turned off.
 */
package com.ibm.ftt.rse.debug.subsystems;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.services.dstore.IDStoreService;

public class DebugSubSystemConfiguration extends SubSystemConfiguration {
	
	// ---------------------------------
	// SubSystem Configuration Methods...
	// ---------------------------------	

	public ISubSystem createSubSystemInternal(IHost conn) {
		
		return new DebugSubSystem(conn, getConnectorService(conn));
	}

	public IConnectorService getConnectorService(IHost host) {
		
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}

	public Class getServiceImplType() {

		return IDStoreService.class;
	}

	public boolean supportsFilters() {

		return false;
	}
}
