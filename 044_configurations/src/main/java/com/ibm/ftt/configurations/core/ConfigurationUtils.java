package com.ibm.ftt.configurations.core;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.configurations.cache.ConfigurationCacheManager;
import com.ibm.ftt.configurations.extensionpoints.ConfigurationClassRegistry;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationAccessControl;
import com.ibm.ftt.configurations.extensionpoints.IConfigurationRegistryConstants;
import com.ibm.ftt.configurations.file.ConfigurationFile;
import com.ibm.ftt.pushtoclient.properties.PushtoclientProperties;
import com.ibm.ftt.pushtoclient.properties.PushtoclientPropertiesProvider;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.rse.mvs.util.MVSVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.rse.connectorservice.dstore.DStoreConnectorService;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.ISystemProfile;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.service.prefs.Preferences;

/**
 * Utility class providing methods for configuration files
 */
public class ConfigurationUtils implements IConfigurationConstants,
		IConfigurationRegistryConstants {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, "
			+ "Copyright Example Vendor 2008, 2014 All rights reserved.  US Government Users Restricted "
			+ "Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	private static Object lock = new Object();
	private static Object productLock = new Object();
	private static Object configGroupLock = new Object();
	private static Object productGroupLock = new Object();
	private static Object dialogLock = new Object();
	private static Object propertyLock = new Object();

	/**
	 * Ensures that a host is connected
	 * 
	 * @param host
	 *            host to connect
	 * 
	 * @return connected or not
	 */
	public static boolean ensureConnected(IHost host) {
		// Assumes the first connector service is a DStore connector; any other type throws
		// ClassCastException, unlike isConnected which checks first.
		IConnectorService[] connector = host.getConnectorServices();
		DStoreConnectorService dstoreConnector = null;
		dstoreConnector = (DStoreConnectorService) connector[0];

		if (dstoreConnector.isConnected()) {
			return true;
		}

		IWorkbench workbench = PlatformUI.getWorkbench();
		// Requires an active workbench window, so this must run on the UI thread.
		WorkbenchWindow workbenchWindow = (WorkbenchWindow) workbench
				.getActiveWorkbenchWindow();
		IActionBars bars = workbenchWindow.getActionBars();
		IStatusLineManager lineManager = bars.getStatusLineManager();
		IProgressMonitor progressMonitor = lineManager.getProgressMonitor();
		try {
			// Credentials are acquired before connecting; a failure in either step is printed and
			// reported as false.
			dstoreConnector.acquireCredentials(false);
			dstoreConnector.connect(progressMonitor);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns whether the host is connected
	 * 
	 * @param host
	 *            host
	 * @return true if the host is conected
	 */
	public static boolean isConnected(IHost host) {
		IConnectorService[] connector = host.getConnectorServices();
		// Hosts whose first connector is not DStore are treated as not connected.
		if (!(connector[0] instanceof DStoreConnectorService)) {
			return false;
		}

		DStoreConnectorService dstoreConnector = (DStoreConnectorService) connector[0];
		if (dstoreConnector.isConnected()) {
			return true;
		}

		return false;
	}

	/**
	 * Returns the file ids registered to the configuration service
	 * 
	 * @return file ids String array
	 */
	public static String[] getConfigurationFileIds() {
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
				.getConfigurationClassRegistry();
		HashMap configurationFiles = configRegistry
				.getConfigurationFileClass();
		Iterator entries = configurationFiles.entrySet().iterator();
		ArrayList<String> list = new ArrayList<String>();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry) entries.next();
			// These two registered files are left out of the list returned to callers.
			if (entry.getKey().equals("com.ibm.ftt.configurations.keymapping")
					|| entry.getKey().equals(
							"com.ibm.ftt.configurations.pushtoclient.properties")) {
				// skip the key mapping and pushtoclient file
			} else {
				list.add((String) entry.getKey());
			}
		}

		return list.toArray(new String[list.size()]);
	}

	/**
	 * Returns the store ID
	 * 
	 * @param fileId
	 *            file id
	 * @param systemName
	 *            system name
	 * @return store ID
	 */
	public static String getStoreId(String fileId, String systemName) {
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
				.getConfigurationClassRegistry();
		ConfigurationFile configFile = (ConfigurationFile) configRegistry
				.getConfigurationFile(fileId, "", getSubsystem(systemName));
		String extensionStoreId = configFile.getExtensionProperties()
				.getStoreId();
		// The store id from the file's extension takes priority; the system's active store is used
		// only when the extension sets none.
		if (extensionStoreId != null) {
			return extensionStoreId;
		}

		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				systemName).getActiveStore();
	}

	/**
	 * Returns the active store ID
	 */
	public static String getActiveStoreId(String systemName) {

		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				systemName).getActiveStore();
	}

	/**
	 * Returns RSE hosts
	 * 
	 * @return host list
	 */
	public static IHost[] getHosts() {
		IHost[] hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
		ArrayList<IHost> list = new ArrayList<IHost>();
		for (int i = 0; i < hosts.length; i++) {
			// The comparison ignores case, so "localhost" is also excluded.
			if (!hosts[i].getHostName().equalsIgnoreCase("LOCALHOST")) {  // exclude 'LOCALHOST'
				list.add(hosts[i]);
			}
		}
		return list.toArray(new IHost[list.size()]);
	}

	/**
	 * Returns the list of hosts which supports the transport type
	 * 
	 * @param type
	 *            transport type
	 * @return list of hosts
	 */
	public static IHost[] getHosts(int type) {
		return getHosts(type, false);
	}

	/**
	 * Returns the list of hosts which is connected and supports the transport
	 * type
	 * 
	 * @param type
	 *            transport type
	 * @param isConnected
	 *            check if host is connected
	 * @return list of hosts
	 */
	public static IHost[] getHosts(int type, boolean isConnected) {
		IHost[] hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
		if (hosts == null || hosts.length == 0) {
			return null;
		}

		ArrayList<IHost> list = new ArrayList<IHost>();
		for (IHost host : hosts) {
			if (isConnected) {
				if (isConnected(host) == false) {
					continue;
				}
			}
			// exclude 'LOCALHOST'
			if (host.getHostName().equalsIgnoreCase("LOCALHOST")) {  
				continue;
			}
			PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider
					.getPushtoclientProperties(host.getAliasName());

			// Type 10 selects only hosts marked as primary systems; any other type selects only
			// non-primary hosts. Returns null, not an empty array, when the registry has no hosts.
			if (type == 10
					&& pushtoclientProperties.isPrimarySystem()) {
				list.add(host);
			} else if (type != 10
					&& pushtoclientProperties.isPrimarySystem() == false) {
				list.add(host);
			}
		}

		return list.toArray(new IHost[list.size()]);
	}

	/**
	 * Returns system names which supports the transport type
	 * 
	 * @param type
	 *            transport type
	 * @return system name list
	 */
	public static String[] getSystemNames(int type) {
		ArrayList<String> list = new ArrayList<String>();
		IHost[] hosts = getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (isConnected(hosts[i]) == false) {
				continue;
			}

			PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider
					.getPushtoclientProperties(hosts[i].getAliasName());
			// Same primary rule as getHosts(int, boolean): type 10 keeps primary systems, other
			// types keep non-primary ones. Only connected hosts with configuration enabled are
			// kept.
			if (type == 10
					&& pushtoclientProperties.isPrimarySystem()) {
				if (isConfigEnabled(hosts[i].getAliasName())) {
					list.add(hosts[i].getAliasName());
				}
			} else if (type != 10
					&& pushtoclientProperties.isPrimarySystem() == false) {
				if (isConfigEnabled(hosts[i].getAliasName())) {
					list.add(hosts[i].getAliasName());
				}
			}
		}

		return list.toArray(new String[list.size()]);
	}

	/**
	 * Returns alias names which supports the transport type
	 * 
	 * @param type
	 *            transport type
	 * @return alias name list
	 */
	public static String[] getAliasNames(int type) {
		ArrayList<String> list = new ArrayList<String>();
		IHost[] hosts = getHosts();
		for (int i = 0; i < hosts.length; i++) {
			// Only type 2 is restricted to connected hosts; every other type returns all
			// non-LOCALHOST aliases.
			if (type == 2) {
				if (isConnected(hosts[i]) == false) {
					continue;
				}
				list.add(hosts[i].getAliasName());
			} else {
				list.add(hosts[i].getAliasName());
			}
		}
		return list.toArray(new String[list.size()]);
	}

	/**
	 * Returns the host name for the system name
	 * 
	 * @param systemName
	 *            system name
	 * @return host name
	 */
	public static String getHostName(String systemName) {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] hosts = registry.getHosts();
		for (IHost host : hosts) {
			if (systemName.equals(host.getAliasName())) {
				return host.getHostName();
			}
		}

		return "";
	}

	/**
	 * Returns host names
	 * 
	 * @return an array of host names
	 */
	public static String[] getHostNames() {
		IHost[] hosts = getHosts();
		String[] hostNames = new String[hosts.length];
		for (int i = 0; i < hosts.length; i++) {
			hostNames[i] = hosts[i].getHostName();
		}

		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < hostNames.length; i++) {
			// Host names are de-duplicated in order of first appearance, so several connections to
			// one host give one entry.
			if (!list.contains(hostNames[i])) {
				// exclude 'LOCALHOST'
				if(hostNames[i].equalsIgnoreCase("LOCALHOST")) {
					continue;
				}
				list.add(hostNames[i]);
			}
		}
		String[] filteredNames = new String[list.size()];
		for (int i=0; i < list.size(); i++) {
			filteredNames[i] = list.get(i);
		}
		return filteredNames;
	}

	/**
	 * Returns the I0S image for the system name
	 * 
	 * @param systemName
	 *            system name
	 * @return OS image
	 */
	public static IOSImage getSystem(String systemName) {
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton()
				.getSystems(4);
		for (Object system : systems) {
			// The system name is matched ignoring case; null is returned when nothing matches.
			if (((IOSImage) system).getName().equalsIgnoreCase(systemName)) {
				return (IOSImage) system;
			}
		}

		return null;
	}

	/**
	 * Gets FileServiceSubSystem for the system name.
	 * 
	 * @param systemName
	 *            system name
	 * @return file subsystem
	 */
	public static ISubSystem getSubsystem(String systemName) {
		ISystemRegistry registry = RSECorePlugin.getTheSystemRegistry();
		IHost[] hosts = registry.getHosts();
		for (int i = 0; i < hosts.length; i++) {
			if (systemName.equals(hosts[i].getAliasName())) {
				ISubSystem[] subSystems = hosts[i].getSubSystems();
				for (int j = 0; j < subSystems.length; j++) {
					// Subsystems are matched by exact class name, so subclasses of the file
					// service subsystem are not found. Returns null when the alias is unknown or
					// has no such subsystem.
					if (subSystems[j]
							.getClass()
							.getName()
							.equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem")) {
						return subSystems[j];
					}
				}
			}
		}

		return null;
	}

	/**
	 * Gets FileServiceSubSystem for the host.
	 * 
	 * @param host
	 *            System host
	 * @return file subsystem
	 */
	public static ISubSystem getSubsystem(IHost host) {
		ISubSystem[] subSystems = host.getSubSystems();
		for (int j = 0; j < subSystems.length; j++) {
			if (subSystems[j]
					.getClass()
					.getName()
					.equals("org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem")) {
				return subSystems[j];
			}
		}

		return null;
	}

	/**
	 * Returns the configuration folder for a system
	 * 
	 * @param systemName
	 *            system name
	 * @return configuration folder path
	 */
	public static String getConfigurationFolder(String systemName) {
		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				systemName).getConfigFolder();
	}

	/**
	 * Returns the group id for a file id
	 * 
	 * @param fileId
	 *            file id
	 * @param systemName
	 *            system name
	 * @return group id
	 */
	public static String getGroupId(String fileId, String systemName) {
		// Only the install configuration and install response files use the product group; every
		// other file id uses the configuration group.
		if (isConfigurationFile(fileId)) {
			return getConfigurationGroupId(systemName);
		}

		return getProductGroupId(systemName);
	}

	/**
	 * Returns the configuration group id for a system
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @return configuration group id
	 */
	public static String getConfigurationGroupId(ISubSystem subSystem) {
		return getConfigurationGroupId(subSystem.getHost().getHostName());
	}

	/**
	 * Returns the configuration group id for a system
	 * 
	 * @param hostName
	 *            host name
	 * @return configuration group id
	 */
	public static String getConfigurationGroupId(String hostName) {
		synchronized (configGroupLock) {
			try {
				// Key is "ConfigGroupId:" plus the upper-cased host name, so "host1" and "HOST1"
				// share one group. Returns "" both when nothing is set and on a read error.
				String key = new StringBuilder("ConfigGroupId:")
						.append(hostName.toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				String groupId = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
				if (groupId != null) {
					return groupId;
				}

				// no configuration group has been set for the host
				return "";
			} catch (CoreException e) {
				return "";
			}
		}
	}
	
	/**
	 * Returns the raw configuration group id for a host name
	 * If no configuration group id exists then null is returned
	 * 
	 * @param hostName
	 *            host name
	 * @return configuration group id or null
	 */
	public static String getRawConfigurationGroupId(String hostName) {
		synchronized (configGroupLock) {
			String groupId = null;
			try {
				// Same key as getConfigurationGroupId, but distinguishes "not set" (null) from an
				// empty group id.
				String key = new StringBuilder("ConfigGroupId:")
						.append(hostName.toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				groupId = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				// do nothing.
			}
			
			return groupId;
		}
	}
	
	/**
	 * Returns a Map with of hostname to group ids for which a group has been set
	 * 
	 * @return map of hostname to configuration group id
	 */
	public static Map<String, String> getConfigurationGroupIds() {
		Map<String, String> groupMap = new HashMap<String, String>(); 
		IHost[] hosts = getHosts();
		for (int i=0; i<hosts.length; i++) {
			// Entries are keyed by host name as reported, not upper-cased.
			String systemName = hosts[i].getHostName();
			String groupId = getRawConfigurationGroupId(systemName);
			if (groupId != null) {
				groupMap.put(systemName, groupId);
			}			
		}
		
		return groupMap;
	}
	
	/**
	 * Sets a Map with of hostname to group ids for which a group has been set
	 * 
	 * @param groupIds (map of host name to configuration group id)
	 */
	public static void setConfigurationGroupIds(Map<String, String> groupIds) {
		synchronized (configGroupLock) {
			Set<String> groupKeys = groupIds.keySet();
			for (String groupKey : groupKeys) {
				try {
					// Keys are upper-cased, as getConfigurationGroupId upper-cases the host name
					// on read.
					String key = new StringBuilder("ConfigGroupId:")
					.append(groupKey.toUpperCase()).toString();
					QualifiedName qfileId = new QualifiedName("com.ibm.ftt.configurations.core", key);
					ConfigurationCacheManager.getProject().setPersistentProperty(qfileId, groupIds.get(groupKey));
				} catch (CoreException e) {
					// do nothing.
				}		
				
			}
		}
	}

	/**
	 * Returns the product group id for a system
	 * 
	 * @param hostName
	 *            host name
	 * @return group id
	 */
	public static String getProductGroupId(String hostName) {
		synchronized (productGroupLock) {
			try {
				// Key is "ProductGroupId:" plus the upper-cased host name. Returns "" when nothing
				// is set or on a read error.
				String key = new StringBuilder("ProductGroupId:")
						.append(hostName.toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				String groupId = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
				if (groupId != null) {
					return groupId;
				}

				// no product group has been set for the host
				return "";
			} catch (CoreException e) {
				return "";
			}
		}
	}
	
	/**
	 * Returns the raw product group id for a system
	 * If no product group id exists then null is returned
	 * 
	 * @param hostName
	 *            host name
	 * @return raw product group id or null
	 */
	public static String getRawProductGroupId(String hostName) {
		synchronized (productGroupLock) {
			String groupId = null;
			try {
				// Same key as getProductGroupId, but returns null when nothing is set.
				String key = new StringBuilder("ProductGroupId:")
						.append(hostName.toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				groupId = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				// do nothing.
			}
			
			return groupId;	
		}
	}
	
	/**
	 * Returns host name to product group id for each non-LOCALHOST host that has one set.
	 */
	public static Map<String, String> getProductGroupIds() {
		Map<String, String> groupMap = new HashMap<String, String>(); 
		IHost[] hosts = getHosts();
		for (int i=0; i<hosts.length; i++) {
			String systemName = hosts[i].getHostName();
			String groupId = getRawProductGroupId(systemName);
			if (groupId != null) {
				groupMap.put(systemName, groupId);
			}			
		}
		
		return groupMap;
	}
	
	/**
	 * Writes each entry as a product group id; a failure on one key is ignored and the rest are
	 * still written.
	 */
	public static void setProductGroupIds(Map<String, String> groupIds) {
		synchronized (productGroupLock) {
			Set<String> groupKeys = groupIds.keySet();
			for (String groupKey : groupKeys) {
				try {
					// Keys are upper-cased, as getProductGroupId upper-cases the host name on
					// read.
					String key = new StringBuilder("ProductGroupId:")
					.append(groupKey.toUpperCase()).toString();
					QualifiedName qfileId = new QualifiedName("com.ibm.ftt.configurations.core", key);
					ConfigurationCacheManager.getProject().setPersistentProperty(qfileId, groupIds.get(groupKey));
				} catch (CoreException e) {
					// do nothing.
				}		
				
			}
		}
	}

	/**
	 * Returns the property value for the key
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @param fileId
	 *            file id
	 * @param key
	 *            key string
	 * @return property value
	 */
	public static String getProperty(ISubSystem subSystem, String fileId,
			String key) {
		String propertyValue = null;
		synchronized (propertyLock) {
			try {
				String pkey = "";
				// These two file ids key their properties by the connection alias name; every
				// other file id keys by the host name, so two connections to the same host share
				// those properties. setProperty must use the same rule.
				if (fileId.equals("com.ibm.ftt.properties.propertygroups")
						|| fileId
								.equals("com.ibm.ftt.resources.zos.mapping.genericmapping")) {
					pkey = new StringBuilder("configurations.properties:")
							.append(subSystem.getHost().getAliasName())
							.append(":").append(key).toString();
				} else {
					pkey = new StringBuilder("configurations.properties:")
							.append(subSystem.getHost().getHostName())
							.append(":").append(key).toString();
				}
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", pkey);
				propertyValue = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
				return propertyValue;
			} catch (CoreException e) {
				return null;
			}
		}
	}

	/**
	 * Returns whether the system is selected 'Primary System'
	 * 
	 * @param systemName
	 *            system name
	 * @return primary system or not (MVS system)
	 */
	public static boolean isPrimarySystem(String systemName) {
		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				systemName).isPrimarySystem();
	}

	/**
	 * Returns local profile
	 * 
	 * @return local profile
	 */
	public static ISystemProfile getLocalProfile() {
		IHost[] hosts = RSECorePlugin.getTheSystemRegistry().getHosts();
		if (hosts == null || hosts.length == 0) {
			return null;
		}

		for (IHost host : hosts) {
			// include 'LOCALHOST' only
			if (host.getHostName().equalsIgnoreCase("LOCALHOST")) { 
				return host.getSystemProfile();
			}
		}

		return null;
	}

	/**
	 * Returns whether configuration update is enabled or not
	 * 
	 * @param systemName
	 *            system name
	 * @return configuration update is enabled or not
	 */
	public static boolean isConfigEnabled(String systemName) {
		// Configuration updates are disabled while the SCLM perspective is showing.
		if (isSCLMPerspective()) {
			return false;  // disable when the current perspective is SCLM
		}

		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				systemName).isConfigEnabled();
	}

	/**
	 * Returns whether configuration update is enabled or not for a subsystem
	 * 
	 * @param subSystem
	 *            system subsystem
	 * @return true if configuration update is enbled
	 */
	public static boolean isConfigEnabled(ISubSystem subSystem) {
		if (isSCLMPerspective()) {
			return false;  // disable when the current perspective is SCLM
		}

		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				subSystem).isConfigEnabled();

	}

	/**
	 * Only the install configuration and install response files are not configuration files; every
	 * other id, including unknown ones, counts as one.
	 */
	public static boolean isConfigurationFile(String fileId) {
		if (fileId.equals("com.ibm.ftt.resources.zos.install.configuration")
				|| fileId.equals("com.ibm.ftt.resources.zos.install.response")) {
			return false;
		}

		return true;
	}

	public static boolean isConfigurationFileAccepted(String fileId,
			String systemName) {
		// An unknown system name gives "" as host name and so an empty group id.
		String hostName = getHostName(systemName);
		String groupId = getConfigurationGroupId(hostName);

		ISubSystem subSystem = getSubsystem(systemName);
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
				.getConfigurationClassRegistry();
		ConfigurationFile configFile = (ConfigurationFile) configRegistry
				.getConfigurationFile(fileId, groupId, systemName);
		String[] localFileNames = configFile.getLocalFileNames();
		// A file with no local file names is never accepted.
		if (localFileNames.length == 0) {
			return false;
		}
		// Acceptance is recorded as a property keyed by the group id joined directly to the first
		// local file name; any stored value counts.
		String savedTime = ConfigurationUtils.getProperty(subSystem, fileId,
				groupId + localFileNames[0]);
		if (savedTime != null) {
			return true;
		}

		return false;
	}

	/**
	 * Returns whether the configuration group is selected for subsystem
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @return true if configuration group is selected for subsystem else false
	 */
	public static boolean isConfigurationGroupSelected(ISubSystem subSystem) {
		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider
				.getPushtoclientProperties(subSystem);
		// When configurations are not grouped, the group counts as selected without a stored id.
		if (pushtoclientProperties.isConfigGrouped() == false) {
			return true;
		}

		synchronized (configGroupLock) {
			try {
				String key = new StringBuilder("ConfigGroupId:")
						.append(subSystem.getHost().getHostName().toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				String groupId = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
				if (groupId != null) {
					return true;
				}
				return false;
			} catch (CoreException e) {
				return false;
			}
		}
	}

	/**
	 * Returns whether the product group is selected for subsystem
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @return true if product group is selected
	 */
	public static boolean isProductGroupSelected(ISubSystem subSystem) {

		PushtoclientProperties pushtoclientProperties = PushtoclientPropertiesProvider
				.getPushtoclientProperties(subSystem);
		// When products are not grouped, the group counts as selected without a stored id.
		if (pushtoclientProperties.isProductGrouped() == false) {
			return true;
		}

		synchronized (productGroupLock) {
			try {
				String key = new StringBuilder("ProductGroupId:")
						.append(subSystem.getHost().getHostName().toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				String groupId = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
				if (groupId != null) {
					return true;
				}
				return false;
			} catch (CoreException e) {
				return false;
			}
		}
	}

	/**
	 * Returns whether Product update is enabled or not
	 * 
	 * @param systemName
	 *            system name
	 * @return true if product update is enabled
	 */
	public static boolean isProductEnabled(String systemName) {
		if (isSCLMPerspective()) {
			// disable when the current perspective is SCLM
			return false;
		}

		// The license must be accepted before any other check; otherwise product updates are off
		// and a message is logged.
		boolean isAcceptProduct = PushtoclientPropertiesProvider.getPushtoclientProperties(systemName).isAcceptProductLicense();
		if (isAcceptProduct == false) {
			LogUtil.log(IStatus.INFO,
					"Product updates have been disabled since the accept.product.license attribute is not set to true in pushtoclient.properties", "com.ibm.ftt.configurations.core");
			return false;
		}
		

		String productEnabled = PushtoclientPropertiesProvider
				.getPushtoclientProperties(systemName).getProductEnabled();
		// When an access-control id is configured and registered, the access check on
		// "FEK.PTC.PRODUCT.ENABLED" joined directly to the system name decides; otherwise the
		// property value is used.
		if (productEnabled != null) {
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
					.getConfigurationClassRegistry();
			IConfigurationAccessControl accessControl = configRegistry
					.getConfigurationAccessControl(productEnabled);
			if (accessControl != null) {

				String resourceName = new StringBuilder(
						"FEK.PTC.PRODUCT.ENABLED").append(systemName)
						.toString();
				boolean[] isOK = accessControl.checkResourceAccess(
						new String[] { resourceName }, getSubsystem(systemName));
				if (isOK[0]) {
					return true;
				}
				return false;
			}
		}

		return PushtoclientPropertiesProvider.getPushtoclientProperties(
				systemName).isProductEnabled();
	}

	/**
	 * Returns whether update to local configuration files are rejected.
	 *
	 * @param subSystem
	 *            a system subsystem
	 * @return true if update to local configuration files are rejected.
	 */
	public static boolean isRejectConfigUpdates(ISubSystem subSystem) {
		return isRejectConfigUpdates(subSystem, null);
	}

	/**
	 * Returns whether update to local configuration files are rejected.
	 *
	 * @param subSystem
	 *            a system subsystem
	 * @param strGroupId
	 *            group id name
	 * @return true if update to local configuration files are rejected.
	 */
	public static boolean isRejectConfigUpdates(ISubSystem subSystem, String strGroupId) {
		String groupId = null;
		// A null group id means the stored configuration group for the host is used.
		if (strGroupId == null) {
			groupId = getConfigurationGroupId(subSystem);
		} else {
			groupId = strGroupId;
		}

		String rejectConfigUpdates = PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem).getRejectConfigUpdates();
		if (rejectConfigUpdates != null) {
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
					.getConfigurationClassRegistry();
			IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl(rejectConfigUpdates);
			if (accessControl != null) {
				String resourceSuffix = "";
				// A non-empty group id adds ".GROUP" in upper case. For example, group "dev" on
				// system SYS1 gives FEK.PTC.REJECT.CONFIG.UPDATES.SYS1.DEV.
				if (groupId != null && !groupId.equals("")) {
					resourceSuffix = new StringBuilder(".").append(groupId.toUpperCase()).toString();
				}
				String hostSystemName = accessControl.getSystemName(subSystem);
				String resourceName = new StringBuilder("FEK.PTC.REJECT.CONFIG.UPDATES.").append(hostSystemName).append(((resourceSuffix.length() > 0) ? resourceSuffix : "")).toString();
				boolean[] isOK = accessControl.checkResourceAccess(
						new String[] { resourceName }, false, subSystem);
				if (isOK[0]) {
					return true;
				}
				return false;
			}
		}

		return PushtoclientPropertiesProvider.getPushtoclientProperties(subSystem).isRejectConfigUpdates();
	}

	/**
	 * Returns whether update to local product files are rejected.
	 *
	 * @param subSystem
	 * 				a system subsystem
	 * @return true if update to local product files are rejected.
	 */
	public static boolean isRejectProductUpdates(ISubSystem subSystem) {
		return isRejectProductUpdates(subSystem, null);
	}

	/**
	 * Returns whether update to local product files are rejected.
	 *
	 * @param subSystem
	 *            a system subsystem
	 * @param strGroupId
	 *            group id name
	 * @return true if update to local product files are rejected.
	 */	
	public static boolean isRejectProductUpdates(ISubSystem subSystem, String strGroupId) {
		String groupId = null;
		if (strGroupId == null) {
			groupId = getProductGroupId(subSystem.getHost().getHostName());
		} else {
			groupId = strGroupId;
		}

		String systemName = subSystem.getHostAliasName();
		String rejectProductUpdates = PushtoclientPropertiesProvider.getPushtoclientProperties(systemName).getRejectProductUpdates();
		if (rejectProductUpdates != null) {
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
					.getConfigurationClassRegistry();
			IConfigurationAccessControl accessControl = configRegistry.getConfigurationAccessControl(rejectProductUpdates);
			if (accessControl != null) {
				String resourceSuffix = "";
				if (groupId != null && !groupId.equals("")) {
					resourceSuffix = new StringBuilder(".").append(groupId.toUpperCase()).toString();
				}
				String hostSystemName = accessControl.getSystemName(subSystem);
				// When access control cannot name the host system, product updates are rejected.
				if (hostSystemName == null) {
					return true;
				}
				// For example, group "prod" on system SYS1 gives
				// FEK.PTC.REJECT.PRODUCT.UPDATES.SYS1.PROD.
				String resourceName = new StringBuilder("FEK.PTC.REJECT.PRODUCT.UPDATES.").append(hostSystemName).append(((resourceSuffix.length() > 0) ? resourceSuffix : "")).toString();
				boolean[] isOK = accessControl.checkResourceAccess(
						new String[] { resourceName }, false, subSystem);
				if (isOK[0]) {
					return true;
				}
				return false;
			}
		}

		return PushtoclientPropertiesProvider.getPushtoclientProperties(systemName).isRejectProductUpdates();
	}

	/**
	 * Clears import enable status for all the configuration files.
	 * 
	 * @param systemName
	 *            system name
	 */
	public static void clearImportEnabled(String systemName) {
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry.getConfigurationClassRegistry();
		String[] fileIds = getConfigurationFileIds();
		synchronized (lock) {
			try {
				for (String fileId : fileIds) {
					// An empty set id is passed; files the registry cannot find for this system
					// are skipped. Any failure ends the loop silently, leaving later files
					// unchanged.
					ConfigurationFile configFile = (ConfigurationFile) configRegistry.findConfigurationFile(fileId, "", systemName);
					if (configFile != null) {
						String key = null;
						if (configFile.isGlobalConfigurationFile()) {
							key = new StringBuilder("import:global:").append(fileId).toString();
						} else {
							key = new StringBuilder("import:").append(systemName).append(":").append(fileId).toString();
						}
						QualifiedName qfileId = new QualifiedName("com.ibm.ftt.configurations.core", key);
						ConfigurationCacheManager.getProject().setPersistentProperty(qfileId, "disabled");
					}
				}
			} catch (Throwable  e) {
				// do nothing
			}
		}
	}

	/**
	 * Returns whether import of a file is enabled or not.
	 * 
	 * @param fileId
	 *            file id
	 * @param setId
	 *            set id
	 * @param subSystem
	 *            a system subsystem
	 * @return true if import is enabled
	 */
	public static boolean isImportEnabled(String fileId, String setId,
			ISubSystem subSystem) {
		ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
				.getConfigurationClassRegistry();
		ConfigurationFile configFile = (ConfigurationFile) configRegistry
				.getConfigurationFile(fileId, setId, subSystem);
		
		if (isConfigEnabled(subSystem) == false) {
			return false;
		}
		
		// Configuration files whose extension does not notify on update are always importable,
		// whatever status is stored.
		if (configFile.getExtensionProperties().isUpdateNotified() == false
				&& isConfigurationFile(fileId)) {
			return true;
		}

		synchronized (lock) {
			String key = null;
			String importEnabled = null;
			if (configFile.isGlobalConfigurationFile()) {
				// The key includes the set id, with ">" before the file id. isImportTobePrompted,
				// setImportTobePrompted and clearImportEnabled build keys without a set id, so
				// they address different properties from this one and setImportEnabled.
				key = new StringBuilder("import:global:")
						.append(setId).append(">").append(fileId).toString();
			} else {
				key = new StringBuilder("import:")
						.append(subSystem.getHost().getHostName())
						.append(":").append(setId)
						.append(">").append(fileId).toString();
			}
			QualifiedName qfileId = new QualifiedName(
					"com.ibm.ftt.configurations.core", key);
			try {
				importEnabled = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				return true;
			}
			// A missing status, a read failure, "enabled" and "tobePrompted" all count as enabled;
			// only another stored value such as "disabled" turns import off.
			if (importEnabled == null) {
				return true;
			}

			if (importEnabled.equals("enabled")
					|| importEnabled.equals("tobePrompted")) {
				return true;
			}

			return false;
		}
	}

	public static boolean isNoMoreDialog(String dialogKey) {
		synchronized (dialogLock) {
			String key = new StringBuilder("NoMoreDialog:")
					.append(dialogKey).toString();
			QualifiedName qfileId = new QualifiedName(
					"com.ibm.ftt.configurations.core", key);
			String nomoreDialog = null;
			try {
				nomoreDialog = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				// do nothing.
			}

			if (nomoreDialog != null && nomoreDialog.equals("true")) {
				return true;
			}

			return false;
		}
	}
	
	/**
	 * Returns whether a file is updated recently to be refreshed
	 * 
	 * @param fileId file id
	 * @return true if it is tobe refreshed
	 */
	public static boolean isTobeRefreshed(String fileId) {
		synchronized (productLock) {
			String key = new StringBuilder("ProductUpdated:")
					.append(fileId).toString();
			QualifiedName qfileId = new QualifiedName(
					"com.ibm.ftt.configurations.core", key);
			String productUpdated = null;
			try {
				productUpdated = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				// do nothing.
			}

			if (productUpdated != null && productUpdated.equals("true")) {
				return true;
			}

			return false;
		}
	}

	/**
	 * Sets the configuration group id for the system
	 * 
	 * @param groupId
	 *            configuration group id
	 * @param subSystem
	 *            a system subsystem
	 * @see #getGroupId(String, String)
	 */
	public static void setConfigurationGroupId(String groupId,
			ISubSystem subSystem) {
		// The host name is upper-cased here because the readers build the key from the upper-cased
		// host name; the String overload stores hostName exactly as given, so callers of that
		// overload must upper-case it themselves or reads will miss it.
		setConfigurationGroupId(groupId, subSystem.getHost().getHostName().toUpperCase());
	}
	
	public static void setConfigurationGroupId(String groupId,
			String hostName) {
		synchronized (configGroupLock) {
			try {
				// Unlike the getters, no upper-casing is applied to hostName here.
				String key = new StringBuilder("ConfigGroupId:")
						.append(hostName).toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				ConfigurationCacheManager.getProject()
						.setPersistentProperty(qfileId, groupId);
			} catch (CoreException e) {
				// do nothing.
			}
		}
		// The trace shows "default" when the group id is null or empty.
		Trace.trace(
				null,
				"com.ibm.ftt.configurations.core",
				Trace.FINE,
				new StringBuilder(String.valueOf(System.getProperty("line.separator")))
						.append(blanks(40))
						.append("The configuration group, ")
						.append(getGroupId(groupId))
						.append(" will be used for the system, ")
						.append(hostName).toString());

	}
	

	/**
	 * Sets the product group id for the system
	 * 
	 * @param groupId
	 *            product group id
	 * @param subSystem
	 *            a system subsystem
	 * @see #getGroupId(String, String)
	 */
	public static void setProductGroupId(String groupId, ISubSystem subSystem) {
		synchronized (productGroupLock) {
			try {
				String key = new StringBuilder("ProductGroupId:")
						.append(subSystem.getHost().getHostName().toUpperCase())
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				ConfigurationCacheManager.getProject()
						.setPersistentProperty(qfileId, groupId);
			} catch (CoreException e) {
				// do nothing.
			}
		}
		Trace.trace(
				null,
				"com.ibm.ftt.configurations.core",
				Trace.FINE,
				new StringBuilder(String.valueOf(System.getProperty("line.separator")))
						.append(blanks(40))
						.append("The product group, ")
						.append(getGroupId(groupId))
						.append(" will be selected for the system, ")
						.append(subSystem.getHostAliasName()).toString());
	}

	/**
	 * Sets the property for the key
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @param fileId
	 *            file id
	 * @param key
	 *            key string
	 * @param value
	 *            value string
	 */
	public static void setProperty(ISubSystem subSystem, String fileId,
			String key, String value) {
		synchronized (propertyLock) {
			try {
				String pkey = "";
				// Must match the keying rule in getProperty: alias name for these two file ids,
				// host name for all others.
				if (fileId.equals("com.ibm.ftt.properties.propertygroups")
						|| fileId
								.equals("com.ibm.ftt.resources.zos.mapping.genericmapping")) {
					pkey = new StringBuilder("configurations.properties:")
							.append(subSystem.getHost().getAliasName())
							.append(":").append(key).toString();
				} else {
					pkey = new StringBuilder("configurations.properties:")
							.append(subSystem.getHost().getHostName())
							.append(":").append(key).toString();
				}

				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", pkey);
				ConfigurationCacheManager.getProject()
						.setPersistentProperty(qfileId, value);
			} catch (CoreException e) {
				// do nothing.
			}
		}
	}

	/**
	 * Sets import enabled/disabled for the configuration file and the host
	 * system.
	 * 
	 * @param fileId
	 *            file id
	 * @param setId
	 *            set id
	 * @param subSystem
	 *            a system subsystem
	 * @param isEnabled
	 *            enable import if true, disable otherwise
	 */
	public static void setImportEnabled(String fileId, String setId,
			ISubSystem subSystem, boolean isEnabled) {
		// Enabling import for these two files also marks them to be refreshed, before the import
		// status itself is written.
		if ((fileId.equals("com.ibm.ftt.configurations.EclipsePreferences") 
				|| fileId.equals("com.ibm.ftt.configurations.RSEConnections"))
				&& isEnabled) {
			setTobeRefreshed(fileId, true);
		}
		
		synchronized (lock) {
			try {
				ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
						.getConfigurationClassRegistry();
				ConfigurationFile configFile = (ConfigurationFile) configRegistry
						.getConfigurationFile(fileId, setId, subSystem);
				String key = null;
				if (configFile.isGlobalConfigurationFile()) {
					key = new StringBuilder("import:global:")
							.append(setId)
							.append(">").append(fileId).toString();
				} else {
					key = new StringBuilder("import:")
							.append(subSystem.getHost().getHostName())
							.append(":").append(setId)
							.append(">").append(fileId).toString();
				}
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				// Stored as the strings "enabled" or "disabled"; isImportEnabled compares against
				// these exact values.
				String newStatus = isEnabled ? "enabled" : "disabled";
				ConfigurationCacheManager.getProject()
						.setPersistentProperty(qfileId, newStatus);
			} catch (CoreException e) {
				// do nothing.
			}
		}
	}

	/**
	 * Returns whether the file needs to be prompted for update
	 * 
	 * @param fileId
	 *            file id
	 * @param subSystem
	 *            a system subsystem
	 * @return true if file needs to be prompted else false
	 */
	public static boolean isImportTobePrompted(String fileId,
			ISubSystem subSystem) {
		synchronized (lock) {
			ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
					.getConfigurationClassRegistry();
			ConfigurationFile configFile = (ConfigurationFile) configRegistry
					.getConfigurationFile(fileId, "", subSystem);
			String key = null;
			String importEnabled = null;
			// The key has no set id, so it reads the status written by setImportTobePrompted, not
			// the one written by setImportEnabled. A missing value or read error gives false.
			if (configFile.isGlobalConfigurationFile()) {
				key = new StringBuilder("import:global:")
						.append(fileId).toString();
			} else {
				key = new StringBuilder("import:")
						.append(subSystem.getHost().getHostName())
						.append(":").append(fileId).toString();
			}
			QualifiedName qfileId = new QualifiedName(
					"com.ibm.ftt.configurations.core", key);
			try {
				importEnabled = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				return false;
			}
			if (importEnabled == null) {
				return false;
			}

			if (importEnabled.equals("tobePrompted")) {
				return true;
			}

			return false;
		}
	}

	/**
	 * Sets tobePrompted status for the configuration file.
	 * 
	 * @param fileId
	 *            file id
	 * @param subSystem
	 *            a system subsystem
	 */
	public static void setImportTobePrompted(String fileId,
			ISubSystem subSystem) {
		synchronized (lock) {
			try {
				ConfigurationClassRegistry configRegistry = ConfigurationClassRegistry
						.getConfigurationClassRegistry();
				ConfigurationFile configFile = (ConfigurationFile) configRegistry
						.getConfigurationFile(fileId, "", subSystem);
				String key = null;
				if (configFile.isGlobalConfigurationFile()) {
					key = new StringBuilder("import:global:")
							.append(fileId)
							.toString();
				} else {
					key = new StringBuilder("import:")
							.append(subSystem.getHost().getHostName())
							.append(":").append(fileId)
							.toString();
				}
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				ConfigurationCacheManager.getProject()
						.setPersistentProperty(qfileId, "tobePrompted");
			} catch (CoreException e) {
				// do nothing.
			}
		}
	}

	/**
	 * Returns the last time when the system was notified of config update
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @return last notified time
	 */
	public static long getLastNotifiedTime(ISubSystem subSystem) {
		String lastNotifiedTime = null;
		synchronized (lock) {
			try {
				String key = new StringBuilder("LastNotifiedTime:")
						.append(subSystem.getHost().getHostName()).toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				lastNotifiedTime = ConfigurationCacheManager.getProject()
						.getPersistentProperty(qfileId);
			} catch (CoreException e) {
				// do nothing.
			}
		}

		if (lastNotifiedTime == null) {
			return 0;
		}

		// Throws NumberFormatException if the stored value is not a decimal long. A missing value
		// or a read failure gives 0.
		return Long.parseLong(lastNotifiedTime.trim());
	}

	/**
	 * Sets the last time when the subsystem was notified of config update
	 * 
	 * @param subSystem
	 *            a system subsystem
	 * @param lastNotifiedTime
	 *            last notified time
	 */
	public static void setLastNotifiedTime(ISubSystem subSystem,
			long lastNotifiedTime) {
		synchronized (lock) {
			try {
				String key = new StringBuilder("LastNotifiedTime:")
						.append(subSystem.getHost().getHostName()).toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				ConfigurationCacheManager
						.getProject()
						.setPersistentProperty(
								qfileId,
								new StringBuilder(String
										.valueOf(lastNotifiedTime)).toString());
			} catch (CoreException e) {
				// do nothing.
			}
		}
	}

	public static void setNoMoreDialog(String dialogKey, boolean isNoMore) {
		synchronized (dialogLock) {
			try {
				String key = new StringBuilder("NoMoreDialog:")
						.append(dialogKey)
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				ConfigurationCacheManager.getProject().setPersistentProperty(
						qfileId,
						new StringBuilder(String.valueOf(isNoMore)).toString());
			} catch (CoreException e) {
				// do nothing.
			}
		}
	}
	
	public static void setTobeRefreshed(String fileId, boolean updated) {
		synchronized (productLock) {
			try {
				String key = new StringBuilder("ProductUpdated:")
						.append(fileId)
						.toString();
				QualifiedName qfileId = new QualifiedName(
						"com.ibm.ftt.configurations.core", key);
				ConfigurationCacheManager.getProject().setPersistentProperty(
						qfileId,
						new StringBuilder(String.valueOf(updated)).toString());
			} catch (CoreException e) {
				// do nothing.
			}
		}
	}

	public static ISchedulingRule getSchedulingRule(ISchedulingRule rule) {
		IResourceRuleFactory ruleFactory = ResourcesPlugin.getWorkspace()
				.getRuleFactory();
		// The rule also covers the configuration project, so jobs using it do not run alongside
		// other changes to that project.
		IProject configProject = ConfigurationCacheManager.getProject();
		ISchedulingRule configRule = ruleFactory.createRule(configProject);
		if (configRule != null) {
			rule = MultiRule.combine(rule, configRule);
		}
		
		return rule;
	}
	
	/**
	 * Returns the primary system stored in the configuration project
	 * 
	 * @return primary system
	 */
	public static IOSImage getPrimarySystem() {
		String hostName = getPrimarySystemName();
		IOSImage[] systems = getSystemsByHostName(hostName);
		// The primary system name may be null when never set; getSystemsByHostName compares with
		// equals, so nothing matches and null is returned.
		if (systems.length == 0) {
			return null;
		}
		
		// choose the system that has the subsystem connected
		for (IOSImage system : systems) {
			// A connected system is preferred; otherwise the first matching one is returned.
			if (((ISubSystem) system.getSystemImplementation()).isConnected()) {
				return system;
			}
		}
		
		// choose the first system if there is no connected system
		return systems[0];
	}
	
	/**
	 * Returns the list of systems that are configured with the given host name
	 * 
	 * @param hostName - host name
	 * @return Returns list of systems
	 */
	public static IOSImage[] getSystemsByHostName(String hostName) {
		List<IOSImage> systemList = new ArrayList<IOSImage>();
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton()
				.getSystems(4);
		for (Object system : systems) {
			ISubSystem systemImpl = (ISubSystem) ((IOSImage) system).getSystemImplementation();
			if (systemImpl.getHost().getHostName().equals(hostName)) {
				systemList.add((IOSImage) system);
			}
		}			

		return systemList.toArray(new IOSImage[systemList.size()]);
	}
	
	/**
	 * Sets the system name for primary system
	 * 
	 * @param name system name
	 */
	public static void setPrimarySystemName(String name) {
		// A null name is ignored, so an earlier stored name remains.
		if (name == null) {
			return;
		}

		try {
			String key = "PrimarySystem:";
			QualifiedName qfileId = new QualifiedName("com.ibm.ftt.configurations.core", key);
			ConfigurationCacheManager.getProject().setPersistentProperty(
					qfileId, name);
		} catch (CoreException e) {
			// do nothing.
		}
	}

	/**
	 * Returns the primary system name stored in the configuration project.
	 * 
	 * @return system name
	 */
	public static String getPrimarySystemName() {
		String systemName = "";
		try {
			String key = "PrimarySystem:";
			QualifiedName qfileId = new QualifiedName("com.ibm.ftt.configurations.core", key);
			systemName = ConfigurationCacheManager.getProject().getPersistentProperty(
					qfileId);
		} catch (CoreException e) {
			// do nothing.
		}

		// Returns null when no name is stored, "" only on a read error.
		return systemName;
	}	
	
	/**
	 * Check if notifying all the updates to any changes
	 * 
	 * @return true if it is notifying all the updates even for minor changes
	 */
	public static boolean isNotifyAllUpdates() {
		IPreferenceStore store = ConfigurationsCorePlugin.getDefault().getPreferenceStore();
		// Option value 1 means every update is notified, including minor changes.
		if (store.getInt("notifyOption") == 1) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Check if the current perspective is SCLM perspective
	 * 
	 * @return true if the current perspective is SCLM
	 */
	private static boolean isSCLMPerspective() {
	    IWorkbench wb = PlatformUI.getWorkbench();
	    IWorkbenchWindow window = wb.getActiveWorkbenchWindow();
	    // With no active window, the first workbench window is checked instead.
	    if (window == null) {
		    IWorkbenchWindow[] windows = wb.getWorkbenchWindows();
		    if (windows != null && windows.length > 0) {
			    window = windows[0];
		    }
	    }

	    if (window != null) {
		    IWorkbenchPage page = window.getActivePage();
	    	if (page != null) {
		    	IPerspectiveDescriptor currentPerspective = page.getPerspective();
		    	if (currentPerspective != null) {
		    		String id = currentPerspective.getId();
		    		if (id.equals("com.ibm.etools.team.sclm.bwb.perspective.SCLMPerspective")) {
		    			return true;
		    		}
		    	}
		    }
	    }

	    return false;
	}
	
	/**
	 * Returns whether group capability is enabled.
	 */
	public static boolean isGroupCapabilityEnabled() {
		if (isGroupConcatenationCapabilityEnabled()) {
			return true;
		}
		
		// Reads the default scope only, and is not reached while group concatenation reports
		// enabled.
		Preferences defaultNode = Platform.getPreferencesService().getRootNode().node("default").node("com.ibm.ftt.configurations.core");
		String value = defaultNode.get("configuration.files.group.capability.enabled", "");
		if (value != null && value.equalsIgnoreCase("true")) {
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Returns whether group concatenation capability is enabled.
	 */
	public static boolean isGroupConcatenationCapabilityEnabled() {
		return true;
	}

	private static String getGroupId(String groupId) {
		if (groupId == null || groupId.equals("")) {
			return "default";
		}

		return groupId;
	}

	public static String blanks(int expand) {
		// Holds 43 blanks; expand above 43 throws StringIndexOutOfBoundsException.
		String blanks = "                                           ";
		return blanks.substring(0, expand);
	}

	/**
	 * Returns the miner version from the data store, or null if the miner
	 * information is not available within the time limit.
	 */
	public static String getMinerVersion(DataStore ds) { 
		
		String minerVersion = null;		
		long timeLimit = 30 * 1000;
		long timeElapsed = 0;
		long timeToPause = 100;
		DataElement minerInfo = ds.findMinerInformation("com.ibm.etools.zos.server.ZosSystemMiner");
        // Polls every 100 ms for up to 30 s (300 polls) for the miner information to appear; each
        // pause also dispatches pending UI events when called on the display thread, so the UI
        // stays responsive. Returns null when the limit passes without a result.
        while (minerInfo == null && timeElapsed < timeLimit){
      	  pauseProcessing(timeToPause);      	  
    	  timeElapsed = timeElapsed + timeToPause;
    	  minerInfo = ds.findMinerInformation("com.ibm.etools.zos.server.ZosSystemMiner");
      	  if (minerInfo != null){
      		  Trace.trace(ConfigurationUtils.class, "com.ibm.ftt.configurations.core",
					Trace.FINE,"ConfigurationUtils#getMinerVersion() - Waited "+ (timeElapsed / 1000) + " for ussResponse to be set");
      	  }
        }
		
        if (minerInfo != null){
			DataElement minerElement = minerInfo.getParent();
			// The version is the source of the parent of the miner information element.
			minerVersion = minerElement.getSource();
        }
        else
        { 
        	// log a message if miner info is null
        	LogUtil.log(IStatus.ERROR, new StringBuilder(
			"Unable to obtain miner information from data store ").append(ds.getName()).toString(),
			"com.ibm.ftt.configurations.core");
        }
		return minerVersion;
	}
	
	/**
	 * Pauses for the interval, then dispatches pending UI events.
	 */
	private static void pauseProcessing(long interval) {
		try {
			Thread.sleep(interval);
		} catch (InterruptedException ex) {
			// An interrupt while sleeping is turned into a cancellation, so callers polling in a
			// loop stop rather than keep waiting.
			throw new OperationCanceledException();
		}
		Display display = Display.getCurrent();
		// pump messages while waiting
		while (display != null && display.readAndDispatch()) {}
	}

	
	/** 
	 * Returns whether the current miner version is at or after the given version
	 */	
	public static boolean isMinerSince(String current, String since) {
		MVSVersion minerVersion = new MVSVersion(current);
		return minerVersion.isSince(since);
	}
	
	/**
	 * Replaces unsafe characters in the name with their escape sequences
	 * @param unsafeName name with unsafe characters
	 * @return file system safe name
	 */
	public static String replaceUnsafeChars(String unsafeName){
		if (unsafeName != null) {
			for (int i=0; i<INVALID_CHARS_FOR_NAME.length; i++){
				// Characters are replaced in array order; INVALID_CHARS_FOR_NAME and
				// ESCAPE_CHAR_FOR_INVALID_CHAR must have the same length and matching indexes.
				unsafeName = unsafeName.replace(INVALID_CHARS_FOR_NAME[(i)], ESCAPE_CHAR_FOR_INVALID_CHAR[(i)]);
			}
			return unsafeName;
		} else {
			return unsafeName;
		}
	}	

	
	
	/**
	 * Removes the escape character sequence and return the actual name including the offending
	 * characters.
	 * 
	 * @param fileSystemName - file system name that potentially contains the escade characters
	 * @return actual name that includes the offending characters. 
	 */
	public static String replaceEscapeCharsInName(String fileSystemName)  {
		if (fileSystemName != null) {
			for (int i=0; i<INVALID_CHARS_FOR_NAME.length; i++){
				// Each escape sequence is replaced back to its character, searching again from the
				// start after every replacement because the string length changes. Sequences are
				// restored in array order, so this must stay the reverse of replaceUnsafeChars for
				// the same table order.
				int ix = fileSystemName.indexOf((ESCAPE_CHAR_FOR_INVALID_CHAR[(i)]));
				int len = ESCAPE_CHAR_FOR_INVALID_CHAR[(i)].length();
				while (ix > -1){
					String prefix = fileSystemName.substring(0, ix);
					String suffix = fileSystemName.substring(ix + len);
					fileSystemName = prefix + INVALID_CHARS_FOR_NAME[(i)] + suffix;
					ix = fileSystemName.indexOf(ESCAPE_CHAR_FOR_INVALID_CHAR[(i)]);
				}
			}
			return fileSystemName;
		} else {
			return fileSystemName;
		}
	}
	
}
