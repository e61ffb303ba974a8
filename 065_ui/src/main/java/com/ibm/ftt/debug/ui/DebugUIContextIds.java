/*
 * Context help IDs for the debug launch tabs, preference page, code coverage and dialogs, each
 * formed by appending a suffix to a shared prefix.
 */
package com.ibm.ftt.debug.ui;

public interface DebugUIContextIds
{
  public static final String DBG_CONTEXTID_PREFIX    = "com.ibm.ftt.debug.ui."; //$NON-NLS-1$

  public static final String DEBUG_CONFIG_PREFERENCE = DBG_CONTEXTID_PREFIX + ".ddbg0001"; //$NON-NLS-1$

  /**
   * DEBUG_CONFIG_TAB_DB2, for example, expands to "com.ibm.ftt.debug.ui.DB2_tab".
   */
  public static final String DEBUG_CONFIG_TAB_DB2           = DBG_CONTEXTID_PREFIX + "DB2_tab"; //$NON-NLS-1$
  public static final String DEBUG_CONFIG_TAB_IMS           = DBG_CONTEXTID_PREFIX + "IMS_tab"; //$NON-NLS-1$
  public static final String DEBUG_CONFIG_TAB_DEBUG_OPTIONS = DBG_CONTEXTID_PREFIX + "debug_options_tab"; //$NON-NLS-1$
  public static final String LAUNCH_TAB_CS_HELP             = DBG_CONTEXTID_PREFIX + "launch_tab"; //$NON-NLS-1$
  
  public static final String CC_CS_HELP                    = DBG_CONTEXTID_PREFIX + "codeCoverage"; //$NON-NLS-1$

  public static final String CC_PROPERTY_GROUP_CS_HELP      = DBG_CONTEXTID_PREFIX + "codeCoverage_property_group"; //$NON-NLS-1$
  
  
  // help ids for the MVS batch launches
  public static final String JCL_HELP_PREFIX = "com.ibm.debug.pdt.idz.launches.mvsbatch."; //$NON-NLS-1$

  /**
   * The two step dialog IDs use JCL_HELP_PREFIX instead of DBG_CONTEXTID_PREFIX; the property
   * group dialog ID below goes back to the common prefix.
   */
  public static final String STEPS_DIALOG_CS_HELP = JCL_HELP_PREFIX + "selectStepDialog"; //$NON-NLS-1$
  public static final String STEPS_PROFILE_DIALOG_CS_HELP = JCL_HELP_PREFIX + "selectStepAndProfileDialog"; //$NON-NLS-1$
  
  public static final String DEBUG_PROPERTY_GROUP           = DBG_CONTEXTID_PREFIX + "selectPropertyGroupDialog"; //$NON-NLS-1$

  
}
