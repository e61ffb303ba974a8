/*
 * Subsystem configuration that builds the hidden configurations subsystem for a host and binds it
 * to a DStore connector service obtained from a shared manager. Creating a subsystem also gives it
 * a new service wrapping that connector and links it back to this configuration. Subsystem
 * creation then registers every configuration change listener found in the class registry, keyed
 * by configuration file id. Server launcher properties are delegated to the same connector
 * manager.
 */
package com.ibm.ftt.configurations.subsystem;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;
import com.ibm.ftt.configurations.core.ConfigurationManager;
import com.ibm.ftt.configurations.events.IConfigurationChangeListener;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.IServerLauncherProperties;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.services.IService;
import org.eclipse.rse.services.dstore.IDStoreService;

/**
 * Creates instances of subsystem and service.
 */
public class ConfigurationsSubSystemFactory extends SubSystemConfiguration {
    public static final String COPY_RIGHT = "Licensed Materials - Property of IBM, 5724-T07, " +
    		"Copyright IBM Corp. 2011 " +
    		"All rights reserved.  US Government Users Restricted Rights " +
    		"- Use, duplication or disclosure restricted by GSA ADP Schedule " +
    		"Contract with IBM Corp."; //$NON-NLS-1$
    
    public IService getService(IHost host) {
        // The cast assumes the connector manager hands back a DStore connector for this host; each
        // call wraps it in a new service object.
        DStoreConnectorService service = (DStoreConnectorService) getConnectorService(host);
        return new ConfigurationsService(service);
    }

    /**
     * The subsystem is given its service and configuration here, before the connection lifecycle
     * calls that rely on them.
     */
    public ISubSystem createSubSystemInternal(IHost conn) {
        IConnectorService service = getConnectorService(conn);
        ConfigurationsSubSystem subsystem = new ConfigurationsSubSystem(conn, service);
        subsystem.setService(this.getService(conn));
        subsystem.setSubSystemConfiguration(this);
		// Register Configuration change listener
		ConfigurationClassRegistry configClassRegistry = ConfigurationClassRegistry
				.getConfigurationClassRegistry();
		// map of configuration file id to listener
		HashMap<String, Object> listeners = configClassRegistry.getConfigurationListeners();
		// Each registry entry maps a configuration file id to its listener, and each pair is added
		// through its own new ConfigurationManager instance.
		Iterator iterator = listeners.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String fileId = (String) entry.getKey();
			IConfigurationChangeListener element = (IConfigurationChangeListener) entry
					.getValue();
			ConfigurationManager configMgr = new ConfigurationManager();
			configMgr.addConfigurationChangeListener(element, fileId);
		}
    	
        return subsystem;
    }

    public boolean isFactoryFor(Class subSystemType) {
		// Exact class equality, so subclasses of the subsystem are not matched.
		boolean isFor = ConfigurationsSubSystem.class.equals(subSystemType);
		return isFor;
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.subsystems.SubSystemConfiguration#getConnectorService(org.eclipse.rse.core.model.IHost)
	 */
	public IConnectorService getConnectorService(IHost host)
	{
		// Connectors are looked up by host and the DStore service interface, so this factory
		// shares the connector that the manager holds for that pair.
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.subsystems.SubSystemConfiguration#createServerLauncher(org.eclipse.rse.core.subsystems.IConnectorService)
	 */
	public IServerLauncherProperties createServerLauncher(IConnectorService connectorService)
	{
		return DStoreWithSSHConnectorServiceManager.getInstance().createServerLauncher(connectorService);
	}
	
	/**
	 * Check if the connector service of the host uses server launch properties.
	 * @param host the host to check
	 * @return true if the connector service uses server launch properties
	 */
	public boolean supportsServerLaunchProperties(IHost host)
	{
		// Answers from the connector service resolved for the host above.
		return getConnectorService(host).supportsServerLaunchProperties();
	}
}
