/*
 * Plugin activator that keeps a shared instance and lazily loads the service utilities contributed
 * by other bundles through this plugin's extension points. Each getter checks its static cache
 * and, on a miss, scans the registry, loads the declared class from the contributing bundle and
 * instantiates it. Loading failures are swallowed, so any getter can return null. The logical
 * generation and parsing utilities are single cached instances, while build utilities are cached
 * per resource type.
 */
package com.ibm.ftt.services.core;

import com.ibm.ftt.services.util.IBuildUtil;
import com.ibm.ftt.services.util.ILogicalGenerationUtil;
import com.ibm.ftt.services.util.IParsingUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Also the namespace under which the logicalGenerationUtil, parsingUtil and buildUtil
	 * extension points are looked up.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.services"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;
	/**
	 * Stays null until an extension class loads, so every call before that rescans the registry.
	 */
	private static ILogicalGenerationUtil _logicalGenerationUtil = null;
	private static IParsingUtil _parsingUtil = null;
	
	/**
	 * Keyed by each contribution's resourcetype attribute; filled by getBuildUtil.
	 */
	private static Map<String, IBuildUtil> _buildUtils = new HashMap<String, IBuildUtil>();
	
	/**
	 * The constructor
	 */
	public Activator() {
		// Set by the platform when it creates the plugin; getDefault returns null before this runs
		// and after stop.
		plugin = this;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}
	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Only the shared instance is released; the static utility caches keep their objects.
		plugin = null;
		super.stop(context);
	}
	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}
	
	public static ILogicalGenerationUtil getLogicalGenerationUtil() {
		// The loop does not stop at the first match, so with several contributions the last one
		// that loads wins.
		if (_logicalGenerationUtil == null) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID, "logicalGenerationUtil"); //$NON-NLS-1$
			if (elements != null && elements.length > 0) {
				for (int i=0; i<elements.length; i++) {
					IConfigurationElement element = elements[i];
					if ("logicalGenerationUtil".equals(element.getName())) { //$NON-NLS-1$
						String nameSpace = element.getDeclaringExtension().getNamespaceIdentifier();
						String resolverClass = element.getAttribute("class"); //$NON-NLS-1$
						
						Bundle bundle = Platform.getBundle(nameSpace);
						// Contributions from uninstalled bundles are skipped.
						if (bundle.getState() != Bundle.UNINSTALLED) {
							try {
								// The class is loaded through the contributing bundle because only
								// that bundle's class loader can see it.
								Class logicalGenerationUtilExtension = bundle.loadClass(resolverClass);
								_logicalGenerationUtil =
									(ILogicalGenerationUtil) logicalGenerationUtilExtension.newInstance();
							} catch (Exception e) {
								// ignore
							}
						}
					}
				}
			}
		}
		return _logicalGenerationUtil;
	}
	
	public static IParsingUtil getParsingUtil() {
		// Same lookup as getLogicalGenerationUtil: the last parsingUtil contribution that loads is
		// cached.
		if (_parsingUtil == null) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID, "parsingUtil"); //$NON-NLS-1$
			if (elements != null && elements.length > 0) {
				for (int i=0; i<elements.length; i++) {
					IConfigurationElement element = elements[i];
					if ("parsingUtil".equals(element.getName())) { //$NON-NLS-1$
						String nameSpace = element.getDeclaringExtension().getNamespaceIdentifier();
						String resolverClass = element.getAttribute("class"); //$NON-NLS-1$
						
						Bundle bundle = Platform.getBundle(nameSpace);
						if (bundle.getState() != Bundle.UNINSTALLED) {
							try {
								Class parsingUtilExtension = bundle.loadClass(resolverClass);
								_parsingUtil =
									(IParsingUtil) parsingUtilExtension.newInstance();
							} catch (Exception e) {
								// ignore
							}
						}
					}
				}
			}
		}
		return _parsingUtil;
	}
	
	public static IBuildUtil getBuildUtil(String resourceType) {		
		// A miss rescans every buildUtil contribution and reputs each type, replacing existing
		// entries with new instances. A type with no contribution rescans on every call. For
		// example, a request for type B with only A cached reloads both A and B.
		if (_buildUtils.isEmpty() || (!_buildUtils.containsKey(resourceType))) {
			IExtensionRegistry registry = Platform.getExtensionRegistry();
			IConfigurationElement[] elements = registry.getConfigurationElementsFor(PLUGIN_ID, "buildUtil"); //$NON-NLS-1$
			if (elements != null && elements.length > 0) {
				for (int i=0; i<elements.length; i++) {
					IConfigurationElement element = elements[i];
					if ("buildUtil".equals(element.getName())) { //$NON-NLS-1$
						String nameSpace = element.getDeclaringExtension().getNamespaceIdentifier();
						String resolverClass = element.getAttribute("class"); //$NON-NLS-1$
						String resourceTypeStr = element.getAttribute("resourcetype"); //$NON-NLS-1$

						Bundle bundle = Platform.getBundle(nameSpace);
						if (bundle.getState() != Bundle.UNINSTALLED) {
							try {
								Class parsingUtilExtension = bundle.loadClass(resolverClass);
								// A duplicate resourcetype keeps only the last instance created.
								_buildUtils.put(resourceTypeStr, (IBuildUtil) parsingUtilExtension.newInstance());
							} catch (Exception e) {
								// ignore
							}
						}
					}
				}
			}
		}
		
		// Returns null when no contribution declares this type or its class failed to load.
		return _buildUtils.get(resourceType);
	}
}
