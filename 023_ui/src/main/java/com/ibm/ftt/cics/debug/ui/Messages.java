/*
 * Exposes localized UI strings for the CICS debug preference page, its configuration tabs, tables,
 * buttons and validation messages as public static fields. When the class is initialized, the
 * static block asks the Eclipse NLS utility to load the properties bundle named by BUNDLE_NAME and
 * to assign each field the value of the key with the same name. Callers then read the fields
 * directly, and the private constructor keeps the class from being instantiated.
 */
package com.ibm.ftt.cics.debug.ui;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	
	/**
	 * As a compile-time constant this value is inlined by the compiler, so reading it does not
	 * trigger the static initializer that loads the messages.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Inc. 2010 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc."; //$NON-NLS-1$
	
	
	/**
	 * Dotted base name that NLS turns into a resource path, so the texts come from
	 * messages.properties in this package, with locale-specific variants chosen by the default
	 * locale.
	 */
	private static final String BUNDLE_NAME = 
			"com.ibm.ftt.cics.debug.ui.messages"; //$NON-NLS-1$
	
	/**
	 * Field names are the lookup keys: renaming a field without renaming its key in the bundle
	 * leaves it unresolved, and NLS then fills it with a missing-message placeholder instead of
	 * throwing.
	 */
	public static String AdvancedTab_0;
	public static String AdvancedTab_1;
	public static String AdvancedTab_2;
	/**
	 * Suffixes such as _tooltip, _text and _Info mark companion strings of the entry with the same
	 * base key; they are separate keys and must each exist in the bundle.
	 */
	public static String AdvancedTab_2_Commarea_tooltip;
	public static String AdvancedTab_2_Container_tooltip;
	public static String AdvancedTab_3;
	public static String AdvancedTab_3_Commarea_tooltip;
	public static String AdvancedTab_3_Container_tooltip;
	public static String AdvancedTab_4;
	public static String AdvancedTab_5;
	public static String AdvancedTab_5_tooltip;
	public static String AdvancedTab_8;
	public static String AdvancedTab_8_tooltip;
	public static String AdvancedTab_9;
	
	public static String CICSTab_Connection;
	public static String CICSTab_0;
	public static String CICSTab_0_tooltip;
	public static String CICSTab_1;
	public static String CICSTab_2;
	public static String CICSTab_3;
	public static String CICSTab_4;
	public static String CICSTab_4_tooltip;
	public static String CICSTab_5;
	public static String CICSTab_5_tooltip;
	public static String CICSTab_6;
	public static String CICSTab_7;
	public static String CICSTab_7_tooltip;
	public static String CICSTab_8;
	public static String CICSTab_8_tooltip;
	public static String CICSTab_9;
	public static String CICSTab_9_tooltip;
	public static String CICSTab_11;
	public static String CICSTab_11a;
	public static String CICSTab_11b;
	public static String CICSTab_12;
	public static String CICSTab_13;
	public static String CICSTab_13_tooltip;
	public static String CICSTab_14;
	public static String CICSTab_14_text;
	public static String CICSTab_15;
	public static String CICSTab_15_text;
	public static String CICSTab_16;
	
	public static String ConnectionTab_0;
	public static String ConnectionTab_1;
	public static String ConnectionTab_1_tooltip;
	public static String ConnectionTab_2;
	public static String ConnectionTab_2_tooltip;
	public static String ConnectionTab_3;
	public static String ConnectionTab_4;
	public static String ConnectionTab_4_Info;
	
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
	
	public static String CICSDebugPreferencePage_0;
	public static String CICSDebugPreferencePage_0_tooltip;
	
	public static String CICSDebugPreferencePage_1;
	
	public static String CICSDebugPreferencePage_2;

	
	public static String CICSDebugPreferencePage_3;
	public static String CICSDebugPreferencePage_3_tooltip;
	
	public static String Button_Edit;
	public static String Button_Add;
	public static String Button_Remove;
	
	public static String LoadModuleAndProgramsTable_Button_AddTitle;
	public static String LoadModuleAndProgramsTable_Button_EditTitle;
	
	public static String CICSRegionAndServerPortTable_Button_EditTitle;
	public static String CICSRegionAndServerPortTable_1;
	public static String CICSRegionAndServerPortTable_2;	
	
	// Error messages for cics tab
	public static String CICSTab_Error_0;
	public static String CICSTab_Error_1;
	public static String CICSTab_Error_2;
	public static String CICSTab_Error_3;
	public static String CICSTab_Error_4;

	// Error messages for connection tab
	public static String ConnectionTab_Error_1;
	public static String ConnectionTab_Error_2;
	
	// Warning messages for connection tab
	public static String ConnectionTab_Warning_1;
	
	
	
	
	/**
	 * Runs once when the class is initialized, before any caller can read a message field, so
	 * every field already holds its loaded text.
	 */
	static
	{
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private constructor: the class is only a static holder and is never instantiated.
	 */
	private Messages() {
		super();
	}

}
