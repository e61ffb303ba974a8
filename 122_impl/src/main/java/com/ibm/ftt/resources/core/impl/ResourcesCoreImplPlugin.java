/*
 * Runs the plugin lifecycle. Start loads the physical property manager from the properties file
 * and registers the physical system registry singleton for system model changes. Stop saves the
 * properties and unregisters the same listener. The static plugin field gives getDefault the
 * running instance, and a static check reports whether the registry has loaded every kind of
 * system.
 */
package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistry;
import com.ibm.ftt.resources.core.impl.physical.PhysicalSystemRegistryImpl;
import com.ibm.ftt.resources.core.physical.IPhysicalSystemRegistry;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.osgi.framework.BundleContext;

/**
 * Plugin class
 * 
 */
public class ResourcesCoreImplPlugin extends Plugin {


	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The same name is passed to load on start and to store on stop, so saved properties are read
	 * back in the next session.
	 */
	protected String fPropertiesFile = "properties"; //$NON-NLS-1$

	/**
	 * Plugin ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.resources.core.impl";

	/**
	 * Trace ID
	 */
	public static final String TRACE_ID = "com.ibm.ftt.resources.core";

	private static ResourcesCoreImplPlugin plugin;

	/**
	 * Constructor
	 */
	public ResourcesCoreImplPlugin() {
		plugin = this;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		((PhysicalPropertyManager) PhysicalPropertyManager.getManager()).load(this.fPropertiesFile);
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		// The cast needs the factory singleton to be a PhysicalSystemRegistryImpl; any other
		// implementation throws ClassCastException here.
		sr.addSystemModelChangeListener((PhysicalSystemRegistryImpl)PhysicalSystemRegistryFactory.getSingleton());

		Trace.trace(this, TRACE_ID, Trace.FINE, "*** Trace Begins: New Session # RAD4Z Messages and Errors ***"); //$NON-NLS-1$
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before anything else, so getDefault returns null while the rest of stop runs.
		plugin = null;
		super.stop(context);
		((PhysicalPropertyManager) PhysicalPropertyManager.getManager()).store(this.fPropertiesFile);
		ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		sr.removeSystemModelChangeListener((PhysicalSystemRegistryImpl)PhysicalSystemRegistryFactory.getSingleton());
	}

	public static ResourcesCoreImplPlugin getDefault() {
		return plugin;
	}

	/**
	 * @return whether the physical system registry has loaded its systems of any kind, so that
	 *         changes of the connections are to be followed in it
	 */
	public static boolean physicalSystemRegistryLoaded() {
		IPhysicalSystemRegistry registry = PhysicalSystemRegistryFactory.getSingleton();
		// The mask with every bit set asks about all kinds; the result is false for any other
		// registry type or for null.
		return registry instanceof PhysicalSystemRegistry && ((PhysicalSystemRegistry) registry).isLoaded(~0);
	}
}
