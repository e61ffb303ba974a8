/*
 * Holds localized strings using Eclipse NLS: when the class loads, its static block fills each
 * public static String field from the same-named key in the bundle that BUNDLE_NAME names.
 */
package com.ibm.ftt.resource.utils;

import org.eclipse.osgi.util.NLS;

public final class ResourceUtilsResources extends NLS {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$
	
	private static final String BUNDLE_NAME = "com.ibm.ftt.resource.utils.ResourceUtilsResources"; //$NON-NLS-1$

	/**
	 * Set by NLS from the key REFRESHING_COPYBOOK, so renaming the field needs the same rename in
	 * the bundle.
	 */
	public static String REFRESHING_COPYBOOK;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ResourceUtilsResources.class);
	}

	/**
	 * Private so the class is only used through its static fields.
	 */
	private ResourceUtilsResources() {}
	
}
