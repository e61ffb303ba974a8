package com.ibm.ftt.ui.utils;

import org.eclipse.osgi.util.NLS;

/**
 * Utility class to obtain text from property files
 */
public final class UIUtilsResources extends NLS {
	
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Org, 5724-T07," +   //$NON-NLS-1$
		" Copyright Example Org 2007" +   //$NON-NLS-1$
		" All rights reserved." +   //$NON-NLS-1$
		"  US Government Users Restricted Rights - " +   //$NON-NLS-1$
		"Use, duplication or disclosure restricted by " +   //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Org."; //$NON-NLS-1$
			
	/**
	 * Names the properties bundle whose keys fill the public static String fields that share their
	 * names.
	 */
	private static final String	BUNDLE_NAME	= "com.ibm.ftt.ui.utils.UIUtilsResources";	//$NON-NLS-1$

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, UIUtilsResources.class);
	}

	private UIUtilsResources() {
	}
	
    /**
     * Set from the bundle when the class loads; it is null if the key is missing.
     */
    public static String TroubleShooting_saveButton;
	
}
