package com.ibm.ftt.ui.wizards;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plug-in activator for the wizards bundle.
 */
public class WizardsPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = " " 
		+ " Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved." 
		+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA "
		+ "ADP Schedule Contract with Example Corp.";

	private static WizardsPlugin plugin;

	public static final String PLUGIN_ID = "com.ibm.ftt.ui.wizards"; //$NON-NLS-1$
	
	/**
	 * Trace identifier, kept separate from PLUGIN_ID, so it need not match this bundle's own id.
	 */
	public static final String TRACE_ID = "com.ibm.ftt.resources.core"; //$NON-NLS-1$
	
	/**
	 * The constructor.
	 */
	public WizardsPlugin() {
		super();
		// Stores the instance the platform creates so the static getters can reach it; they return
		// null until the bundle is activated.
		plugin = this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}
	
	/**
	 * @return WizardsPlugin
	 */
	public static WizardsPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path.
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		// Resolves the path against the bundle named by PLUGIN_ID, so a path is relative to this
		// bundle's root.
		return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
	
	/**
	 * Returns the plugin instance.
	 */
	public static WizardsPlugin getInstance() {
		// Returns the same shared instance as getDefault.
		return plugin;
	}

}
