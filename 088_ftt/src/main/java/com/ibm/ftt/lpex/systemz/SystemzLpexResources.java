/*
 * Holds this plugin's user-visible strings as public static fields that NLS fills from a
 * properties bundle when the class is first initialized. Each field gets the text of the bundle
 * key with the same name, so renaming a field without renaming its key breaks the lookup for that
 * string.
 */
package com.ibm.ftt.lpex.systemz;

import org.eclipse.osgi.util.NLS;

/**
 * Resource definitions.
 */
public final class SystemzLpexResources extends NLS {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-T07, Copyright Acme Systems 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
	/**
	 * Base name of the properties bundle; NLS also looks for locale-specific variants of it.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.lpex.systemz.SystemzLpexResources"; //$NON-NLS-1$

	public static String statusLine_activeMsg;
	
	public static String preferencePage_ContentAssistLabel;
	public static String preferencePage_ContentAssistRefreshCache;
	/**
	 * Read by the preference page as the explanatory label at its top.
	 */
	public static String preferencePage_FileSettingsExplain;
	
	public static String preferencePage_AutosaveLabel;
	public static String preferencePage_AutosaveFreqLabel;
	public static String preferencePage_AutosaveTooltip;
	public static String preferencePage_AutosaveFreqTooltip;
	public static String preferencePage_AutosaveFreqError;
	
	// ------------------------------------------------------------------------
	// Initialize resources for LPEX Integration
	// ------------------------------------------------------------------------
	public static String AUTOSAVE_LABEL;
	public static String AUTOSAVE_JOBNAME;
	public static String AUTOSAVE_PROGRESS;
	public static String MSG_AUTOSAVE_EXISTS;
	public static String MSG_AUTOSAVE_EXISTS_DETAIL;
	public static String MSG_AUTOSAVE_CONFLICT;
	public static String MSG_AUTOSAVE_CONFLICT_DETAIL;	
	public static String CONTENT_ASSIST_PREFIX;
	public static String CONTENT_ASSIST_ACTIONID;
	public static String CONTENT_ASSIST_TEXT;
	public static String OPEN_WITH;
	public static String OPEN_WITH_CONFIRMATION;
	public static String OPEN_WITH_CONFIRMATION_TITLE;
	public static String Dialog_FileTruncationTitle;
	public static String Dialog_FileTruncationMsg1;
	public static String Dialog_FileTruncationMsg2;
	public static String Err_ArgWrongNumber;
	public static String Err_ArgBad;
	public static String MSG_MARGIN_SYNTAX;	
	public static String MSG_MARGIN_STATUS;
	
	public static String FileChanged_Message;
	public static String FileChanged_Title;
	public static String MSG_SAVE_FAILED;
	public static String SAVE_FAILED_LABEL;
	public static String Dialog_EBCDIC_TITLE;
	public static String Dialog_EBDIC_WARNING_MESSAGE;
	public static String Dialog_EBCDIC_SAVE_ANYWAY;
	

	/**
	 * The group title and the two link texts below are read by the preference page; Link makes any
	 * <a>...</a> part of these strings the clickable area.
	 */
	public static String SystemzLpexPreferencePage_FILE_ASSOCIATIONS;

	
	public static String SystemzLpexPreferencePage_FILE_ASSOCIATIONS_LINK;

	
	public static String SystemzLpexPreferencePage_SYSTEM_Z_LPEX_DEFAULT_EDITOR_LINK;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, SystemzLpexResources.class);
	}

	/**
	 * The private constructor prevents instances, since the class is used only through its static
	 * fields.
	 */
	private SystemzLpexResources() {
	}
}
