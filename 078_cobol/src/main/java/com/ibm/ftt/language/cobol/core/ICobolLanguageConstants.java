/*
 * Constants shared by the COBOL plug-in: its id, a help-context id, and the preference keys
 * together with their default values. Most preference keys are PREFIX followed by a short suffix.
 * CobolCommandContributor reads the three margin keys from the plug-in's preference store to
 * decide which margin lines to turn on.
 */
package com.ibm.ftt.language.cobol.core;

/**
 * Collection of constants 
 */
public interface ICobolLanguageConstants {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	public static final String PLUGIN_ID = "com.ibm.ftt.language.cobol"; //$NON-NLS-1$

	public static final String PREFIX = "com.ibm.ftt.language.cobol."; //$NON-NLS-1$
	
	/**
	 * Help context ID
	 */
	public static final String CONTEXT = "com.ibm.ftt.lpex.mvs.cshelp."; //$NON-NLS-1$

	/**
	 * Help ID for the COBOL Parser Preferences window
	 */
	public static final String COBOL_PARSER_PREFERENCES = CONTEXT+"cpp0001"; //$NON-NLS-1$

	/**
	 * Preferences
	 */
	// Preference names
	public static final String PREF_AREA_A_MARGIN = PREFIX + "area.a.margin"; //$NON-NLS-1$
	public static final String PREF_AREA_B_MARGIN = PREFIX + "area.b.margin"; //$NON-NLS-1$
	public static final String PREF_AREA_R_MARGIN = PREFIX + "area.r.margin"; //$NON-NLS-1$
	public static final String PREF_FIELDS = PREFIX + "fields"; //$NON-NLS-1$
	
	/**
	 * The abr and br values have no PREFIX, while the none value does. Compare against these
	 * constants rather than retyping the strings.
	 */
	public static final String PREF_FIELDS_ABR = "abr"; //$NON-NLS-1$
	public static final String PREF_FIELDS_BR = "br"; //$NON-NLS-1$
	public static final String PREF_FIELDS_NONE = PREFIX + "none"; //$NON-NLS-1$
	
	public static final String PREF_ENTER = PREFIX + "enter"; //$NON-NLS-1$
	public static final String PREF_SPLIT = PREFIX + "split"; //$NON-NLS-1$
	public static final String PREF_PASTE = PREFIX + "paste"; //$NON-NLS-1$
	public static final String PREF_JOIN =  PREFIX + "join"; //$NON-NLS-1$
	
	public static final String PREF_REAL_COLUMN_NUMBERS = PREFIX + "realColumnNumbers"; //$NON-NLS-1$
	
	/**
	 * These two values are also written without PREFIX.
	 */
	public static final String PREF_COBOL_AWARE = "COBOL_AWARE";
	public static final String PREF_DEFAULT = "DEFAULT";

	// Preference default options
	public static final boolean PREF_DEFAULT_AREA_A_MARGIN = false;
	/**
	 * Only the area R margin defaults to true, so the A and B lines are hidden unless the
	 * preference is changed.
	 */
	public static final boolean PREF_DEFAULT_AREA_B_MARGIN = false;
	public static final boolean PREF_DEFAULT_AREA_R_MARGIN = true;
	/**
	 * The default fields choice is the abr value, which has no PREFIX.
	 */
	public static final String PREF_DEFAULT_FIELDS = PREF_FIELDS_ABR;
}
