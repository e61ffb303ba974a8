/*
 * Fills the public static String fields from a properties bundle through Eclipse NLS. The static
 * initializer passes the bundle name and this class to NLS.initializeMessages, which sets each
 * field whose name matches a key in that bundle. Callers read the fields directly as labels and
 * tooltips. They pass a field with arguments to bind when its text holds placeholders.
 */
package com.ibm.ftt.team.integration;

import org.eclipse.osgi.util.NLS;

/**
 * Messages for the Team Remote Integration plugin
 */
public class Messages extends NLS {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Base name of the properties bundle. NLS matches fields to keys by name, so renaming a field
	 * below also needs the matching key renamed in that bundle.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.team.integration.messages"; //$NON-NLS-1$

	// Actions for the table composite
	public static String Composite_addButton;
	/**
	 * Button labels for the add, edit, remove and reorder actions of the table composite.
	 */
	public static String Composite_editButton;
	public static String Composite_removeButton;
	public static String Composite_upButton;
	public static String Composite_downButton;

	// Lrecl mapping preference page
	public static String PreferencePage_Lrecl_Mapping_Overview;
	public static String PreferencePage_Lrecl_Mapping_Row;
	public static String PreferencePage_Lrecl_Mapping_Pattern;
	public static String PreferencePage_Lrecl_Mapping_Value;

	// Enable/disable manual override for team remote properties
	public static String Preference_ManualOverrideEnabled_Checkbox;
	public static String Preference_ManualOverrideEnabled_Checkbox_Tooltip;
	
	// Information for the team remote property page
	public static String TeamRemotePropertyPage_FileInformation;
	public static String TeamRemotePropertyPage_Project;
	public static String TeamRemotePropertyPage_FilePath;

	// General.
	public static String Remote_Title;
	public static String Remote_RemoteEncoding_Group;
	public static String Remote_ContentType_Group;
	public static String Remote_RecordLength_Group;
	public static String Remote_DefaultButton;
	public static String Remote_DefaultButtonInherit;
	public static String Remote_Inherit;
	public static String Remote_OtherButton;
	public static String Remote_OtherButton_Origin;
	public static String Remote_SelectButton;

	// Origin
	public static String Remote_Origin_Team;
	public static String Remote_Origin_System;
	public static String Remote_Origin_Preference;
	public static String Remote_Origin_Project;
	public static String Remote_Origin_File;
	public static String Remote_Origin_FileOverride;
	public static String Remote_Origin_Type;
	public static String Remote_Origin_None;

	// Values
	public static String Remote_Value_None;
	public static String Remote_ContentType_Binary;
	public static String Remote_ContentType_Text;

	/**
	 * Don't allow instances
	 */
	private Messages() {
	}

	/**
	 * Forwards to NLS.bind, which replaces placeholders such as {0} and {1} in text with the
	 * arguments in order. For example, text "Origin: {0}" with "team" gives "Origin: team".
	 */
	public static String bind(String text, Object... strings){
		return NLS.bind(text, strings);
	}

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

}
