/*
 * Provides the navigator's localized message strings. When the class loads, the static block calls
 * NLS.initializeMessages, which fills each public static String field from the properties bundle
 * named by BUNDLE_NAME by matching bundle keys to field names. Callers read the fields directly,
 * and the private constructor keeps the class from being instantiated.
 */
package com.ibm.ftt.ui.common.project.navigator;

import org.eclipse.osgi.util.NLS;

/**
 *
 * This class is used to provide NLS strings for the common project navigator.
 *
 */
public final class CommonProjectNavigatorResources extends NLS {
	/**
	 * Fully qualified bundle base name, resolved by NLS against the class loader of this class.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.common.project.navigator.CommonProjectNavigatorResources"; //$NON-NLS-1$

	public static final String COPY_RIGHT = "  Licensed Materials" +" - Property of IBM," +" 5724-T07," +" Copyright IBM Corp. 2006" +" All rights reserved." +"  US Government Users Restricted Rights -" +" Use, duplication or disclosure restricted by GSA ADP" +" Schedule Contract with IBM Corp.";


	/**
	 * Each non-final static String here must have a matching key in the bundle, or NLS leaves a
	 * missing-message placeholder in it.
	 */
	public static String host_based_project_error_title;
	public static String host_based_project_processing_error;
	
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, CommonProjectNavigatorResources.class);
	}

	/**
	 * Private, because every member is static and filled by NLS.
	 */
	private CommonProjectNavigatorResources() {}

	public static String SYSTEM_DEFAULT_ERROR_TITLE;
	
	public static String SYSTEM_DEFAULT_ERROR;
	
	public static String SYSTEM_DEFAULT_UPDATE_MESSAGE;
	
	public static String SYSTEM_DEFAULT_UPDATE_TITLE;
	
	public static String SYSTEM_PROPERTY_GROUP_TITLE;
	
	public static String SYSTEM_PROPERTY_GROUP_ERROR;
	
	public static String SYSTEM_PROPERTY_GROUP_UPDATE_MESSAGE;
	
	public static String SYSTEM_PROPERTY_GROUP_UPDATE_TITLE;
	
}
