/*
 * Holds localized UI text: the static initializer has NLS load the bundle named by BUNDLE_NAME and
 * assign each public static String field the bundle value whose key matches the field's name.
 * Callers read the fields directly; the private constructor keeps the class purely static.
 */
package com.ibm.ftt.dataeditor.client.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Externalized UI resources.
 */
public final class ClientUIResources extends NLS {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$ 
		"Copyright Example Corp. 2007, 2010 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
		
	/**
	 * This is the bundle name for message translations.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.dataeditor.client.ui.FMIClientUIResources"; //$NON-NLS-1$

	private ClientUIResources() {
		// Cannot create an instance.
	}
	
	static {
	    // initializes resource bundle for this application
		NLS.initializeMessages(BUNDLE_NAME, ClientUIResources.class);
	}
	
	//  Property category and names
	public static String VSAMAdapterCategory_1;
	/**
	 * Each field name is also its bundle key, so renaming a field without renaming the key leaves
	 * that field without its translated text.
	 */
	public static String VSAMAdapterCategory_2;
	public static String VSAMAdapterCategory_3;
	public static String VSAMAdapterCategory_4;	
	public static String VSAMPropertyName_1;
	public static String VSAMPropertyName_2;
	public static String VSAMPropertyName_3;
	// Property description for descriptors
	public static String VSAMDescription_1;
	/**
	 * The descriptions are numbered 1 to 15; adding one needs both a new field here and a matching
	 * key in the bundle.
	 */
	public static String VSAMDescription_2;
	public static String VSAMDescription_3;
	public static String VSAMDescription_4;
	public static String VSAMDescription_5;
	public static String VSAMDescription_6;
	public static String VSAMDescription_7;
	public static String VSAMDescription_8;
	public static String VSAMDescription_9;
	public static String VSAMDescription_10;
	public static String VSAMDescription_11;
	public static String VSAMDescription_12;
	public static String VSAMDescription_13;
	public static String VSAMDescription_14;
	public static String VSAMDescription_15;	
}
