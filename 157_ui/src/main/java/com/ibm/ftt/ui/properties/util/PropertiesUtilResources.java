package com.ibm.ftt.ui.properties.util;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the build properties utilities, read from PropertiesUtilResources.properties. Each
 * public static field is filled from the bundle entry of the same name.
 */
public final class PropertiesUtilResources extends NLS {

	/**
	 * Must match the properties file's package path and base name, or no field gets its text.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.properties.util.PropertiesUtilResources"; //$NON-NLS-1$

	public static String InvalidZOSXMLException_notSystemXML;
	public static String InvalidZOSXMLException_notMVSProjectXML;
	public static String InvalidZOSXMLException_notLocalProjectXML;
	public static String PBSystemPropertyDialog_loadErrorTitle;
	public static String PBSystemPropertyDialog_loadErrorMessage;
	public static String PBProjectStructureUtil_xmlFileName;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, PropertiesUtilResources.class);
	}

	/**
	 * Never instantiated: the fields are only read statically.
	 */
	private PropertiesUtilResources() {
	}
}
