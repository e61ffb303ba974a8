package com.ibm.ftt.projects.core.impl;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in of the logical project implementation; its state location holds the saved
 * properties of logical resources.
 */
public class ProjectsCoreImplPlugin extends Plugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.projects.core.impl"; //$NON-NLS-1$

	private static ProjectsCoreImplPlugin plugin;

	public ProjectsCoreImplPlugin() {
		// Also set here, not only in start, so getDefault works as soon as the plug-in is
		// constructed.
		plugin = this;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops, so getDefault returns null during shutdown.
		plugin = null;
		super.stop(context);
	}

	public static ProjectsCoreImplPlugin getDefault() {
		return plugin;
	}
}
