package com.ibm.ftt.configurations.subsystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.services.dstore.IDStoreService;

/**
 * The service behind a configurations subsystem: the DataStore of the connection's DStore
 * connector service.
 */
public class ConfigurationsService implements IDStoreService {

	private final DStoreConnectorService _connectorService;

	public ConfigurationsService(DStoreConnectorService connectorService) {
		_connectorService = connectorService;
	}

	public DataStore getDataStore() {
		// Asked of the connector service on each call rather than kept, so the DataStore of a new
		// connection is returned.
		return _connectorService.getDataStore();
	}

	/**
	 * The service keeps no state of its own: the DataStore belongs to the connector service.
	 */
	public void initService(IProgressMonitor monitor) {
	}

	/**
	 * Nothing to release; the connector service owns the DataStore.
	 */
	public void uninitService(IProgressMonitor monitor) {
	}
}
