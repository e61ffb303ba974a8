/*
 * Bundle activator for the migration plugin. The framework constructs it, and the constructor
 * publishes the instance for getDefault. start writes a trace entry under TRACE_ID, the same id
 * the migration factory uses for its traces. getStandardDisplay gives UI code a Display whether or
 * not it runs on the UI thread.
 */
package com.ibm.ftt.core.migration.impl;

import com.ibm.ftt.common.tracing.Trace;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class MigrationPlugin extends AbstractUIPlugin {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2001, 2002 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$

    public static final java.lang.String PLUGIN_ID = "com.ibm.ftt.core.migration.impl"; //NLS-1

    //The shared instance
    private static MigrationPlugin plugin;

    /**
     * Equal to PLUGIN_ID. It is passed to Trace as the category, so the factory's migration traces
     * fall under this plugin's id.
     */
    public static String TRACE_ID =PLUGIN_ID; //NLS-1
    
    public MigrationPlugin() {
        super();
        // getDefault returns null until the framework has created this plugin.
        plugin = this;
    }

    @Override
    public void start(BundleContext context) throws Exception {
        // The superclass start runs before the trace call, so the bundle is fully started before
        // anything is logged.
        super.start(context);
        // Log that this plugin has started
        Trace.trace(this,TRACE_ID,Trace.FINE,PLUGIN_ID+":start: MigrationPlugin logging initiated"); //NLS-1
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        super.stop(context);
    }

    /**
     * Returns the shared instance.
     */
    public static MigrationPlugin getDefault() {
        return plugin;
    }
 
	/**
	 * Display.getCurrent is null on any thread without a display. Display.getDefault then supplies
	 * the shared default display, so the result is not null.
	 */
	public static Display getStandardDisplay() {
		Display display;
		display = Display.getCurrent();
		if (display == null){
			display = Display.getDefault();
		}
		return display;
	}


}
