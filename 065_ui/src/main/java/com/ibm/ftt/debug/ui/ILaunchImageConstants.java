/*
 * Bundle-relative paths of the launch UI icons; Activator registers each one under its own path,
 * so the same constant is both file location and image registry key.
 */
package com.ibm.ftt.debug.ui;

public interface ILaunchImageConstants 
{
  public static final String DB2_ICON = "icons/db2.png"; //$NON-NLS-1$
  public static final String IMS_ICON = "icons/ims_app.png"; //$NON-NLS-1$
  public static final String DEBUG_OPTIONS_ICON = "icons/debug_obj.png"; //$NON-NLS-1$
  public static final String LAUNCH_ICON = "icons/action_activate.png"; //$NON-NLS-1$
  public static final String COVERAGE_ICON = "icons/coverage.png"; //$NON-NLS-1$
  public static final String ADD_ICON = "icons/add_obj.png"; //$NON-NLS-1$
  public static final String REMOVE_ICON = "icons/remove_16.png"; //$NON-NLS-1$
  public static final String PROFILE_ICON = "icons/profile_obj.png"; //$NON-NLS-1$
  public static final String REFRESH_ICON = "icons/refresh_menu16.png"; //$NON-NLS-1$
  public static final String EXPAND_ALL_ICON = "icons/expandall_tsk.png"; //$NON-NLS-1$
  public static final String COLLAPSE_ALL_ICON = "icons/collapseall_tsk.png"; //$NON-NLS-1$
}
