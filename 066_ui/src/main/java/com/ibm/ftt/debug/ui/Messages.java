/*
 * Holds the user-visible strings of the debug UI as public static fields that Eclipse's NLS
 * support fills in. When the class is first loaded, its static initializer passes BUNDLE_NAME and
 * this class to NLS.initializeMessages. That call reads the matching properties bundle and gives
 * each field the value of the key with the same name. Callers only read the fields, for example
 * Messages.MainTab_IMS, and the class is never instantiated.
 */
package com.ibm.ftt.debug.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for the debug UI
 */
public class Messages extends NLS {
	/**
	 * Base name of the properties bundle, which NLS looks up through this class's class loader. If
	 * the properties file is renamed or moved without changing this value, no key is found and
	 * every field below gets NLS's missing-message text instead of real wording.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.debug.ui.messages"; //$NON-NLS-1$

	/**
	 * Constant text, not a message: because it is final, NLS loading skips it and it keeps the
	 * value written here.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07,"+
									" Copyright Examplesoft 2011 All rights reserved."+
									"  US Government Users Restricted Rights - Use, duplication or disclosure restricted" +
									" by GSA ADP Schedule Contract with Examplesoft."; 

	
	/**
	 * Message fields must stay public, static and non-final so NLS can assign them. Each name must
	 * equal a bundle key exactly, including case and suffixes such as _tooltip, or that field gets
	 * the missing-message text.
	 */
	public static String MainTab_IMS;
	public static String MainTab_DB2;
	public static String MainTab_IMS_1;
	public static String MainTab_IMS_1_tooltip;	
	public static String MainTab_IMS_2;
	public static String MainTab_IMS_2_tooltip;
	public static String MainTab_Connection;
	public static String MainTab_Connections_tooltip;
	public static String MainTab_Connection_Connect;
	public static String MainTab_Add_Connection;
	public static String MainTab_Add_Connection_tooltip;
	public static String MainTab_1;
	public static String MainTab_2;
	public static String MainTab_2a;
	public static String MainTab_2b;
	public static String MainTab_3;
	public static String MainTab_3_tooltip;
	public static String MainTab_3_HelpText;
	public static String MainTab_4;
	public static String MainTab_5;
	public static String MainTab_5_tooltip;
	public static String MainTab_6;
	public static String MainTab_6_Info;
	public static String MainTab_7;
	public static String MainTab_7_tooltip;
	public static String MainTab_8;

	/**
	 * Labels for the two radio choices; as with every field here, the wording lives only in the
	 * bundle, so changing text means editing the properties file, not this class.
	 */
	public static String IntegratedDebugger_Radio;
	public static String DT_Radio;
	
	public static String MainTab_Remote_Systems_DropDown;
	public static String MainTab_RemoteSystemsConnections_tooltip;
	
	public static String ManageProfiles;
	
	/**
	 * NLS matches fields to keys by name, not by position, so the numbered fields may be listed in
	 * any order, and a gap in the numbering has no effect.
	 */
	public static String DebugOptionsComposite_0;
	public static String DebugOptionsComposite_1;
	public static String DebugOptionsComposite_10;
	public static String DebugOptionsComposite_11;
	public static String DebugOptionsComposite_12;
	public static String DebugOptionsComposite_13;
	public static String DebugOptionsComposite_14;
	public static String DebugOptionsComposite_15;
	public static String DebugOptionsComposite_16;
	public static String DebugOptionsComposite_2;
	public static String DebugOptionsComposite_3;
	public static String DebugOptionsComposite_4;
	public static String DebugOptionsComposite_5;
	public static String DebugOptionsComposite_6;
	public static String DebugOptionsComposite_7;
	public static String DebugOptionsComposite_8;
	public static String DebugOptionsComposite_9;
	
