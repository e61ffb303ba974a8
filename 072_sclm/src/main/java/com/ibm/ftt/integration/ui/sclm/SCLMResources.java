/*
 * Holds the localized message strings used by the SCLM validators, exception handlers and delete
 * confirmation dialog. When the class is first loaded, NLS fills each public static String field
 * from the bundle named by BUNDLE_NAME.
 */
package com.ibm.ftt.integration.ui.sclm;

import org.eclipse.osgi.util.NLS;

public class SCLMResources extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern();

	/**
	 * Must match the base name of the properties bundle, or no field gets its text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.integration.ui.sclm.SCLMResources";

	private SCLMResources() {
		// Do not instantiate
	}

	/**
	 * Each field name must match a key in the bundle, because NLS assigns values by field name.
	 */
	public static String VALIDATOR_SCLM_CONTROLLED;
	public static String VALIDATOR_SCLM_PROJDEFS; 
	
	public static String EXCEPTION_HANDLER_SCLM_TITLE;
	public static String FILE_EXCEPTION_HANDLER_SCLM_MESSAGE;
	
	public static String EDITOR_OPENER_EXCEPTION_HANDLER_SCLM_MESSAGE;
	
	public static String DELETE_DIALOG_USER_ID;
	public static String DELETE_DIALOG_MESSAGE;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, SCLMResources.class);
	}
}
