package com.ibm.ftt.language.manager.impl;

import com.ibm.ftt.language.manager.LanguageManagerFactory;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 * 
 */
public class LanguageManagerPlugin extends AbstractUIPlugin {

    /** Copyright notice */
    public static final String COPY_RIGHT = 
        "  Licensed Materials - Property of IBM, 5724-T07, "
            + "Copyright IBM Corp. 2005 " + "All rights reserved.  "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule " + "Contract with IBM Corp.";



	/**
	 * Used as the plug-in id when logging from this package.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.language.manager.impl"; //$NON-NLS-1$
	public static final String TRACE_ID = "com.ibm.ftt.resources.core";

	//The shared instance.
	private static LanguageManagerPlugin plugin;
	

	
	
	/**
	 * The constructor.
	 */
	public LanguageManagerPlugin() {
		super();
		// The last constructed instance becomes the shared instance returned by getDefault().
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
        // The language manager is shut down after the superclass stops; the cast assumes the
        // factory singleton is a LanguageManager.
        super.stop(context);
		((LanguageManager)LanguageManagerFactory.getSingleton()).shutdown();
	}
	



	
	
	/**
	 * Returns the shared instance.
	 * 
	 * @return return the shared instance.
	 */
	public static LanguageManagerPlugin getDefault() {
		// Null until the platform has constructed the plug-in.
		return plugin;
	}



	
	
	
}
