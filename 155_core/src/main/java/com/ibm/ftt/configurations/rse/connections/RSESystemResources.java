package com.ibm.ftt.configurations.rse.connections;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of a z/OS connection's password change and password expiration properties, read from
 * RSESystemResources.properties beside this class.
 */
public final class RSESystemResources extends NLS {

	private static final String BUNDLE_NAME = "com.ibm.ftt.configurations.rse.connections.RSESystemResources"; //$NON-NLS-1$

	public static String ChangePassword_TOOLTIP;
	public static String ChangePasswordExpiration;
	public static String ChangePasswordExpiration_TOOLTIP;
	public static String ChangePasswordInterval;
	public static String ChangePasswordInterval_TOOLTIP;
	public static String NoPasswordExpiration;
	public static String NoSAFProfile;

	static {
		// Runs when the class loads. It fills each public static String from the bundle entry of
		// its name, and a field with no entry gets NLS's missing-message text instead of staying
		// null.
		NLS.initializeMessages(BUNDLE_NAME, RSESystemResources.class);
	}

	private RSESystemResources() {
	}
}
