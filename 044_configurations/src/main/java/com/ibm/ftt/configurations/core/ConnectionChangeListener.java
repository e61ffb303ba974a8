/*
 * Reacts to RSE connection changes to keep the locally cached configuration files consistent.
 * activate creates the shared instance, adds it to the system registry as a resource change
 * listener, and traces whether the group and group concatenation capabilities are on. When a host
 * event of type 60 arrives, it deletes the host's cached zip through the RSEConnections
 * configuration file. If no registered host still has the same host name, it also removes that
 * host's folder in the configuration project. When a connection goes down, it resets the connected
 * state, import flag, access control cache and push-to-client properties for that host.
 */
package com.ibm.ftt.configurations.core;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;

import java.io.File;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.ISystemResourceChangeEvent;
import org.eclipse.rse.core.events.ISystemResourceChangeListener;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.CommunicationsEvent;
import org.eclipse.rse.core.subsystems.ICommunicationsListener;

public class ConnectionChangeListener  implements ISystemResourceChangeListener, ICommunicationsListener, IConfigurationConstants{
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$
	
	private static ConnectionChangeListener listener;
	
	/**
	 * Each call replaces the static instance; getListener returns null until activate has run.
	 */
	public static void activate()
	{
		listener = new ConnectionChangeListener();
		RSECorePlugin.getTheSystemRegistry().addSystemResourceChangeListener(listener);
		
		// allow trace for configuration.files.group.capability.enabled
		if (ConfigurationUtils.isGroupCapabilityEnabled()) {
			// The line separator plus 40 blanks put the message on its own indented line in the
			// trace output.
			Trace.trace(null, ConfigurationsCorePlugin.TRACE_ID, Trace.FINE, System.getProperty("line.separator") //$NON-NLS-1$
					+ ConfigurationUtils.blanks(40) + "The PushtoClient Group capability is enabled."); //$NON-NLS-1$
		}
		else
		{
			Trace.trace(null, ConfigurationsCorePlugin.TRACE_ID, Trace.FINE, System.getProperty("line.separator") //$NON-NLS-1$ 
					+ ConfigurationUtils.blanks(40) + "The PushtoClient Group capability is disabled. " //$NON-NLS-1$
					+ "configuration.files.group.capability.enabled" //$NON-NLS-1$ 
					+ "=true is not specified in plugin_customization.ini"); //$NON-NLS-1$ 
		}
		
		if (ConfigurationUtils.isGroupConcatenationCapabilityEnabled()) {
			Trace.trace(null, ConfigurationsCorePlugin.TRACE_ID, Trace.FINE, System.getProperty("line.separator") //$NON-NLS-1$
					+ ConfigurationUtils.blanks(40) + "The PushtoClient Group Concatenation capability is enabled."); //$NON-NLS-1$
		}
		else
		{
			Trace.trace(null, ConfigurationsCorePlugin.TRACE_ID, Trace.FINE, System.getProperty("line.separator") //$NON-NLS-1$ 
					+ ConfigurationUtils.blanks(40) + "The PushtoClient Group Concatenation capability is disabled. " //$NON-NLS-1$
					+ "configuration.files.group.concatenation.capability.enabled" //$NON-NLS-1$ 
					+ "=true is not specified in plugin_customization.ini"); //$NON-NLS-1$ 
		}

	}
		
