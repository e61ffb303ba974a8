/*
 * Holds the plugin's translatable strings as public static fields that Eclipse NLS fills once,
 * when the class is first loaded, from the properties bundle named by BUNDLE_NAME. Each non-final
 * field takes the value of the bundle key that has the same name as the field. The fields hold
 * driver profile key values (names ending in _Key), dialog and wizard titles and labels,
 * connection error messages, and progress and problem texts for adding or removing data access
 * support.
 */
package com.ibm.ftt.database.connections.util;

import org.eclipse.osgi.util.NLS;

public final class ZIDEDatabaseConnectionPluginResources extends NLS{
	
	/**
	 * Because this field is final, NLS skips it and does not read it from the bundle, so it keeps
	 * the text written here.
	 */
	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2001, 2006" + //$NON-NLS-1$ //$NON-NLS-2$
		" All rights reserved.  US Government Users Restricted Rights - Use," + //$NON-NLS-1$ //$NON-NLS-2$
		" duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
		" Contract with Acme Software."; //$NON-NLS-1$
	
	/**
	 * NLS resolves this base name like a class name, so the properties file and its locale
	 * variants sit in this class's package.
	 */
	private final static String BUNDLE_NAME = "com.ibm.ftt.database.connections.util.ZIDEDatabaseConnectionPluginResources";//$NON-NLS-N$
	
	/*
	 * Driver profile key values
	 */
	public static String DBProfile_Filter_Key;
	/**
	 * These fields must stay public, static and non-final, because NLS assigns them by reflection
	 * and skips any field marked final.
	 */
	public static String DBProfile_connectionProfile_Key;
	public static String DBProfile_connectionProperties_Key;
	public static String DBProfile_savePWD_Key;
	public static String DBProfile_filterOnTBCreator_Key;
	public static String DBProfile_DriverDefnType_Key;
    public static String DBProfile_jarList_Key;
    public static String DBProfile_username_Key;
    public static String DBProfile_driverClass_Key;
    public static String DBProfile_databaseName_Key;
    public static String DBProfile_driverDefinitionID_Key;
    public static String DBProfile_version_Key;
    public static String DBProfile_URL_Key;
    public static String DBProfile_vendor_Key;
    public static String DBProfile_versionInfo_Key;
    public static String DBProfile_technologyName_Key;
    public static String DBProfile_serverName_Key;
    public static String DBProfile_technologyVersion_Key;
    
	public static String SamplePropertiesMessage_dialogTitle;
	public static String SamplePropertiesMessage_dialogTitle2;
	
	public static String dbNotConnectedErrorMsg;
	public static String dbNotConnectedErrorMsgTitle;
	public static String dbNeedAnAPPDriverConnectionErrorMsg;
	public static String dbNeedAnAPPDriverConnectionErrorMsgTitle;
	public static String zIDEDatabaseConnection_Message;
	public static String zIDEConnectionWizardTitle;
	public static String zIDEConnectionWizardPageTitle;
	public static String dbPropertiesConnectionErrorMsg;
	public static String zIDE_pwDialogTitle;
	public static String zIDE_ConnectionNameLabel;
	public static String zIDE_UserIDLabel;
	public static String zIDE_PasswordLabel;
	public static String zIDE_DatabaseConnectionErrDlgDesc;

	public static String PB_AddingDataAccessSupport;
    public static String PB_RemovingDataAccessSupport;
	
	public static String PB_Msg_AddingDataAccessSupport_Problems;
    public static String PB_Msg_RemovingDataAccessSupport_Problems;
	public static String PB_Title_AddingDataAccessSupport_Problems;
    public static String PB_Title_RemovingDataAccessSupport_Problems;

	
	
	static {
		// This runs once when the class is loaded, before any field can be read, so callers use
		// the fields directly with no setup call.
		NLS.initializeMessages(BUNDLE_NAME, ZIDEDatabaseConnectionPluginResources.class);
	}
	
	// Private constructor prevents instantiation.
	private ZIDEDatabaseConnectionPluginResources() {
		;
	}
}
