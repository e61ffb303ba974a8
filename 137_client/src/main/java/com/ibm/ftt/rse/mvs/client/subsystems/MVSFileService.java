package com.ibm.ftt.rse.mvs.client.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.services.dstore.IDStoreService;

/**
 * The service behind an MVS file subsystem: the MVS file system miner on the host,
 * reached through the DataStore of the connection's DStore connector service.
 */
public class MVSFileService implements IDStoreService {

	/**
	 * The host miner that serves the MVS file system commands.
	 */
	public static final String MINER_ID = "com.ibm.ftt.rse.mvs.server.miners.MVSFileSystemMiner"; //$NON-NLS-1$

	/**
	 * The DataStore is asked for on each call rather than kept, so the one used is whatever the
	 * connector service holds at the time.
	 */
	private final DStoreConnectorService _connectorService;

	public MVSFileService(DStoreConnectorService connectorService) {
		_connectorService = connectorService;
	}

	public DataStore getDataStore() {
		return _connectorService.getDataStore();
	}

	/**
	 * Starts the MVS file system miner on the connected host, unless it runs already.
	 */
	public void initService(IProgressMonitor monitor) {
		DataStore dataStore = getDataStore();
		// Before the connector service has a DataStore there is nothing to activate, and the call
		// does nothing.
		if (dataStore != null) {
			dataStore.activateMiner(MINER_ID);
		}
	}

	/**
	 * The miner belongs to the connection's DataStore and ends with it.
	 */
	public void uninitService(IProgressMonitor monitor) {
	}
}
