package com.ibm.ftt.properties.impl;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plugin class of the property group implementation. Its state location
 * holds the files of property groups and resource information kept before the
 * configuration files took them over.
 */
public class PropertiesImplActivator extends Plugin {

	/**
	 * Plugin ID.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.properties.impl"; //$NON-NLS-1$

	/**
	 * The singleton instance of the plugin class.
	 */
	private static PropertiesImplActivator plugin;

	/**
	 * @see org.eclipse.core.runtime.Plugin#start(BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so a failed start leaves getDefault returning null.
		plugin = this;
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#stop(BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null from here on; callers must allow
		// for null.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Get singleton instance.
	 * @return PropertiesImplActivator
	 */
	public static PropertiesImplActivator getDefault() {
		return plugin;
	}
}
