/*
 * Eclipse plug-in activator that keeps the running instance in a static field and lazily loads
 * extension classes declared under the "com.ibm.ftt.resources.core" namespace. Physical factories,
 * logical factories, physical finders and copy managers each have a static map cache; the project
 * registry is a single static field. On a cache miss, a lookup scans the named extension point.
 * For each matching element it loads the class through the declaring bundle, creates it with the
 * no-argument constructor and stores it. Later calls for the same key are served from the cache
 * without rescanning.
 */
package com.ibm.ftt.resources.core;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.ICopyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class ResourcesCorePlugin extends Plugin {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2013 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 
	
	/**
	 * Set by the constructor and returned by getDefault, so it stays null until the framework has
	 * constructed the activator.
	 */
	protected static ResourcesCorePlugin plugin;

	public static final String PLUGIN_ID = "com.ibm.ftt.resources.core";

    public static String PB_ID = PLUGIN_ID;
    public static final String TRACE_ID = PLUGIN_ID;

	/**
	 * Keyed by each extension's "resourcetype" attribute and filled only by
	 * populateResourceFactories.
	 */
	private static Map<String, IAbstractResourceFactory> _physicalResourceFactories = new HashMap<String, IAbstractResourceFactory>();
	private static Map<String, IAbstractResourceFactory> _logicalResourceFactories = new HashMap<String, IAbstractResourceFactory>();
	private static IAbstractProjectRegistry _projectRegistry;
	private static Map<String, IPhysicalResourceFinder> _physicalFinders = new HashMap<String, IPhysicalResourceFinder>();
	/**
	 * Keys join the source and target types with the character '2'. For example, "A" and "B"
	 * become "A2B".
	 */
	private static Map<String, ICopyManager> _copyManagers = new HashMap<String, ICopyManager>();

	public ResourcesCorePlugin() {
		super();
		plugin = this;
	}

	/*
	 * @see BundleActivator#start(BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// The parent start runs first so the bundle is started before the session-begin trace line
		// is written.
		super.start(context);
        //  For trace
        Trace.trace(this, TRACE_ID, Trace.NONE, "*** Trace Begins: New Session # RAD4Z Messages and Errors ***");  
	} 

	/*
	 * @see Plugin#stop(BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Returns the one instance of this Plugin.
	 */
	public static ResourcesCorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Writes to the plug-in's log, kept by CoreResourcesPlugin for the same plug-in id.
	 */
	public void writeMsg(Level logLevel, String msg, Throwable exception) {
		CoreResourcesPlugin.getDefault().writeMsg(logLevel, msg, exception);
	}

	public static IPhysicalResourceFactory getPhysicalResourceFactory(
			String resourceType) {
		// A missing type triggers a full rescan of the extension point. Entries already cached are
		// kept, so a type that no extension declares rescans on every call and then returns null.
		if (_physicalResourceFactories.isEmpty()
				|| !_physicalResourceFactories.containsKey(resourceType)) {
			populateResourceFactories("physicalfactory",
					_physicalResourceFactories);
		}
		// The cast requires classes registered under "physicalfactory" to implement
		// IPhysicalResourceFactory. Otherwise a ClassCastException is raised here.
		return (IPhysicalResourceFactory) _physicalResourceFactories
				.get(resourceType);
	}

	public static IAbstractResourceFactory getLogicalResourceFactory(
			String resourceType) {
		if (_logicalResourceFactories.isEmpty()
				|| !_logicalResourceFactories.containsKey(resourceType)) {
			populateResourceFactories("logicalfactory",
					_logicalResourceFactories);
		}
		return _logicalResourceFactories
				.get(resourceType);
	}

	/**
	 * Adds one instance per new resource type to the given map, reading the "class" and
	 * "resourcetype" attributes of each "factory" element.
	 */
	private static void populateResourceFactories(String factoryType,
			Map<String, IAbstractResourceFactory> map) {
		IAbstractResourceFactory factory = null;

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = registry
				.getConfigurationElementsFor("com.ibm.ftt.resources.core",
						factoryType);

		if (elements == null)
			return;
		if (elements.length <= 0)
			return;

		for (int i = 0; i < elements.length; i++) {
			IConfigurationElement element = elements[i];
			// Other child element kinds under the same extension point are ignored.
			if (!"factory".equals(element.getName()))
				continue;

			String nameSpace = element.getDeclaringExtension()
					.getNamespaceIdentifier();
			String factoryClass = element.getAttribute("class"); //$NON-NLS-1$
			String resourcetype = element.getAttribute("resourcetype"); //$NON-NLS-1$

			// The first loaded factory for a resource type is kept. Later duplicates, and entries
			// from earlier scans, are never replaced.
			if (map.containsKey(resourcetype))
				continue;

			// The bundle is found from the declaring extension's namespace, so the class is loaded
			// with that bundle's class loader.
			Bundle bundle = Platform.getBundle(nameSpace);
			if (bundle.getState() == Bundle.UNINSTALLED)
				continue;
			
			// A class that fails to load, cast or instantiate is skipped without a map entry, and
			// the scan goes on to the next element.
			try {
				Class factoryExtension = bundle.loadClass(factoryClass);
				factory = (IAbstractResourceFactory) factoryExtension
						.newInstance();
				map.put(resourcetype, factory);
			} catch (Exception e) {
			}
		}
	}
	
	
	public static IAbstractProjectRegistry getLogicalProjectRegistry() {
		// The registry is cached once any element loads. If none loads, the scan repeats on each
		// call and null is returned.
		if (_projectRegistry == null) {			
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] elements = registry
					.getConfigurationElementsFor("com.ibm.ftt.resources.core", "projectregistry");

			if (elements == null)
				return null;
			if (elements.length <= 0)
				return null;

			// Every "projectregistry" element is instantiated, and each success overwrites the
			// field, so the last loadable declaration wins.
			for (int i = 0; i < elements.length; i++) {
				IConfigurationElement element = elements[i];
				if (!"projectregistry".equals(element.getName()))
					continue;

				String nameSpace = element.getDeclaringExtension()
						.getNamespaceIdentifier();
				String registryClass = element.getAttribute("class"); //$NON-NLS-1$

				Bundle bundle = Platform.getBundle(nameSpace);
				if (bundle.getState() == Bundle.UNINSTALLED)
					continue;
				
				try {
					Class registryExtension = bundle.loadClass(registryClass);
					_projectRegistry = (IAbstractProjectRegistry) registryExtension
							.newInstance();
				} catch (Exception e) {
				}
			}
		}
		return _projectRegistry;
	}

	public static IPhysicalResourceFinder getPhysicalResourceFinder(
			String resourceType) {
		// Unlike the factory scan, this loop puts every loaded finder without a containsKey check.
		// A later duplicate type replaces an earlier one, and a rescan replaces cached finders
		// with new instances.
		if (_physicalFinders.isEmpty()
				|| !_physicalFinders.containsKey(resourceType)) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] elements = registry
					.getConfigurationElementsFor(
							"com.ibm.ftt.resources.core", "physicalfinder");

			if (elements == null)
				return null;
			if (elements.length <= 0)
				return null;

			for (int i = 0; i < elements.length; i++) {
				IConfigurationElement element = elements[i];
				if (!"finder".equals(element.getName()))
					continue;

				String nameSpace = element.getDeclaringExtension()
						.getNamespaceIdentifier();
				String finderClass = element.getAttribute("class"); //$NON-NLS-1$
				String resourcetype = element.getAttribute("resourcetype"); //$NON-NLS-1$

				Bundle bundle = Platform.getBundle(nameSpace);
				if (bundle.getState() == Bundle.UNINSTALLED)
					continue;
				
				try {
					Class finderExtension = bundle.loadClass(finderClass);
					IPhysicalResourceFinder finder = (IPhysicalResourceFinder) finderExtension
							.newInstance();
					_physicalFinders.put(resourcetype, finder);
				} catch (Exception e) {
				}
			}
		}
		return _physicalFinders.get(resourceType);
	}

	/**
	 * Get the copy manager of source resource type to target resource type
	 *
	 * @param srcResourceType  the source resource type
	 * @param tgtResourceType  the target resource type
	 * @return the copy manager
	 */
	public static ICopyManager getCopyManager(String srcResourceType, String tgtResourceType) {
		
		// The key is built the same way as extKey below, so a cached manager declared with
		// sourcetype "A" and targettype "B" is found for the arguments ("A", "B").
		String key = srcResourceType + '2' + tgtResourceType;
		
		if (_copyManagers.isEmpty() || !_copyManagers.containsKey(key)) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] elements = registry.getConfigurationElementsFor(
									"com.ibm.ftt.resources.core", "copymanager");

			if (elements == null)
				return null;
			if (elements.length <= 0)
				return null;

			for (int i = 0; i < elements.length; i++) {
				IConfigurationElement element = elements[i];
				if (!"copymanager".equals(element.getName()))
					continue;

				String nameSpace = element.getDeclaringExtension()
						.getNamespaceIdentifier();
				String copyManagerClass = element.getAttribute("class"); //$NON-NLS-1$
				
				String srcTypeStr = element.getAttribute("sourcetype"); //$NON-NLS-1$
				String tgtTypeStr = element.getAttribute("targettype"); //$NON-NLS-1$
				
				// Must match the key format used for lookup. A missing attribute concatenates as
				// "null", giving, for example, "null2B".
				String extKey = srcTypeStr + '2' + tgtTypeStr;
				
				Bundle bundle = Platform.getBundle(nameSpace);
				if (bundle.getState() == Bundle.UNINSTALLED)
					continue;
				
				try {
					Class copyManagerExtension = bundle.loadClass(copyManagerClass);
					ICopyManager copyManager = (ICopyManager) copyManagerExtension.newInstance();
					// Put without a check, so a duplicate source/target pair keeps the manager
					// that loaded last.
					_copyManagers.put(extKey, copyManager);
				} catch (Exception e) {
				}
			}
		}
		
		// Null when no extension declares this source/target pair or its class failed to load.
		return _copyManagers.get(key);
	}		
}
