package com.ibm.ftt.dataeditor.client.ui;

import com.ibm.ftt.dataeditor.client.properties.PropertyGroupUtils;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 *  FMI Client Plug-in
 */
public class ClientUiPlugin extends AbstractUIPlugin {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$ 
		"Copyright Example Corp. 2007, 2010 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * The identifier of this plug-in.
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.dataeditor.client"; //$NON-NLS-1$
	
	//  The shared instance.
	private static ClientUiPlugin plugin;

	/**
	 * The constructor.
	 */
	public ClientUiPlugin() {
		// The shared instance is set by the framework-invoked constructor, so getDefault returns
		// null until the plug-in has been instantiated.
		plugin = this;
	}

	/**
	 * This method returns the shared instance for this plug-in.
	 * 
	 * @return the default instance of this plug-in.
	 */
	public static ClientUiPlugin getDefault() {
		// May be null before the bundle is activated.
		return plugin;
	}
	
	@Override
	public void start(BundleContext context) throws Exception {
		// The superclass start must run first so the plug-in is fully started before default
		// property values are registered.
		super.start(context);
		PropertyGroupUtils.registerDefaultValues();
	}
}
