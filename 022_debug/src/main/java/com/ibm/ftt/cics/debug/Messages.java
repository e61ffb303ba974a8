/*
 * Message catalog whose public static String fields NLS fills from a properties bundle when the
 * class loads, matching each field name to a key.
 */
package com.ibm.ftt.cics.debug;

import org.eclipse.osgi.util.NLS;

/**
 * Message Catalog for messages
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, resolved as messages.properties in this package.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.cics.debug.messages"; //$NON-NLS-1$

	/**
	 * Each field name must equal a key in the bundle to receive its text.
	 */
	public static String CICSDebugProfile_0;
	public static String CICSDebugProfile_3;
	public static String CICSDebugProfile_4;
	public static String CICSDebug_Error_Title;
	public static String CICSDebug_Error_Port;
	public static String CICSDebug_Error_Request;
	public static String CICSDebug_Specify_Port_Title;
	public static String CICSDebug_Specify_Port;
	public static String CICSDebug_Specify_Port_Contd;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private because only the static fields are used.
	 */
	private Messages() {
	}
}
