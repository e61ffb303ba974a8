package com.ibm.ftt.configurations.core;

import com.ibm.ftt.common.logging.LogUtil;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.osgi.framework.BundleContext;

/**
 * Plugin root Class for the Configurations Core plugin
 */
public class ConfigurationsCorePlugin extends AbstractUIPlugin implements IConfigurationConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	// The plug-in ID
	public static final String PLUGIN_ID = "com.ibm.ftt.configurations.core"; //$NON-NLS-1$

	//The Plugin Trace Id
    public static final String TRACE_ID = "com.ibm.ftt.configurations.core"; //$NON-NLS-1$

	// The shared instance
	private static ConfigurationsCorePlugin plugin;
	
	/**
	 * Set in start; null until then or if getStateLocation failed.
	 */
	private static IPath pluginDirectory;

	//store the preferences in instance scope
	private ScopedPreferenceStore preferenceStore;

	/**
	 * The constructor
	 */
	public ConfigurationsCorePlugin() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set after super.start so getDefault returns a started instance.
		plugin = this;
		try {
			//cache the pluginDirectory name
        	pluginDirectory = this.getStateLocation();
		} catch (Throwable t) {
			LogUtil.log(IStatus.ERROR, "Exception occurred in getting plugin location", ConfigurationsCorePlugin.PLUGIN_ID, t);	 //$NON-NLS-1$
		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop so callers see null while the plugin shuts down.
        plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static ConfigurationsCorePlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	public IPreferenceStore getPreferenceStore(){
		if(null == preferenceStore){
			// Created on first use and kept; preferences are stored in the instance scope under
			// the plugin id.
			preferenceStore = new ScopedPreferenceStore(new InstanceScope(), PLUGIN_ID);
		}
		return preferenceStore;
	}
	
	/**
	 * Get the plugin directory as a string
	 * 
	 * @return String - the plugin directory as a string
	 */
	public static String getPluginDirectoryName()
	{
		// Throws NullPointerException if start did not set the directory.
		return pluginDirectory.toOSString();
	}
	
	/**
	 * Get the plugin directory as an IPath
	 * @return the IPath for the plugin directory
	 */
	public static IPath getPluginDirectory()
	{
		return pluginDirectory;
	}

}
