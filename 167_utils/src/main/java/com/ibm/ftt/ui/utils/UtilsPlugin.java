package com.ibm.ftt.ui.utils;

import com.ibm.ftt.resources.core.ResourcesCorePlugin;

import java.net.URL;
import java.util.logging.Level;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Plugin class of the UI utilities.
 */
public class UtilsPlugin extends AbstractUIPlugin {
	
    public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Org, 5724-T07," +   //$NON-NLS-1$
	" Copyright Example Org 2001, 2002" +   //$NON-NLS-1$
	" All rights reserved." +   //$NON-NLS-1$
	"  US Government Users Restricted Rights - " +   //$NON-NLS-1$
	"Use, duplication or disclosure restricted by " +   //$NON-NLS-1$
	"GSA ADP Schedule Contract with Example Org."; //$NON-NLS-1$
	  
	private static UtilsPlugin	plugin;

	/**
	 * Creates the plugin instance.
	 */
	public UtilsPlugin() {
		super();
		// The framework creates this single instance; getDefault returns null until then.
		plugin = this;
	}
	
	/**
	 * Gets the plugin instance.
	 */
	public static UtilsPlugin getDefault() {
		return plugin;
	}

	/**
	 * Gets the workspace.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Uses the ResourcesCorePlugin to log a message at the given level
	 *
	 * @param logLevel the level of the message
	 * @param msg the message to be logged
	 */
	public void writeMsg(Level logLevel, String msg) {
		writeMsg(logLevel, msg, null);
	}		

	/**
	 * Uses the ResourcesCorePlugin to log a message at the given level
	 * if t != null a stack trace will also be written to the log
	 *
	 * @param logLevel the level of the message
	 * @param msg the message to be logged
	 * @param t the throwable instance which caused the log call to be made   
	 */
	public void writeMsg(Level logLevel, String msg, Throwable t) {	   
		// All logging goes through ResourcesCorePlugin, so that plug-in must be active.
		ResourcesCorePlugin.getDefault().writeMsg(logLevel, msg, t);
	}

    /**
     * This method is called upon plug-in activation
     */
    public void start(BundleContext context) throws Exception {
        super.start (context);
    }
    
    public static ImageDescriptor getImageDescriptor(String relativePath) {
		try {
					
			// Turns the bundle root into a local file URL so that relativePath is resolved against
			// the install directory.
			URL installURL = new URL("file://" + Platform.asLocalURL(getDefault().getBundle().getEntry("/")).getPath()); //$NON-NLS-1$ //$NON-NLS-2$
			URL url = new URL(installURL, relativePath);			
			return ImageDescriptor.createFromURL(url);
		}
		catch(Exception e) {
			// Any failure, such as a bad path or an inactive plug-in, gives the missing-image
			// descriptor instead of throwing.
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}
}
