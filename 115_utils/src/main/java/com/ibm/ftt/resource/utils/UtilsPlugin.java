/*
 * Eclipse UI plugin class that stores the instance the platform constructs in a static field, so
 * other code can reach it through getDefault. start and stop only pass the bundle context on to
 * the superclass.
 */
package com.ibm.ftt.resource.utils;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The Utilities plugin.
 */
public class UtilsPlugin extends AbstractUIPlugin 
{
	
	// Copyright notice
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005"+" All rights reserved."+" " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "+
		"Contract with IBM Corp.";
	
	/**
	 * This is set by the constructor, so getDefault returns null until the platform has created
	 * the plugin.
	 */
	private static UtilsPlugin plugin;
	protected static UtilsPlugin inst;
	
	/** Identifier of this plugin **/
	public static final String PLUGIN_ID="com.ibm.ftt.resource.utils"; //$NON-NLS-1$
	
	/** Identifier used for tracing **/
	public static final String TRACE_ID="com.ibm.ftt.resources.core"; //$NON-NLS-1$

	public UtilsPlugin() 
	{	
		plugin = this;
	}

	public void start(BundleContext context) throws Exception 
	{
		super.start(context);
	}

	public void stop(BundleContext context) throws Exception 
	{
		super.stop(context);
	}
	
	/**
	 * Returns the instance of this plugin
	 */
	public static UtilsPlugin getDefault() 
	{
		return plugin;
	}

	protected void initializeImageRegistry() 
	{

	}
	
}
