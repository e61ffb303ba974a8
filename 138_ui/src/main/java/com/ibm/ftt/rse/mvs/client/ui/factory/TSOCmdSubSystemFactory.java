/*
 * Configures TSO command subsystems for a host. Each subsystem is created together with a
 * connector service taken from a shared DStore-with-SSH manager, keyed by host and the
 * IDStoreService type. Server-launch support is answered by that same connector service, and file
 * types are never supported. When a connector service needs launcher settings, an IBM server
 * launcher is built, labelled and saved into its property set before being returned.
 */
package com.ibm.ftt.rse.mvs.client.ui.factory;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;
import com.ibm.etools.zseries.util.IBMServerLauncher;
import com.ibm.ftt.rse.mvs.client.subsystems.TSOCmdSubSystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ILabeledObject;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IRemoteServerLauncher;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.core.RSECoreMessages;
import org.eclipse.rse.services.dstore.IDStoreService;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystemConfiguration;

public class  TSOCmdSubSystemFactory extends RemoteCmdSubSystemConfiguration {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public TSOCmdSubSystemFactory() {
		super();
	}

	/**
	 * Passes the connector service from getConnectorService, so the subsystem and the
	 * launch-property check both use the manager's service for this host.
	 */
	public ISubSystem createSubSystemInternal(IHost conn) {
	    
		return new TSOCmdSubSystem(conn, getConnectorService(conn));
	}
	

	public boolean supportsFileTypes() {
		return false;
	}

	/**
	 * Delegates the answer to the host's connector service; it assumes getConnectorService returns
	 * a non-null service for this host.
	 */
	public boolean supportsServerLaunchProperties(IHost conn) {
		IConnectorService connectorService = getConnectorService(conn);
		return connectorService.supportsServerLaunchProperties();
	}

	/**
	 * Uses the singleton manager, so repeated calls for the same host and service type go to one
	 * shared manager rather than a per-factory one.
	 */
	public IConnectorService getConnectorService(IHost host) {
		DStoreWithSSHConnectorServiceManager manager = DStoreWithSSHConnectorServiceManager.getInstance();
		return manager.getConnectorService(host, IDStoreService.class);
	}

	public IServerLauncherProperties createServerLauncher(IConnectorService connectorService) {
		// Builds the launcher with a fixed internal name, then applies the display label when the
		// launcher supports labels.
		IBMServerLauncher serverLauncher = new IBMServerLauncher("IBM Server Launcher", connectorService);
		if (serverLauncher instanceof ILabeledObject) {
			((ILabeledObject) serverLauncher).setLabel(RSECoreMessages.RESID_PROPERTYSET_REMOTE_SERVER_LAUNCHER);
		}
		((IRemoteServerLauncher) serverLauncher).saveToProperties();
		return serverLauncher;
	}
}
