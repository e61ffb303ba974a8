package com.ibm.ftt.zdt.integration;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/** The test environment provisioning plug-in. */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.zdt.integration"; //$NON-NLS-1$

	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start succeeds; getDefault() returns null before start and after
		// stop.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/** The image of the plug-in's file; a missing image when the plug-in is not running or has no such file. */
	public static ImageDescriptor getImageDescriptor(String path) {
		// No lookup without a running plug-in; callers always get a descriptor, never null.
		ImageDescriptor descriptor = plugin == null ? null : imageDescriptorFromPlugin(PLUGIN_ID, path);
		return descriptor != null ? descriptor : ImageDescriptor.getMissingImageDescriptor();
	}
}
