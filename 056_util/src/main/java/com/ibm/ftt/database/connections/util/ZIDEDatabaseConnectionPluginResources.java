/*
 * Holds the plugin's user-facing messages and the profile property keys as public static String
 * fields. NLS fills these fields once, when the class loads, from the properties bundle named by
 * BUNDLE_NAME, matching each field name to a key. Because the static initializer runs before any
 * field is first read, callers just read fields such as DBProfile_username_Key directly. The
 * private constructor means the class is never instantiated.
 */
package com.ibm.ftt.database.connections.util;

import org.eclipse.osgi.util.NLS;

public final class ZIDEDatabaseConnectionPluginResources extends NLS {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor Corp. 2001, 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.";
	/**
	 * Base name NLS resolves to a properties file at this package path, with locale-specific
	 * variants tried first.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources";

	/**
	 * No instances; only the static fields are used.
	 */
	private ZIDEDatabaseConnectionPluginResources() {
	}

	/**
	 * Each field must stay public, static, non-final and spelled exactly like its bundle key. A
	 * field with no matching key gets a missing-message placeholder instead of its value.
	 */
	public static String DBProfile_Filter_Key;
	public static String DBProfile_connectionProfile_Key;
	public static String DBProfile_connectionProperties_Key;
	public static String DBProfile_savePWD_Key;
	public static String DBProfile_singleSignOn_Key;
	public static String DBProfile_filterOnTBCreator_Key;
	public static String DBProfile_DriverDefnType_Key;	
	public static String DBProfile_jarList_Key;
	public static String DBProfile_username_Key ;
	public static String DBProfile_driverClass_Key ;
	public static String DBProfile_databaseName_Key ; 
	public static String DBProfile_driverDefinitionID_Key  ;
	public static String DBProfile_version_Key ;
	public static String DBProfile_URL_Key ;
	public static String DBProfile_vendor_Key ;
	public static String DBProfile_versionInfo_Key ;
	public static String DBProfile_technologyName_Key ;
	public static String DBProfile_serverName_Key ; 
	public static String DBProfile_technologyVersion_Key ;

	public static String SamplePropertiesMessage_dialogTitle;
	public static String SamplePropertiesMessage_dialogTitle2;
	/**
	 * The resolver binds the connection name as this message's only argument.
	 */
	public static String dbNotConnectedErrorMsg;
	public static String dbNotConnectedErrorMsgTitle;

	public static String dbNeedAnAPPDriverConnectionErrorMsg;
	public static String dbNeedAnAPPDriverConnectionErrorMsgTitle;
	
	public static String zIDEDatabaseConnection_Message ;
	public static String zIDEConnectionWizardTitle;
	public static String zIDEConnectionWizardPageTitle ;
	public static String dbPropertiesConnectionErrorMsg;
	
	public static String zIDE_pwDialogTitle ;
	public static String  zIDE_ConnectionNameLabel;
	public static String  zIDE_UserIDLabel;
	public static String  zIDE_PasswordLabel ;
	public static String zIDE_DatabaseConnectionErrDlgDesc ;
	public static String PB_AddingDataAccessSupport;
	public static String PB_RemovingDataAccessSupport;
	public static String PB_Msg_AddingDataAccessSupport_Problems;
	public static String PB_Msg_RemovingDataAccessSupport_Problems;
	public static String PB_Title_AddingDataAccessSupport_Problems;
	public static String PB_Title_RemovingDataAccessSupport_Problems;
	
	static {		
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ZIDEDatabaseConnectionPluginResources.class);
	}

}
