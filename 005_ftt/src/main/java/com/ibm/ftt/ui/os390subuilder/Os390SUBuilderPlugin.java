package com.ibm.ftt.ui.os390subuilder;

import com.ibm.datatools.common.ui.trace.TraceManager;
import com.ibm.datatools.routines.editors.util.RoutineEditWidgetFactory;
import com.ibm.datatools.routines.preferences.RoutinePreferences;

import java.io.File;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * This is the Os390Plugin class used to run the plugin
 */
public class Os390SUBuilderPlugin extends AbstractUIPlugin {
	
	public static final String COPY_RIGHT= "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	public static final String PLUGIN_ID = "com.ibm.ftt.ui.os390subuilder"; //$NON-NLS-1$

	//The shared instance.
	private static Os390SUBuilderPlugin plugin;

	//Used for traceable logging
	private java.util.logging.Logger commonLoggingLogger;
	private Level preferencePageLevel = null; //contains the setting from the preferences
	
	
	//Resource bundle.
	private ResourceBundle pluginBundle;
	
	// Shared widget factory, created on first use
	private static RoutineEditWidgetFactory widgetFactory = null;

    // Current work dir
    protected static String curDir = null;
    protected static String fragementsDir = null;
    
	// Should ISPF infopop fragments be created
	private static boolean createFrags = false; 
	private static TraceManager traceManager;
	

	public Os390SUBuilderPlugin() {
		super();
		// The shared instance is set in the constructor, so getDefault() returns null until the
		// platform has created the plugin.
		plugin = this;
		
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		
		try {
			// A missing bundle leaves pluginBundle null, and the language lookups below must
			// handle that case.
			pluginBundle = Platform.getResourceBundle(getBundle());
		} catch (MissingResourceException x) {
			pluginBundle = null;
		}
		
	    // The trace manager is created only in start(), so getTraceManager() returns null before
	    // the plugin starts.
	    traceManager = new TraceManager(getDefault().getBundle().getSymbolicName(), this.getLog());
	    
		// enter traceable startup
		if(traceManager.isTraceable("plugin_startup", Level.FINER)){ //$NON-NLS-1$
			traceManager.entering(getClass().getName(), "startup()"); //$NON-NLS-1$
		}
		
		// leave traceable startup
		if(traceManager.isTraceable("plugin_startup", Level.FINER)){ //$NON-NLS-1$
			traceManager.exiting(getClass().getName(), "startup()"); //$NON-NLS-1$ 
		}		
		
		initializeLoggingCapability();
	}

	
	private void initializeLoggingCapability() {
	}
	
	/**
	 * Method stop.
	 * @param context
	 * @throws Exception
	 */
	public void stop(BundleContext context) throws Exception
	{
		super.stop(context);        
	}

	/**
	 * Return the shared instance
	 */
	public static Os390SUBuilderPlugin getDefault() {
		return plugin;
	}
	
	//Translates the SQLnative and SQLgeneratedC language keys; any other key is returned unchanged
	public static String getLanguageString (String languageStr) {
		// Only these two keys are translated. Every other string is returned unchanged and is
		// never looked up in the bundle.
		if ((!languageStr.equals("SQLnative"))&&(!languageStr.equals("SQLgeneratedC"))) {
			return languageStr;
		}
		ResourceBundle bundle = Os390SUBuilderPlugin.getDefault().getPluginBundle();
		try {		
			// With no bundle, the key itself serves as the display text. Example: "SQLnative" is
			// returned as "SQLnative".
			String resource = bundle != null ? bundle.getString(languageStr) : languageStr;
			return resource;
		}
		catch (MissingResourceException e) {
			return languageStr;
		}
	}

	//This method allows the translated language strings to be translated back to keys used for properties / attributes
	public static String getLanguageKey (String value) {
		// This reverses getLanguageString, but it does not behave the same way when the bundle is
		// absent: it returns null, not the input value.
		ResourceBundle bundle = Os390SUBuilderPlugin.getDefault().getPluginBundle();
		if(bundle != null) {
			try {		
				String resource = bundle.getString("SQLnative");
				if(resource.equals(value)) {
					return("SQLnative");
				}
				resource = bundle.getString("SQLgeneratedC");
				if(resource.equals(value)) {
					return("SQLgeneratedC");
				}				
				// A value that matches neither translation is treated as a key already and
				// returned unchanged.
				return value;
			}
			catch (MissingResourceException e) {
				// If either key is missing from the bundle, the value is returned unchanged even
				// when it matches the other key's translation.
				return value;
			}
		} else {
			return null;
		}
	}

	/**
	 * Method getPluginBundle.
	 * @return ResourceBundle
	 */
	public ResourceBundle getPluginBundle() {
		return pluginBundle;
	}

