package com.ibm.ftt.common.language.manager;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main driver of the common language manager plugin
 * 
 */
public class CommonLanguageManagerPlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.common.language.manager";

	/**
	 * The trace id
	 */
	public static final String TRACE_ID = "com.ibm.ftt.common.language.manager";

	// The shared instance.
	private static CommonLanguageManagerPlugin plugin;

	/**
	 * The constructor.
	 */
	public CommonLanguageManagerPlugin() {
		super();
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		// The shared instance is set only after the superclass has started, so getDefault()
		// returns null before activation and again after stop.
		super.start(context);
		plugin = this;
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops so callers see null rather than a plugin that is
		// shutting down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 */
	public static CommonLanguageManagerPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the image descriptor for an image relative to the plugin installation directory.
	 * @param relative the relative path of the image file
	 * @return the image descriptor, or the missing image descriptor if it cannot be created
	 */
	static public ImageDescriptor getImageDescriptor(String relative) {
		try {
			// Any failure, including getDefault() being null when the plugin is not active, drops
			// to the missing image descriptor below.
			URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath());
			URL url = new URL(installURL, relative);
			return ImageDescriptor.createFromURL(url);
		} catch (Exception e) {
		}
		// Callers always get a descriptor, never null, even if the URL could not be built.
		return ImageDescriptor.getMissingImageDescriptor();
	}
}
