package com.ibm.ftt.ui.test.driver;

import java.net.URL;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * activator. 
 */
public class DriverPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";//$NON-NLS-1$

	public static final String SERVICE_ACTION_SET_ID = "com.ibm.ftt.ui.test.driver.actionSet1";
	// Preference Key for Serviceability Menu (enabled / disable)
	public static final String SERVICE_ENABLED_KEY = "serviceEnabled";
	
	// the shared instance.
	private static DriverPlugin plugin;
	
	/**
	 * The constructor.
	 */
	public DriverPlugin() {
		super();
		// The workbench creates this plugin once, so getDefault returns this instance from here
		// on; before construction it returns null.
		plugin = this;
	}

	/**
	 * Returns the shared instance.
	 */
	public static DriverPlugin getDefault() {
		return plugin;
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	
	/**
	 * Method isMenuActive.
	 * @return boolean
	 */
	public boolean isMenuActive() {
		// Goes through the shared instance rather than this, so the result always reflects the
		// singleton's store.
		IPreferenceStore store = getDefault().getPreferenceStore();
		boolean active = store.getBoolean(SERVICE_ENABLED_KEY);
		return active;
	}
	
	/**
	 * Being an inner class, it can only be built with an enclosing DriverPlugin instance; the
	 * default it sets leaves the menu disabled until the preference is turned on.
	 */
	public class DriverPluginPreferenceInitializer extends AbstractPreferenceInitializer 
	{

		/**
		 * @see org.eclipse.core.runtime.preferences.IPreferenceInitializer#
		 *initializeDefaultPreferences()
		 */
		public void initializeDefaultPreferences() 
		{
			IPreferenceStore store = getDefault().getPreferenceStore();
			store.setDefault(SERVICE_ENABLED_KEY, false);
		}

	}
	
	/**
	 * Method enableServiceMenu.
	 * 
	 * Enable/Disable the Serviceability Menu pulld down. 
	 * 
	 */
	public static void enableServiceMenu(boolean enable)
	{
		// Applies the change to every page of every open window, so all perspectives agree with
		// the preference.
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();
		for ( int i = 0; i < windows.length; i++)
		{
			IWorkbenchPage[] pages = windows[i].getPages();
			for ( int j = 0; j < pages.length; j++)
			{
				if ( enable )
				{
					pages[j].showActionSet(SERVICE_ACTION_SET_ID);
				}
				else 
				{
					pages[j].hideActionSet(SERVICE_ACTION_SET_ID);
				}
			}
		}
	}

	/**
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		// The preference store is only usable once super.start has run, so the menu toggle must
		// come after it.
		super.start(context);
		
		// Toggle the Serviceability Menu based on the preference 
		// setting at startup. The bundle is started with the platform, which may be before the
		// workbench runs; the pages' action sets can only be toggled once it does.
		if (PlatformUI.isWorkbenchRunning())
			enableServiceMenu(getPreferenceStore().getBoolean(SERVICE_ENABLED_KEY));

	}
	
	
	
	/**
	* Utility method to get the image descriptor
	*/
	public static ImageDescriptor getImageDescriptor(String path) {
		try {

			// Resolves the bundle root to a local file path and resolves the image path against
			// it; any failure, including a missing plugin instance, yields the missing-image
			// descriptor instead of an exception.
			URL installURL = new URL("file://" + Platform.asLocalURL(DriverPlugin.getDefault().getBundle().getEntry("/")).getPath());
			URL url = new URL(installURL, path);
			return ImageDescriptor.createFromURL(url);

		} catch (Exception e) {
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}


}