	/**
	 * Method writeLog.
	 * @param severity (IStatus constants)
	 * @param statusCode (error code)
	 * @param message
	 * @param exception (can be null)
	 */
	public void writeLog(int severity, int statusCode, String message, Throwable exception)
	{
		String msg = message;
		// Status is given an empty message rather than null.
		if (msg == null) msg = ""; //$NON-NLS-1$
		Status status = new Status(severity, getUniqueIdentifier(), statusCode, msg, exception);
		getLog().log(status);
	}

	/**
	 * This is a convenience method that allows clients across plugins to get the widget factory. This is done to avoid
	 * having to spread the instantiation logic everywhere in the code
	 * @return RoutineEditWidgetFactory
	 */
	public static RoutineEditWidgetFactory getWidgetFactory() {
		// The factory is created lazily without synchronization and is shared by every caller
		// across plugins.
		if (widgetFactory == null) {
			widgetFactory = new RoutineEditWidgetFactory();
		}
		return widgetFactory;
	}

	/**
	 * Method getInstallURL.
	 * @return URL
	 */
	static public URL getInstallURL() {
		return Os390SUBuilderPlugin.getDefault().getBundle().getEntry("/");
	}

	/**
	 * This method gets the TraceManager associated with this plugin.
	 * @return TraceManager
	 */
	public static com.ibm.datatools.common.ui.trace.TraceManager getTraceManager() {
		return traceManager;
	}
	

	/**
	 * Gets a unique identifier for this plugin that is safe for use in IDs
	 * @return String
	 */
	public static String getUniqueIdentifier() {
		String symbolicName = Os390SUBuilderPlugin.getDefault().getBundle().getSymbolicName();
		return symbolicName;
	}

	public ImageDescriptor getImageDescriptor(String source) {

		try {
			// This URL is resolved relative to the bundle root and has ".gif" appended. Example:
			// source "run" gives "icons/run.gif" on a system whose separator is "/".
			URL url = new URL(getInstallURL(), "icons"+File.separator+source+".gif");
			return ImageDescriptor.createFromURL(url);
		} catch (Exception exception) {
			// On failure the error is logged and null is returned, so callers must handle a
			// missing descriptor.
			writeLog(Status.ERROR, 0, exception.getMessage(), exception);
		}
		return null;
	}

	public Image getImage(String source) {
		ImageRegistry registry = getImageRegistry();
		// The registry is keyed by the source name, so each image is created once per name and
		// reused after that.
		Image image = registry.get(source);
		if (image == null) {
			ImageDescriptor descriptor = getImageDescriptor(source);
			registry.put(source, descriptor);
			image = registry.get(source);
		}
		return image;
	}
		
	/**
	 * @return whether ISPF infopop fragments should be created
	 */
	public static boolean isCreateFrags() {
		return createFrags;
	}

	/**
	 * @param frags
	 * Whether ISPF infopop fragments should be created.
	 */
	public static void setCreateFrags(boolean frags) {
		Os390SUBuilderPlugin.createFrags = frags;
	}
    
	/**
	 * @return Return the current work dir
	 */
	public static String getCurDir() {
		// On first use this defaults to the plugin's state location, creating the directory if
		// needed. A value supplied through setCurDir takes precedence.
		if (curDir == null) {
			  File shome = new File(getDefault().getStateLocation().toOSString());
			  shome.mkdirs();
			  curDir = shome.getPath();
				
	    }
		return curDir;
	}

	/**
	 * @param cur
	 * The current work dir to set.
	 */
	public static void setCurDir(String cur) {
		curDir = cur;
	}
    
	public static String getFragmentsDir() {
		if (fragementsDir == null) {
			// The fragments directory comes from the routine preferences' work directory, not from
			// the state location. It is cached after the first call.
			String prefWorkDrvString = RoutinePreferences.getPreferenceStore().getString("PROCESS_WORK_DIRECTORY"); //$NON-NLS-1$
			
	        File shome = new File(prefWorkDrvString);
			shome.mkdirs();
			fragementsDir = shome.getPath();
	    }
		
		return fragementsDir;
	}
	
	/**
	 * @param cur
	 * The fragments dir to set.
	 */
	public static void setFragementsDir(String cur) {
		fragementsDir = cur;
	}    
	
	// Used to identify where in the workspace should plugin artifacts be placed
	public static String getWorkingDir() {
		// Unlike getCurDir, this value is recomputed on every call and ignores setCurDir.
		StringBuffer homeSB = new StringBuffer();    
		homeSB.append(Os390SUBuilderPlugin.getDefault().getStateLocation().toOSString());
		return homeSB.toString();           
	}
	
	
	public void writeMsg(java.util.logging.Level level, String msg, Throwable thrown) {
   	}
	
	
	public void writeMsg(java.util.logging.Level level, String msg) {
		// This passes a null Throwable to the three-argument overload.
		writeMsg(level,msg,null);
	}
	
	
}