	public static ConnectionChangeListener getListener() {
		return listener;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.rse.core.events.ISystemResourceChangeListener#systemResourceChanged(
	 * 		org.eclipse.rse.core.events.ISystemResourceChangeEvent)
	 */
	public void systemResourceChanged(ISystemResourceChangeEvent event) {				
		
		int eventType = event.getType();
		Object source = event.getSource();
		
		switch (eventType)
		{
			// Only type 60 with an IHost source is handled; any other event type passes through
			// the switch untouched.
			case 60:
				if (source instanceof IHost)
				{
					ConfigurationUtils.getGroupId("com.ibm.ftt.configurations.RSEConnections", ((IHost)source).getHostName()); //$NON-NLS-1$
					ConfigurationManager cfgMgr = new ConfigurationManager();
					ConfigurationFile configFile = (ConfigurationFile)cfgMgr.getLocalFile("com.ibm.ftt.configurations.RSEConnections", ((IHost)source).getHostName()); //$NON-NLS-1$
					try
					{
						// The zip is named after the connection alias, so alias PROD gives
						// PROD.zip. Any failure here, including a null configFile, is swallowed so
						// the folder cleanup below still runs.
						IResource rsc = configFile.getLocalResource(((IHost)source).getAliasName() + ".zip",true); //$NON-NLS-1$
						rsc.delete(true, null);					
					}catch(Throwable t) {/* Nothing to do */}		
					
					
					// The local folder is keyed by host name, not alias, so two connections to the
					// same host share it. It is removed only when no host returned by getHosts
					// carries that name.
					if (!isDuplicateDefined(((IHost)source).getHostName()))
					{
						// getProject recreates the configuration project if it is missing or
						// closed, so the location is always taken from an existing, open project.
						String localpath = ConfigurationCacheManager.getProject().getLocation().toOSString() + File.separator + ((IHost)source).getHostName();
						File localDir = new File(localpath);					  
						deleteDirectory(localDir);	
					}
				}
			break;
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.subsystems.ICommunicationsListener#communicationsStateChange(org.eclipse.rse.core.subsystems.CommunicationsEvent)
	 */
	public void communicationsStateChange(CommunicationsEvent event) {
		
		// Both states are treated as the connection going down.
		if (event.getState() == CommunicationsEvent.AFTER_DISCONNECT || event.getState() == CommunicationsEvent.CONNECTION_ERROR)
		{
			// The connected state is keyed by alias name, while the import flag below is keyed by
			// host name.
			ConfigurationManager.setConnectedStateOff(event.getSystem().getHost().getAliasName());
			
			// check the notify option
			IPreferenceStore store = ConfigurationsCorePlugin.getDefault().getPreferenceStore();
			// Import flags are cleared only when the stored notifyOption equals 3; an unset key
			// reads as the store's default value.
			if (store.getInt("notifyOption") == 3) //$NON-NLS-1$
			{
				ConfigurationUtils.clearImportEnabled(event.getSystem().getHost().getHostName());
			}
			
			event.getSystem().commit();
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();

			//Get a reference to the access control object
			PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider.getPushtoclientProperties(event.getSystem().getPrimarySubSystem());
			// The access control is picked by the id held in the push-to-client properties of the
			// primary subsystem; a null result is skipped by the check below.
			IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl(pushtoclientProperties.getConfigAccessControl());

			if(accessControl != null)
			{
				//Access control exists, call clearCache() 
				accessControl.clearCache();
			}
			// The properties are reset last, after they were read for the access control lookup
			// above.
			PushtoclientPropertiesProvider.resetPushtoclientProperties(event.getSystem().getHost().getAliasName());
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.rse.core.subsystems.ICommunicationsListener#isPassiveCommunicationsListener()
	 */
	public boolean isPassiveCommunicationsListener() {
		return false;
	}
	
	private boolean isDuplicateDefined(String hostName)
	{
		//search the System Registry for host
		IHost[] hosts = ConfigurationUtils.getHosts();
		for (IHost host : hosts) {
			if (hostName.equals(host.getHostName())) {
				return true;
			}
		}	
		
		return false;
	}
	
	private void deleteDirectory(File directory) {
		if (!directory.exists()) {
			return;
		}
		
		if (directory.isFile()) {
			directory.delete();
			return;
		}

		// Children are removed first because File.delete fails on a non-empty directory; the
		// recursion goes depth first down to plain files.
		for (File file : directory.listFiles()) {
			deleteDirectory(file);
		}
		
		directory.delete();		
	}
}
