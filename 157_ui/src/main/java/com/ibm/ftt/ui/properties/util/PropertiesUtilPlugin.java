package com.ibm.ftt.ui.properties.util;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class PropertiesUtilPlugin extends AbstractUIPlugin {
	
	public static final String PLUGIN_ID  = "com.ibm.ftt.ui.properties.util"; //$NON-NLS-1$
	/**
	 * Trace output is keyed to the resources core plugin id, not to PLUGIN_ID.
	 */
	public static final String TRACE_ID   = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	// The shared instance.
	private static PropertiesUtilPlugin plugin;
	
	/**
	 * The constructor.
	 */
	public PropertiesUtilPlugin() {
		super();
		// The instance is published when the framework constructs the plugin, before start runs,
		// so getDefault returns this object from construction onward; a second construction
		// replaces it.
		plugin = this;
	}
	
	/**
	 * This method is called upon plug-in activation.
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}
				
	/**
	 * This method is called when the plug-in is stopped.
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * 
	 * @return PropertiesUtilPlugin
	 */
	public static PropertiesUtilPlugin getDefault() {
		// Returns null until the framework has constructed this plugin.
		return plugin;
	}
}
