/*
 * Holds the editor's user-visible strings as public static fields that Eclipse NLS fills from a
 * properties bundle when the class is first loaded. Callers read the fields directly, such as the
 * status-line message and the content-assist text.
 */
package com.ibm.ftt.lpex.systemz;

import org.eclipse.osgi.util.NLS;

/**
 * Creates SystemzLpexResource Instance in order to resolve and access externalized Strings.
 */
public final class SystemzLpexResources extends NLS {

  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007" +
                                             " All rights reserved." +
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";

  /**
   * NLS finds the bundle by this base name, so the properties file must sit in this package under
   * this class's simple name.
   */
  private static final String BUNDLE_NAME = "com.ibm.ftt.lpex.systemz.SystemzLpexResources"; //$NON-NLS-1$

  /**
   * Each field name must match a key in the bundle, because NLS assigns values by field name; a
   * field without a key gets a missing-message text instead.
   */
  public static String statusLine_activeMsg;

  public static String preferencePage_FileSettingsExplain;
  public static String preferencePage_AutosaveLabel;
  public static String preferencePage_AutosaveFreqLabel;
  public static String preferencePage_AutosaveTooltip;
  public static String preferencePage_AutosaveFreqTooltip;
  public static String preferencePage_AutosaveFreqError;

  public static String AUTOSAVE_LABEL;
  public static String AUTOSAVE_JOBNAME;
  public static String AUTOSAVE_PROGRESS;
  public static String MSG_AUTOSAVE_EXISTS;
  public static String MSG_AUTOSAVE_EXISTS_DETAIL;
  public static String MSG_AUTOSAVE_CONFLICT;
  public static String MSG_AUTOSAVE_CONFLICT_DETAIL;
  
  /**
   * The prefix selects the content-assist action's keys in the Lpex bundle, and the text becomes
   * its menu label.
   */
  public static String CONTENT_ASSIST_PREFIX;
  public static String CONTENT_ASSIST_ACTIONID;
  public static String CONTENT_ASSIST_TEXT;
  
  public static String Dialog_FileTruncationTitle;
  public static String Dialog_FileTruncationMsg1;
  public static String Dialog_FileTruncationMsg2;
  
  public static String Err_ArgWrongNumber;
  public static String Err_ArgBad;
  
  static {
    // Initialize resource bundle.
    NLS.initializeMessages(BUNDLE_NAME, SystemzLpexResources.class);
  }

  /**
   * No instance is ever needed, since only the static fields are read.
   */
  private SystemzLpexResources() {
  }
}
