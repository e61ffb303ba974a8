package com.ibm.ftt.ui.menumanager;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class MenumanagerPlugin extends AbstractUIPlugin {
	
	public static final String COPY_RIGHT	 = 
		"  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
		"All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$	

	/**
	 * Set by the constructor when the framework creates the plug-in. getDefault returns null
	 * before activation.
	 */
	private static MenumanagerPlugin plugin;
	
    /**
     * Trace output from this plug-in is filed under this id, not under PLIN_ID.
     */
    public static final String TRACE_ID = "com.ibm.ftt.resources.core";

	public static final String PLUGIN_ID = "com.ibm.ftt.ui.menumanager";

	public MenumanagerPlugin(){
	  super();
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
    }

    /**
     * Returns the shared instance.
     */
    public static MenumanagerPlugin getDefault() {
    	return plugin;
    }	
	
}
