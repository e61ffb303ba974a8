/*
 * Holds the titles of the routine context-menu actions as public static String fields. NLS fills
 * them when the class loads, from the properties bundle named by BUNDLE_NAME, matching each key to
 * a field of the same name.
 */
package com.ibm.ftt.routines.ui;

import org.eclipse.osgi.util.NLS;

public class ZOSRoutinesResources extends NLS {
	//Copyright lines
	public static final String COPY_RIGHT =
		("  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2013 All rights reserved." + 
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.") 
		.intern();
	
	private static final String BUNDLE_NAME = "com.ibm.ftt.routines.ui.ZOSRoutinesResources";

	private ZOSRoutinesResources() {
	}
	
	/**
	 * Each field name doubles as the bundle key, so a rename here must be matched in the
	 * properties file.
	 */
	public static String SOURCE_LOCATION_SELECTOR_TITLE;
	public static String OPEN_DDL_MENU_TITLE;
	public static String DEPLOY_MENU_TITLE;
	public static String ASSOCIATE_PROPERTY_GROUP_TITLE;
	public static String EDIT_ASSOCIATED_PROPERTY_GROUP_TITLE;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ZOSRoutinesResources.class);
	}

}
