package com.ibm.ftt.projects.uss;

import com.ibm.ftt.resource.uss.PBResourceUssUtils;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.rse.core.RSECorePlugin;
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
		// The shared instance is set on construction, so getDefault returns it even before start
		// runs.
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
		// Cleared on stop, so getDefault returns null once the bundle has stopped.
		plugin = null;
	}

	/**
	 * Registers the UNIX files' listener (PBResourceUssUtils) with the system registry: remote files
	 * created, deleted, changed or renamed in the Remote Systems views reach the cached UNIX file
	 * model, whose subscribers are the USS projects' resources.
	 */
	public void registerListner() {
		RSECorePlugin.getTheSystemRegistry().addSystemRemoteChangeListener(PBResourceUssUtils.getUtils());
	}

	/**
	 * Returns the shared instance.
	 */
	public static UssProjectsPlugin getDefault() {
		return plugin;
	}
}
