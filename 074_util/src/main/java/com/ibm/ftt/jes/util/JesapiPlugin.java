package com.ibm.ftt.jes.util;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Activator for this plug-in; it keeps one shared instance reachable through getDefault.
 */
public class JesapiPlugin extends AbstractUIPlugin {
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static String PLUGIN_ID = "com.ibm.ftt.jes.util";
	//The shared instance.
	private static JesapiPlugin plugin;
	/**
	 * The constructor.
	 */
	public JesapiPlugin() {
		super();
		// The shared instance is set when the plug-in object is constructed, before start runs; a
		// later construction replaces it.
		plugin = this;
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Clearing the shared instance after stopping means getDefault returns null from then
		// until the plug-in is constructed again, so callers must allow for null.
		plugin = null;
	}

	/**
	 * Returns the shared instance.
	 */
	public static JesapiPlugin getDefault() {
		return plugin;
	}

	
	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path.
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin("com.ibm.ftt.jesapi", path); //$NON-NLS-1$
	}	
	
}
