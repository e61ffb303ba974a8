package com.ibm.ftt.projects.uss;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The main plug-in class of the USS logical projects.
 */
public class UssProjectsPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.projects.uss"; //$NON-NLS-1$

	//The shared instance.
	private static UssProjectsPlugin plugin;

	/**
	 * The constructor.
	 */
	public UssProjectsPlugin() {
		super();
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is started
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static UssProjectsPlugin getDefault() {
		return plugin;
	}
}
