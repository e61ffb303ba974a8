package com.ibm.ftt.resources.copy;

import org.eclipse.core.runtime.Plugin;

/**
 * Plugin activator for this bundle; the platform constructs it, and the constructor records that
 * instance for static access.
 */
public class CopyResourcesPlugin extends Plugin {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	//The one instance of this plugin
	
	private static CopyResourcesPlugin plugin;
	
	/**
	 * The plugin ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.resources.copy"; //$NON-NLS-1$
	public static final String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	
	
	/**
	 * Returns the singleton instance of the Eclipse plugin class
	 * 
	 * @return the singleton instance of the Eclipse plugin class
	 */
	public static CopyResourcesPlugin getDefault() {
		// Returns null until the platform has constructed the plugin.
		return plugin;
	}

	
	public CopyResourcesPlugin() {
		// Each construction overwrites the shared reference, so the most recently created instance
		// wins.
		plugin = this;
	}
}
