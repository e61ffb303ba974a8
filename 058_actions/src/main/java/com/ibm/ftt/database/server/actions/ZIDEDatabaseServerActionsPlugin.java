/*
 * Acts as the plug-in's activator, holding the single instance for static lookup and serving
 * localized strings and icons. The constructor stores itself in a static field before loading a
 * resource bundle. getResourceString reaches that bundle through getDefault, so it needs the
 * plug-in to have been constructed first. getImageDescriptor resolves GIF files under the bundle's
 * icons folder.
 */
package com.ibm.ftt.database.server.actions;

import com.ibm.ftt.common.logging.LogUtil;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class ZIDEDatabaseServerActionsPlugin extends AbstractUIPlugin {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2006 All rights reserved."
			+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted"
			+ " by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * Set only by the constructor, so getDefault returns null until the framework instantiates the
	 * plug-in; a second construction would replace it.
	 */
	private static ZIDEDatabaseServerActionsPlugin plugin;
	
	public static final IPath ICONS_PATH = new Path("icons"); //$NON-NLS-1$

	public final static String PLUGIN_ID = "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin";
	
	public static final String TRACE_ID = "com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPlugin";

	/**
	 * Stays null when the bundle failed to load, which getResourceString treats as "no
	 * translations".
	 */
	private ResourceBundle resourceBundle;

	/**
	 * Creates the plugin and loads its resource bundle.
	 */
	public ZIDEDatabaseServerActionsPlugin() {
		// Assigned before the bundle load so getDefault works even if loading throws.
		plugin = this;
		try {
			resourceBundle = ResourceBundle
					.getBundle("com.ibm.ftt.database.server.actions.ZIDEDatabaseServerActionsPluginResources");
		} catch (MissingResourceException x) {
			LogUtil.log(IStatus.ERROR,"MissingResourceException in ZIDEDatabaseServerActionsPlugin constructor.  " + x.getMessage(), TRACE_ID );
			x.printStackTrace();
			// Keeps the field explicitly null so callers fall back to the raw key instead of
			// failing.
			resourceBundle = null;
		}

	}
	
	public void start(BundleContext context) throws Exception {
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
	 * Returns the single instance of this plugin
	 */
	static public ZIDEDatabaseServerActionsPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not
	 * found.
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = ZIDEDatabaseServerActionsPlugin.getDefault().getResourceBundle();
		try {
			// A missing bundle and a missing key both return the key itself; for example, an
			// absent key "abc" yields "abc".
			return bundle != null ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle.
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
	
	/**
	 * Utility to get an ImageDescriptor stored in the plugin.
	 */
	public ImageDescriptor getImageDescriptor(String name) {		
		// Appends the extension itself, so a name of "dclgen" becomes icons/dclgen.gif.
		IPath path = ICONS_PATH.append(name+".gif"); //$NON-NLS-1$
		// FileLocator.find searches this plug-in's bundle and returns null when the file is not
		// there.
		URL imageURL = FileLocator.find(getBundle(), path, null);
		return ImageDescriptor.createFromURL(imageURL);
	}	
}
