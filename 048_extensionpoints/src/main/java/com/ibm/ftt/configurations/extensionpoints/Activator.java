/*
 * Bundle activator that keeps the running instance in a static field for getDefault and derives
 * PLUGIN_ID, which the registry needs for its extension point lookups; starting the bundle creates
 * the configuration registry singleton, and stopping it clears the instance.
 */
package com.ibm.ftt.configurations.extensionpoints;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	private static Activator plugin;
	public static String PLUGIN_ID = null;
	
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	public Activator() {
		plugin = this;
		String className = getClass().getName();
		// Strips the simple class name, so com.ibm.ftt.configurations.extensionpoints.Activator
		// gives com.ibm.ftt.configurations.extensionpoints as the plug-in id.
		PLUGIN_ID = className.substring(0, className.lastIndexOf("."));
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		
		//Initialize the configuration class registry
		ConfigurationClassRegistry.getConfigurationClassRegistry();
	}
	
	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}
}
