/*
 * Holds localized message strings. The static initializer has NLS fill each public static String
 * field from the bundle named by BUNDLE_NAME, matching fields to message keys by name.
 * ResourcePropertiesManager uses these fields as status messages when provider registration fails.
 */
package com.ibm.ftt.common.team.integration;

import org.eclipse.osgi.util.NLS;

/**
 * Static strings and constants for the Team Integration plug-in
 */
public final class TeamIntegrationResources extends NLS {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07," +
		" Copyright Example Corp. 2009 All rights reserved." +
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	
	private static final String BUNDLE_NAME = "com.ibm.ftt.common.team.integration.TeamIntegrationResources"; //$NON-NLS-1$
	
	public static String ANOTHER_PROVIDER_REGISTERED;

	public static String OBJECT_HAS_NO_PROPERTIES;
	static {
		NLS.initializeMessages(BUNDLE_NAME, TeamIntegrationResources.class);
	}

	private TeamIntegrationResources() {

	}

}
