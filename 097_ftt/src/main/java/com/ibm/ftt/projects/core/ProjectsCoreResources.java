package com.ibm.ftt.projects.core;

import org.eclipse.osgi.util.NLS;

/**
 * The messages of the logical project model, read from ProjectsCoreResources.properties beside
 * this class.
 */
public final class ProjectsCoreResources extends NLS {

  /**
   * Names the properties file on the class path, without its suffix. It must match this class's
   * package and name.
   */
  private static final String BUNDLE_NAME = "com.ibm.ftt.projects.core.ProjectsCoreResources"; //$NON-NLS-1$

  /**
   * Each field is filled from the key of the same name. Renaming a field without renaming its key
   * leaves the message without its text.
   */
  public static String LogicalResource_CouldNotCreateIResources;
  public static String LogicalResource_CouldNotDownload;
  public static String LogicalResource_CouldNotFindFile;
  public static String LogicalResource_CouldNotUpload;
  public static String LogicalResource_CouldNotWriteToFile;
  public static String LogicalResource_InvalidURL;
  public static String class_invalid_classifier;
  public static String datatype_invalid_classifier;
  public static String delete_associated_subprojects_detail;
  public static String delete_associated_subprojects_title;
  public static String host_based_project_cannot_coexist;
  public static String host_based_project_configuration_workbench_error;
  public static String host_based_project_definition_io_error;
  public static String host_based_project_definition_not_found;
  public static String host_based_project_definition_workbench_error;
  public static String host_based_project_error_accessing_definition;
  public static String host_based_subproject_definition_io_error;
  public static String host_based_subproject_definition_not_found;
  public static String host_based_subproject_definition_workbench_error;
  public static String host_based_subproject_error_accessing_definition;
  public static String no_prompt;
  public static String operation_failed_exception_rename_collision;
  public static String subproject_no_system_matches_found;
  public static String subproject_system_name_not_found;
  public static String subproject_system_not_found;
  public static String subscriber_migrated_error_message;
  public static String subscriber_name;
  public static String subscriber_refresh_task;
  public static String yes_prompt;

  private ProjectsCoreResources() {
  }

  static {
    // Runs once when the class loads, so every field is set before any of them is read.
    NLS.initializeMessages(BUNDLE_NAME, ProjectsCoreResources.class);
  }
}