	/**
	 * A label and its _tooltip partner are separate keys that load separately, so removing one
	 * from the bundle leaves the other intact.
	 */
	public static String DebugOptionsTab_0;
	public static String DebugOptionsTab_1;
	public static String DebugOptionsTab_1_tooltip;
	public static String DebugOptionsTab_2;
	public static String DebugOptionsTab_2_tooltip;
	public static String DebugOptionsTab_3;
	public static String DebugOptionsTab_3_tooltip;
	public static String DebugOptionsTab_4;
	public static String DebugOptionsTab_4_tooltip;
	public static String DebugOptionsTab_5;
	public static String DebugOptionsTab_5_tooltip;
	public static String DebugOptionsTab_6;
	public static String DebugOptionsTab_6_tooltip;
	public static String DebugOptionsTab_7;
	public static String DebugOptionsTab_8;
	public static String DebugOptionsTab_8_tooltip;
	public static String DebugOptionsTab_9;
	public static String DebugOptionsTab_9_tooltip;
	public static String DebugOptionsTab_10;
	public static String DebugOptionsTab_10_tooltip;

	public static String CodeCoverageTab_0;
	public static String CodeCoverageTab_1;
	
	/**
	 * Error and warning texts are stored as raw patterns; if one holds placeholders, the code that
	 * shows it must fill them in, because NLS loading does no substitution.
	 */
	public static String MainTab_Error_No_Connection_Selected;
	
	public static String MainTab_Error_0;
	public static String MainTab_Error_1;
	public static String MainTab_Error_2;
	
		
	public static String MainTab_Warning_1;
	
	public static String Debug_Error_Title;
	
	public static String Debug_Specify_Connection_Information;
	public static String Debug_Specify_Connection_Information_Confirm;
	
	public static String Debug_Credentials_Error;
	public static String Debug_No_Socket_Error;
	
	public static String Debug_Update_Profile_Fail;
	
	public static String Debug_No_PDTools_Connection_Found;
	public static String Debug_PDTools_Connection_Not_Connected;
	public static String Debug_PDTools_Connection_Connect_Confirmation;
	public static String Debug_Test_Connection_FAILED;
	
	/**
	 * Preference page labels and tooltips; the bundle keys must match these field names exactly as
	 * spelled, PreferencePage_Password_tooltop included.
	 */
	public static String PreferencePage_Description;
	public static String PreferencePage_DebugTool_Version;
	public static String PreferencePage_HostName;
	public static String PreferencePage_HostName_tooltip;
	public static String PreferencePage_PortNumber;
	public static String PreferencePage_PortNumber_tooltip;
	public static String PreferencePage_UserID;
	public static String PreferencePage_UserID_tooltip;
	public static String PreferencePage_Password;
	public static String PreferencePage_Password_tooltop;
	public static String PreferencePage_ProfileNamePattern;
	public static String PreferencePage_ProfileNamePattern_tooltip;
	public static String PreferencePage_TestConnection;
	public static String PreferencePage_Manage_Connections_From_View;
	public static String PreferencePage_Host_Connections_View;
	
	public static String DebugProfile;
	public static String Debug_Profile_Enabled_Message;
	public static String Debug_Profile_Disabled_Message;
	public static String Debug_Test_Connection_OK;
	public static String RSE_Not_Connected;
	public static String Dataset_Exists_But_Not_Sequential;
	public static String Dataset_Is_Migrated;

	public static String AbstractTab_0;
	public static String AbstractTab_1;
	public static String AbstractTab_2;
	public static String AbstractTab_3;
	public static String AbstractTab_5;
	public static String AbstractTab_6;

	public static String Allocate_Error_Title;

	public static String ConnectionSettingsComposite_0;
	public static String ConnectionSettingsComposite_1;
	public static String ConnectionSettingsComposite_10;
	public static String ConnectionSettingsComposite_11;
	public static String ConnectionSettingsComposite_2;
	public static String ConnectionSettingsComposite_3;
	public static String ConnectionSettingsComposite_4;
	public static String ConnectionSettingsComposite_8;
	public static String ConnectionSettingsComposite_9;
	
	public static String Unable_To_Allocate_EQAUOPTS;

	public static String RSE_Connection_Name_empty;
	public static String RSE_Connection_Does_Not_Exist;
	
	public static String ProfileWriteErrorOpeningCacheProject;
	public static String ProfileDownloadError;
	public static String ProfileWriteError;
	
	public static String ProfileCreation_problemTitle;
	public static String ProfileContentErrorTooLong;
	public static String ProfileContentNotRecognized;

	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor stops instances being made. Code uses only the static fields, and
	 * the first such use runs the static initializer that loads the bundle.
	 */
	private Messages() {
	}
}
