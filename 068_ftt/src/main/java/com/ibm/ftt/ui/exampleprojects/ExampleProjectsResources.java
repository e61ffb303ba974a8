/*
 * Holds translatable strings for the example project wizards: the static initializer has NLS load
 * the named bundle and fill each public static non-final String field with the message whose key
 * matches its name, so callers read the fields directly.
 */
package com.ibm.ftt.ui.exampleprojects;

import org.eclipse.osgi.util.NLS;

/**
 * Nationalizable messages for the cobol example projects wizards
 * 
 */
public final class ExampleProjectsResources extends NLS {
	public static final String COPY_RIGHT="  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Base name of the properties bundle NLS loads; a field whose name has no matching key gets no
	 * loaded text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.exampleprojects.ExampleProjectsResources";//$NON-NLS-1$
		
	// Basic COBOL example project 
	public static String  PBExampleProjectCreationWizard_windowTitle;
	
	public static String ExampleProjectCreationOperation_overwritequery_title;
	public static String ExampleProjectCreationOperation_overwritequery_message;
	
	public static String COBOLPropertyGroupName;
	public static String COBOLCICSPropertyGroupName;
	public static String PLIPropertyGroupName;
	
	
	static {
		// initialize resource bundle;
		NLS.initializeMessages(BUNDLE_NAME, ExampleProjectsResources.class);		
	}

	/**
	 * This class cannot be instantiated
	 */
	private ExampleProjectsResources() {
	}
}
