/*
 * Provides a hidden subsystem whose lifetime bounds a DebugSessionListener. Initializing the
 * subsystem creates the listener from the host name and the connector service's data store.
 * Uninitializing it disposes the listener. readyToDebug passes through the listener's state only
 * while the subsystem is connected.
 */
package com.ibm.ftt.rse.debug.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.SubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public class DebugSubSystem extends SubSystem {
	
	private DebugSessionListener _debugSessionListener;
	
	public DebugSubSystem(IHost host, IConnectorService connectorService) {
		
		super(host, connectorService);
		setHidden(true);
	}

	@Override
	public void initializeSubSystem(IProgressMonitor monitor)
			throws SystemMessageException {
		
		super.initializeSubSystem(monitor);
		
		DataStore ds = getDataStore();
		// Created after the superclass has initialized, so the data store is expected to be
		// available by this point.
		_debugSessionListener = new DebugSessionListener(getHostName(), ds);
	}
	
	@Override
	public void uninitializeSubSystem(IProgressMonitor monitor) {
		
		super.uninitializeSubSystem(monitor);
		if (_debugSessionListener != null) {
			_debugSessionListener.dispose();
			_debugSessionListener = null;
		}
	}
	
	private DataStore getDataStore() {
		
		// The cast requires the connector service to be a DStoreConnectorService; any other type
		// throws ClassCastException.
		DStoreConnectorService cs = (DStoreConnectorService)getConnectorService();
		return cs.getDataStore();
	}

	
	public boolean readyToDebug() {
		
		// Returns false before initialization and after uninitialization, when the listener is
		// null.
		if (isConnected() && _debugSessionListener != null) {
			return _debugSessionListener.readyToDebug();
		}
		return false;
	}

}
