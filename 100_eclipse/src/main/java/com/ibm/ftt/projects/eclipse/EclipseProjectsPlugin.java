package com.ibm.ftt.projects.eclipse;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The main plug-in class to be used in the desktop.
 */
public class EclipseProjectsPlugin extends Plugin {

  static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	//The shared instance.
	protected static EclipseProjectsPlugin plugin;
	/**
	 * Base names of files the plug-in uses; protected so a subclass can point at different files.
	 */
	protected String fPropertiesFile = "properties";
	protected String fProjectsFile = "eclipseprojects";

	public static final String PLUGIN_ID = "com.ibm.ftt.projects.eclipse";

	/**
	 * Unlike PLUGIN_ID this is not final, so code elsewhere may reassign it; it starts with the
	 * same value.
	 */
	public static String PB_ID = "com.ibm.ftt.projects.eclipse";
	
	/**
	 * The constructor.
	 */
	public EclipseProjectsPlugin() {		
		super();
	}

	/**
	 * This method is called when the plug-in is started
	 */
	@Override
	public void start(BundleContext context) throws Exception {
	  super.start(context);
	}
	
	/**
	 * This method is called when the plug-in is stopped
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
	}

	/**
   * Returns the shared instance.
   */
	public static EclipseProjectsPlugin getDefault() {
	  // Nothing in this class assigns plugin, so this returns null unless a subclass or other code
	  // in the package sets the field.
	  return plugin;
	}

}
