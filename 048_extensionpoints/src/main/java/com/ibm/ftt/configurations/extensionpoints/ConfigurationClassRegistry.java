/*
 * Lazily loads contributions to five extension points of this plug-in into static maps, then
 * serves lookups from them. Each populate method runs once, guarded by a null check on its map. It
 * reads every extension's elements from the platform registry, instantiates the class attribute
 * and keeps the result only if it implements the expected interface. Configuration files work on
 * two levels: the loaded map holds one prototype per file id, and getConfigurationFile asks that
 * prototype for per-set, per-system instances, which it caches in configurationFileSystem. Every
 * map is static, so all callers share one cache.
 */
package com.ibm.ftt.configurations.extensionpoints;

import com.ibm.ftt.common.logging.LogUtil;

import java.util.HashMap;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class ConfigurationClassRegistry implements IConfigurationRegistryConstants {
    public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010, 2018 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	/**
	 * Singleton handed out by getConfigurationClassRegistry; it holds no state itself, since all
	 * the maps below are static.
	 */
	private static ConfigurationClassRegistry  configurationActionClassRegistry = null;
	/**
	 * Prototype configuration files keyed by their configurationFileId attribute; this stays null
	 * until the first lookup triggers populateConfigurationFileMap.
	 */
	private static HashMap<String, Object>         configurationFile      = null;
	
	/**
	 * Per-instance cache keyed by setId + fileId, with the upper-cased host alias or system name
	 * appended when one is given; unlike the other maps it is created eagerly, and no entry is
	 * ever removed here.
	 */
	private static HashMap<String, IRegistryConfigurationFile> configurationFileSystem = new HashMap<String, IRegistryConfigurationFile> (10);

	/**
	 * These four maps stay null until their lookup method first needs them; null means not yet
	 * loaded, while an empty map means loaded with no contributions.
	 */
	private static HashMap<String, IConfigurationStore>        configurationStore     = null;
	private static HashMap<String, IConfigurationExportWizardPage> configurationExportWizard     = null;
	private static HashMap<String, IEclipsePreferencesPostprocess> eclipsePreferencesPostprocess     = null;
	private static HashMap<String, IConfigurationAccessControl> configurationAccessControl     = null;
	
	// Listeners created when forceStartup is specified in the extension point.
	private static HashMap<String, Object>         configurationListener  = null;


	/**
	 * Creates the instance on the first call; the static synchronized method locks the class, so
	 * two concurrent first calls cannot create two instances.
	 */
	public static synchronized ConfigurationClassRegistry getConfigurationClassRegistry() {
		if (configurationActionClassRegistry == null) {

			configurationActionClassRegistry = new ConfigurationClassRegistry();

		}

		return configurationActionClassRegistry;
	}
	
	/**
	 * Load the action executable classes, if not already loaded
	 */
	private synchronized void populateConfigurationFileMap() {
		// The null recheck under the lock stops a second thread that also saw null from loading
		// again and replacing the map; each populate method repeats this pattern.
		if (configurationFile == null) {

			configurationFile  = new HashMap<String, Object>(10);
			configurationListener = new HashMap<String, Object>(3);
			
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			// Activator.PLUGIN_ID is set in the Activator constructor, so the plug-in must be
			// instantiated before any lookup reaches this point.
			IExtensionPoint ep = registry.getExtensionPoint(Activator.PLUGIN_ID, CONFIGURATION_FILE_EXTENSIONID);
			IExtension[] extensions = ep.getExtensions();

			for(int i=0; i<extensions.length; i++) {

				IExtension extension = extensions[i];
				IConfigurationElement[] configElements = extension.getConfigurationElements();

				for(int j=0; j<configElements.length; j++) {

					IConfigurationElement element = configElements[j];
					// Only elements named action, compared ignoring case, are considered; any
					// other element in the extension is passed over.
					if (element.getName().equalsIgnoreCase(ACTION)) {

						Object actionClass = null;
						try {
							// Instantiates the class named in the element's class attribute; an
							// instance of the wrong type is dropped without a log entry by the
							// instanceof test below.
							actionClass = element.createExecutableExtension(ConfigurationClassRegistry.CLASS);
							
							if (actionClass instanceof IRegistryConfigurationFile)  {
								// When the project plug-in reports that projects are not handled,
								// these three file ids are skipped before they are stored, so
								// lookups for them return null and their forceStartup listener is
								// never created.
								String fileId = element.getAttribute(ConfigurationClassRegistry.CONFIGURATION_FILEID);
								//Skip files that are only used when projects are handled
								if (!com.ibm.ftt.project.extensions.Activator.areProjectsHandled() 
										&& ("com.ibm.ftt.resources.zos.mapping.bct".equals(fileId)
												|| "com.ibm.ftt.properties.defaultvalues".equals(fileId)
												|| "com.ibm.ftt.properties.propertygroups".equals(fileId))
									) continue;
								
								((IRegistryConfigurationFile)actionClass).setFileId(fileId);
								// A later contribution with the same file id replaces an earlier
								// one, so registry order decides which one wins.
								configurationFile.put(fileId, actionClass); 								
								
								// Was the forceStartup specified in the extension point?
								String listenerClassName = element.getAttribute(FORCE_STARTUP);
								if ( listenerClassName != null){
									// The forceStartup attribute names a second class; it is
									// instantiated right away and kept under the same file id, and
									// if that fails the file itself is already registered but has
									// no listener.
									Object listenerClass = element.createExecutableExtension(FORCE_STARTUP);
									configurationListener.put(fileId, listenerClass);
								}
								
							}
						}
						catch(CoreException e) {
							// Failures are logged per element and the loops go on, so one broken
							// contribution does not stop the others from loading;
							// NoClassDefFoundError is caught for the same reason, for when a
							// contributed class cannot be linked.
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
							    Activator.PLUGIN_ID, e);
						} catch (NoClassDefFoundError ncdfe){
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
								    Activator.PLUGIN_ID, ncdfe);
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Load the action executable classes, if not already loaded
	 */
	private synchronized void populateConfigurationStoreMap() {
		if (configurationStore == null) {

			configurationStore  = new HashMap<String, IConfigurationStore>(5);

			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IExtensionPoint ep = registry.getExtensionPoint(Activator.PLUGIN_ID, CONFIGURATION_STORE_EXTENSIONID);
			IExtension[] extensions = ep.getExtensions();

			for(int i=0; i<extensions.length; i++) {

				IExtension extension = extensions[i];
				IConfigurationElement[] configElements = extension.getConfigurationElements();

				for(int j=0; j<configElements.length; j++) {

					IConfigurationElement element = configElements[j];
					if (element.getName().equalsIgnoreCase(ACTION)) {

						Object actionClass = null;
						try {
							actionClass = element.createExecutableExtension(ConfigurationClassRegistry.CLASS);
							
							if (actionClass instanceof IConfigurationStore)  {
								String storeId = element.getAttribute(ConfigurationClassRegistry.STOREID);
								((IConfigurationStore)actionClass).setStoreId(storeId);
								// Store prototypes are keyed by the StoreId attribute and told
								// that id before they are stored; getStore later gets
								// per-subsystem instances from them.
								configurationStore.put(storeId, (IConfigurationStore)actionClass);
							}
						} catch(CoreException e) {
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
							    Activator.PLUGIN_ID, e);
						} catch (NoClassDefFoundError ncdfe){
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
								    Activator.PLUGIN_ID, ncdfe);
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Load the action executable classes, if not already loaded
	 */
	private synchronized void populateConfigurationExportWizardMap() {
		if (configurationExportWizard == null) {

			configurationExportWizard  = new HashMap<String, IConfigurationExportWizardPage>(3);

			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IExtensionPoint ep = registry.getExtensionPoint(Activator.PLUGIN_ID, CONFIGURATION_EXPORT_EXTENSIONID);
			IExtension[] extensions = ep.getExtensions();

			for(int i=0; i<extensions.length; i++) {

				IExtension extension = extensions[i];
				IConfigurationElement[] configElements = extension.getConfigurationElements();

				for(int j=0; j<configElements.length; j++) {

					IConfigurationElement element = configElements[j];
					if (element.getName().equalsIgnoreCase(ACTION)) {

						Object actionClass = null;
						try {
							actionClass = element.createExecutableExtension(ConfigurationClassRegistry.CLASS);
							
							if (actionClass instanceof IConfigurationExportWizardPage)  {
								String storeId = element.getAttribute(ConfigurationClassRegistry.STOREID);
								// Export pages are also keyed by StoreId, so a caller can find the
								// page that belongs to a store; unlike stores, pages are not told
								// their id.
								configurationExportWizard.put(storeId, (IConfigurationExportWizardPage)actionClass);
							}
						} catch(CoreException e) {
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
							    Activator.PLUGIN_ID, e);
						} catch (NoClassDefFoundError ncdfe){
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
								    Activator.PLUGIN_ID, ncdfe);
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Load the action executable classes, if not already loaded
	 */
	private synchronized void populateEclipsePreferencesPostprocessMap() {
		if (eclipsePreferencesPostprocess == null) {

			eclipsePreferencesPostprocess  = new HashMap<String, IEclipsePreferencesPostprocess>(3);

			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IExtensionPoint ep = registry.getExtensionPoint(Activator.PLUGIN_ID, PREFERENCES_POSTPROCESS_EXTENSIONID);
			IExtension[] extensions = ep.getExtensions();

			for(int i=0; i<extensions.length; i++) {

				IExtension extension = extensions[i];
				IConfigurationElement[] configElements = extension.getConfigurationElements();

				for(int j=0; j<configElements.length; j++) {

					IConfigurationElement element = configElements[j];
					if (element.getName().equalsIgnoreCase(ACTION)) {

						Object actionClass = null;
						try {
							actionClass = element.createExecutableExtension(ConfigurationClassRegistry.CLASS);
							// The pluginClass attribute, not the instantiated class, forms the
							// first part of the lookup key.
							String className = element.getAttribute(ConfigurationClassRegistry.PLUGIN_CLASS);
							
							if (actionClass instanceof IEclipsePreferencesPostprocess)  {
								String key = element.getAttribute(ConfigurationClassRegistry.KEY);
								// A key of * registers the processor for the whole plug-in class;
								// any other key is appended after the connector, so pluginClass
								// a.B with key fontSize is stored as a.B>fontSize.
								if (key.equals("*")) {
									// use the classname of the plugin class as key
									eclipsePreferencesPostprocess.put(className, (IEclipsePreferencesPostprocess)actionClass);									
								} else {
									//combine plugin and given key to store the processor
									eclipsePreferencesPostprocess.put(className+KEY_CONNECTOR+key, (IEclipsePreferencesPostprocess)actionClass);
								}
							}
						} catch(CoreException e) {
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
							    Activator.PLUGIN_ID, e);
						} catch (NoClassDefFoundError ncdfe){
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
								    Activator.PLUGIN_ID, ncdfe);
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Load the action executable classes, if not already loaded
	 */
	private synchronized void populateConfigurationAccessControlMap() {
		if (configurationAccessControl == null) {

			configurationAccessControl = new HashMap<String, IConfigurationAccessControl>(3);

			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IExtensionPoint ep = registry.getExtensionPoint(Activator.PLUGIN_ID, CONFIGURATION_ACCESS_CONTROL);
			IExtension[] extensions = ep.getExtensions();

			for(int i=0; i<extensions.length; i++) {

				IExtension extension = extensions[i];
				IConfigurationElement[] configElements = extension.getConfigurationElements();

				for(int j=0; j<configElements.length; j++) {

					IConfigurationElement element = configElements[j];
					// Access control contributions use accessControl elements rather than action
					// elements.
					if (element.getName().equalsIgnoreCase(ACCESSCONTROL)) {

						Object actionClass = null;
						try {
							actionClass = element.createExecutableExtension(ConfigurationClassRegistry.CLASS);
							
							if (actionClass instanceof IConfigurationAccessControl)  {
								String controlId = element.getAttribute(ConfigurationClassRegistry.ACCESS_CONTROL);
								((IConfigurationAccessControl)actionClass).setAccessProviderId(controlId);
								// The provider is stored under its upper-cased id so that
								// getConfigurationAccessControl matches regardless of case; the
								// provider itself receives the id in its original case.
								configurationAccessControl.put(controlId.toUpperCase(), (IConfigurationAccessControl)actionClass);
							}
						} catch(CoreException e) {
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
							    Activator.PLUGIN_ID, e);
						} catch (NoClassDefFoundError ncdfe){
							LogUtil.log(IStatus.ERROR, "Exception while creating the executable class for:  " + actionClass,
								    Activator.PLUGIN_ID, ncdfe);
						}						
					}
				}
			}
		}
	}
	
	/**
	 * Get the IConfigurationFile for the given file id. If not already present in the system registry, then 
	 * get a new instance from the root registry.  The instance parms are just used as a key.  The
	 * instance of the configfilefactory should look at this key to decide whether to return an 
	 * instance or whether to return null.
	 * @param fileId - the configuration file id, e.g. com.ibm.ftt.properties.defaultvalues
	 * @param setId  - the set (group) id
	 * @param subSystem - the subsystem, may be null
	 * @return the configuration file, or null
	 */
	public synchronized IConfigurationFile getConfigurationFile(String fileId, String setId, ISubSystem subSystem) {
		if (configurationFile == null) populateConfigurationFileMap();
		
		IRegistryConfigurationFile configFile = null;		
		if (subSystem != null )
		{
			// Cache key example: setId G1, fileId f.x and host alias myHost give G1f.xMYHOST, so
			// aliases that differ only in case share an entry; with no subsystem the key is just
			// G1f.x.
			configFile = configurationFileSystem.get(setId + fileId + subSystem.getHostAliasName().toUpperCase());
		}
		else
		{
			configFile = configurationFileSystem.get(setId + fileId);
		}
		
		if (configFile == null) {
			// The stored prototype acts as a factory; if it returns null nothing is cached, so the
			// next call asks it again.
			IRegistryConfigurationFile simpleConfigInstance = (IRegistryConfigurationFile) configurationFile.get(fileId);
			
			if (simpleConfigInstance != null)
			{
				configFile = simpleConfigInstance.getInstance(fileId, setId, subSystem);
			
				if (configFile != null)
				{
					if (subSystem != null )
					{
						configurationFileSystem.put(setId + fileId + subSystem.getHostAliasName().toUpperCase(), configFile);
					}
					else
					{
						configurationFileSystem.put(setId + fileId, configFile);
					}
				}
			}
		}
		
		// Make sure the configuration file refers to the given subsystem.
		if (configFile != null) configFile.setSubSystem(subSystem);
		
		// The returned file has just been pointed at subSystem, even when it came from the cache,
		// because another ISubSystem object whose alias upper-cases to the same key may have set
		// it last; a null subSystem is passed on too.
		return configFile;
	}
	
	/**
	 * Get the IConfigurationFile for the given file id, keyed by system name.
	 * @param fileId
	 * @param setId
	 * @param systemName
	 * @return the configuration file, or null
	 */
	public synchronized IConfigurationFile getConfigurationFile(String fileId, String setId, String systemName) {
		// Shares configurationFileSystem with the subsystem overload and builds the key the same
		// way from systemName, so an entry cached by one is found by the other when the system
		// name equals the host alias ignoring case; this variant sets no subsystem on the result.
		if (configurationFile == null) populateConfigurationFileMap();
		
		IRegistryConfigurationFile configFile = null;		
		if (systemName != null )
		{
			configFile = configurationFileSystem.get(setId + fileId + systemName.toUpperCase());
		}
		else
		{
			configFile = configurationFileSystem.get(setId + fileId);
		}

		if (configFile == null) {
			IRegistryConfigurationFile simpleConfigInstance = (IRegistryConfigurationFile) configurationFile.get(fileId);
			
			if (simpleConfigInstance != null)
			{
				configFile = simpleConfigInstance.getInstance(fileId, setId, systemName);
			
				if (configFile != null)
				{
					if (systemName != null )
					{
						configurationFileSystem.put(setId + fileId + systemName.toUpperCase(), configFile);
					}
					else
					{
						configurationFileSystem.put(setId + fileId, configFile);
					}
				}
			}
		}

		return configFile;
	}
	
	/**
	 * Find an already cached configuration file for the given subsystem.
	 * @param fileId
	 * @param setId
	 * @param subSystem
	 * @return the cached configuration file, or null
	 */
	public IConfigurationFile findConfigurationFile(String fileId, String setId, ISubSystem subSystem) {
		// Reads the cache only: it neither loads prototypes nor creates instances, and it is not
		// synchronized. subSystem must be non-null because its alias forms the key.
		IRegistryConfigurationFile configFile = configurationFileSystem.get(setId + fileId + subSystem.getHostAliasName().toUpperCase());
		if (configFile != null) configFile.setSubSystem(subSystem);
		return configFile;
	}
	
	/**
	 * Find an already cached configuration file for the given system name.
	 * @param fileId
	 * @param setId
	 * @param systemName
	 * @return the cached configuration file, or null
	 */
	public IConfigurationFile findConfigurationFile(String fileId, String setId, String systemName) {
		// Cache-only like the overload above; systemName must be non-null, and the subsystem of
		// the result is left as it is.
		return configurationFileSystem.get(setId + fileId + systemName.toUpperCase());
	}

	/**
	 * Returns the shared prototype map itself, so any change a caller makes to it alters later
	 * lookups.
	 */
	public HashMap<String, Object> getConfigurationFileClass() 
	{
		if (configurationFile == null) populateConfigurationFileMap();	
		return configurationFile;
	}

	public IConfigurationFile getConfigurationFileClass(String fileId) 
	{
		if (configurationFile == null) populateConfigurationFileMap();	
		// Gives the prototype registered for the id, not a per-set instance; the cast holds
		// because only IRegistryConfigurationFile instances were stored.
		return (IConfigurationFile) configurationFile.get(fileId);
	}

	public HashMap<String, Object> getConfigurationListeners() 
	{
		// The listener map is filled by the same load as the file map, so a null check on it
		// triggers that load.
		if (configurationListener == null) populateConfigurationFileMap();	
		return configurationListener;
	}

	public synchronized IConfigurationStore getStore(String storeId, ISubSystem subSystem) {
		if (configurationStore == null) populateConfigurationStoreMap();
		
		IConfigurationStore store = configurationStore.get(storeId);

		// Nothing is cached here: every call asks the store prototype for an instance through
		// getInstance(storeId, subSystem), and an unknown storeId gives null.
		if (store != null) return store.getInstance(storeId, subSystem);
		
		return null;
	}
	
	public IConfigurationExportWizardPage getWizardPage(String storeId) {
		if (configurationExportWizard == null) populateConfigurationExportWizardMap();
		
		// Returns the page instance created at load time, the same object on every call.
		return configurationExportWizard.get(storeId);
	}
	
	public IEclipsePreferencesPostprocess getPreferencesPostprocess(String key) 
	{
		if (eclipsePreferencesPostprocess == null) populateEclipsePreferencesPostprocessMap();
		
		// The exact match comes first, so a.B>fontSize finds a processor that was registered with
		// that key.
		IEclipsePreferencesPostprocess postProcess = eclipsePreferencesPostprocess.get(key);
		
		if (postProcess != null) {
			return postProcess;
		} else {
			// Falls back to the part before the first >, so a.B>fontSize with no exact entry finds
			// the processor registered for a.B with key *; a key without > is looked up again
			// unchanged and gives null if absent.
			StringTokenizer tokenizer = new StringTokenizer(key, ">");
			postProcess = eclipsePreferencesPostprocess.get(tokenizer.nextToken());
			return postProcess;
		}
	}
	
	/**
	 * If the provider id exists, then return the provider
	 * @param key
	 * @return the access control provider, or null
	 */
	public IConfigurationAccessControl getConfigurationAccessControl(String key) 
	{
		if (configurationAccessControl == null) populateConfigurationAccessControlMap();
		// Upper-cased to match the keys stored by populateConfigurationAccessControlMap, so the
		// lookup ignores case; key must be non-null.
		return configurationAccessControl.get(key.toUpperCase());
	}
}
