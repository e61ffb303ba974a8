/*
 * Holds the localized user-interface strings of this package as public static fields. The static
 * initializer has NLS.initializeMessages fill each field from the properties bundle whose key
 * matches the field name, once, when the class is first loaded. Callers read the fields directly;
 * for example, the remote file selector dialogs use the MVS and UNIX labels.
 */
package com.ibm.ftt.ui.rse.utils;

import org.eclipse.osgi.util.NLS;

/**
 * NLS messages
 */
public final class RSEUtilsResources extends NLS {
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Corp. 2007, 2025 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp."; //$NON-NLS-1$

	/**
	 * Base name that NLS resolves to the properties file; it matches this class's own package and
	 * name, so the file sits beside the class.
	 */
	private static final String BUNDLE_NAME = "com.ibm.ftt.ui.rse.utils.RSEUtilsResources"; //$NON-NLS-1$

	static {
      // Initialize resource bundle.
      NLS.initializeMessages(BUNDLE_NAME, RSEUtilsResources.class);
	}

	/**
	 * Private so that no instances are made; all use goes through the static fields.
	 */
	private RSEUtilsResources() {
	}

  /**
   * Fields are plain String slots with no initial value; they stay null until the static
   * initializer has run.
   */
  public static String RSESelectionValidator_INVALID_RECORD_FORMAT;
  public static String RSESelectionValidator_TARGET_READONLY;
  
  public static String RSEUtil_browse_dialog_title;
  public static String RSEUtil_browse_dialog_message;
  public static String RSEUtil_browse_file_dialog_message;
  public static String RSEUtil_saveAsDialog_title;
  public static String RSEUtil_label_new_file_name;
  public static String RSEUtil_tooltip_new_file_name;
  public static String RSEUtil_error_new_file_name_not_specified;
  public static String RSEUtil_error_specified_new_file_name_is_invalid;
  public static String RSEUtil_error_specified_new_file_name_exists;
  public static String RSEUtil_FILENAME_INVALID_MVS;
  public static String RSEUtil_FILENAME_INVALID_USS;
  public static String RSEUtil_CheckDependenciesMessageDialog_message;
  public static String RSEUtil_CheckDependenciesMessageDialog_option1;
  public static String RSEUtil_CheckDependenciesMessageDialog_option2;
  public static String RSEUtil_GetDependenciesMessageDialog_ProgressMonitor_Message;
  public static String RSEUtil_XSERemoteCopyBookSupport_OptionalHelpMessage_Title;
  public static String RSEUtil_XSERemoteCopyBookSupport_OptionalHelpMessage;
  public static String RSEUtil_GetDependenciesMessageDialog_message;
  public static String RSEUtil_GetDependencies_problemMessage;
  public static String RSEUtil_GetDependencies_problemMessage_Title;

  /**
   * The upper-case RSEUTIL prefix differs from the other RSEUtil fields, and the properties key
   * must be spelled the same way to bind.
   */
  public static String RSEUTIL_Error_USS_File_Not_Found;
  
  /**
   * Used both as the radio button labels in the file selector dialog and as the bracketed prefix
   * of item names in the multiple-selection dialog.
   */
  public static String RSERemoteFileSelectorDialog_Button_MVS;
  public static String RSERemoteFileSelectorDialog_Button_UNIX;

  
}
