package com.ibm.ftt.ui.test.driver;

import org.eclipse.osgi.util.NLS;

/**
 * Each public static String field is filled by NLS from the properties bundle named by
 * BUNDLE_NAME, matched on the field name.
 */
public final class DriverResources extends NLS {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";//$NON-NLS-1$

	/**
	 * Must match the properties file's base name and package, or every field below stays unset.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.test.driver.DriverResources";//$NON-NLS-1$
	

	//now populate STATIC STRINGS from resource bundle
	// Dialog that displays Environment Variables
	public static String EnvironmentVar_dialogTitle;
	public static String EnvironmentVar_dialogMsg;
	public static String EnvironmentVar_pathVar;
	public static String EnvironmentVar_cobolVar;
	public static String EnvironmentVar_pliVar;

	// Dialog that displays Version, Workspace, and IPAddress
	public static String ClientInfo_dialogTitle;
	public static String ClientInfo_versionHeading;
	public static String ClientInfo_WSEDVersion;
	public static String ClientInfo_WSEDWorkspace;
	public static String ClientInfo_IPAddress;
	public static String ClientInfo_noIPAddress;	
	public static String ClientInfo_noIPAddressNotConnected;
	
	// Dialog that displays selected resource info
	/** Resource Info */
	public static String ResourceInfo_title;
	public static String ResourceInfo_message;
	public static String ResourceInfo_heading;
	public static String ResourceInfo_isFile;
	public static String ResourceInfo_isFolder;
	public static String ResourceInfo_isProject;
	public static String ResourceInfo_location;
	public static String ResourceInfo_localLocation;
	public static String ResourceInfo_localLocationNA;
	public static String ResourceInfo_remoteLocation;
	public static String ResourceInfo_remoteLocationNA;
	public static String ResourceInfo_disconnectedOfflineProject;
	public static String ResourceInfo_persistentProperty;
	public static String ResourceInfo_missingPersistentProperty;
	public static String ResourceInfo_localSyncInfo;
	public static String ResourceInfo_lastModified;
	public static String ResourceInfo_flagOn;
	public static String ResourceInfo_flagOff;
	
	/**
	 * Field names here must match the keys in the properties file exactly; a renamed field loses
	 * its text.
	 */
	public static String ServicePreference_enableService;
//	You must locate this source after the static strings.
	static {
		
		// load message values from the appropriate properties file
		NLS.initializeMessages(BUNDLE_NAME, DriverResources.class);

	}

/**
 * Holds only static messages, so it is never instantiated.
 */
private DriverResources() {
	}
}
