/*
 * Builds the configurations subsystem for a remote host on top of an RSE connector service
 * obtained from a DStore/SSH connector manager. When a subsystem is created, it is given a new
 * service over that host's connector, linked back to this factory, and each contributed
 * configuration change listener is registered through a ConfigurationManager. The class also
 * supplies the server launcher properties and reports launch-property support by delegating to the
 * connector service.
 */
package com.ibm.ftt.configurations.subsystem;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;
import com.ibm.etools.zseries.util.IBMServerLauncher;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ILabeledObject;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IRemoteServerLauncher;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.internal.core.RSECoreMessages;
import org.eclipse.rse.services.IService;
import org.eclipse.rse.services.dstore.IDStoreService;

/**
 * SubSystemFactory of the ConfigurationsSubSystem
 *
 */
public class ConfigurationsSubSystemFactory extends SubSystemConfiguration {

	
	/**
	 * Creates a new {@link ConfigurationsService} instance
	 * 
	 *@param host the host that the new service instance will run on
	 */
	public IService getService(IHost host) {
		// The cast assumes the connector manager returns a DStoreConnectorService for this host;
		// any other type raises ClassCastException.
		DStoreConnectorService service = (DStoreConnectorService)getConnectorService(host);		
		return new ConfigurationsService(service);
	}

	/**
	 * Create a subsystem instance.	 
	 */
	public ISubSystem createSubSystemInternal(IHost conn) {
		IConnectorService service = getConnectorService(conn);
		ConfigurationsSubSystem subsystem = new ConfigurationsSubSystem(conn, service);
		
		// getService looks up the connector service for the same host again, so the service and
		// the subsystem are built over the same host's connector.
		subsystem.setService(getService(conn));
		subsystem.setSubSystemConfiguration(this);
		//register the contributed configuration change listeners
		ConfigurationClassRegistry configClassRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		HashMap<String,Object> listeners = configClassRegistry.getConfigurationListeners();
		// Each registry entry maps a file id (key) to a listener (value); a value that is not an
		// IConfigurationChangeListener fails the cast below.
		Iterator iterator = listeners.entrySet().iterator();
		while (iterator.hasNext()) {
			  Map.Entry entry = (Map.Entry)iterator.next();
			  String fileId = (String)entry.getKey();
			  IConfigurationChangeListener element = (IConfigurationChangeListener)entry.getValue();
			  // A new ConfigurationManager is created for every entry rather than shared across
			  // the loop.
			  ConfigurationManager configMgr = new ConfigurationManager();
			  configMgr.addConfigurationChangeListener(element,fileId);
		}
		return subsystem;

	}
	public boolean isFactoryFor(Class subSystemType) {
		boolean isFor;
		// Exact class equality: subclasses of ConfigurationsSubSystem are not matched.
		isFor = ConfigurationsSubSystem.class.equals(subSystemType);
		return isFor;
	}
	
	/**
	 * Get the connector service to use for this factory.
	 * May need to be overridden.
	 */
	public IConnectorService getConnectorService(IHost host) {
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}

	/**
	 * Create a new remote server launcher object for this subsystem factory.
	 */
	public IServerLauncherProperties createServerLauncher(IConnectorService connectorService) 
	{
 		IRemoteServerLauncher serverLauncher = new IBMServerLauncher("IBM Server Launcher", connectorService);
 		// The label is set only when the launcher also implements ILabeledObject.
 		if (serverLauncher instanceof ILabeledObject)
 		{
 			((ILabeledObject)serverLauncher).setLabel(RSECoreMessages.RESID_PROPERTYSET_REMOTE_SERVER_LAUNCHER);
 		}
 		// Writes the launcher's settings to its property set before it is handed back.
 		serverLauncher.saveToProperties();
 		return serverLauncher;
	}
	
	/**
	 * Delegates to the connector service of the given host.
	 */
	public boolean supportsServerLaunchProperties(IHost host)
	{
		return getConnectorService(host).supportsServerLaunchProperties();
	}

}
