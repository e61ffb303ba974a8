/*
 * Holds the localized message strings for the project navigator; the static initializer has NLS
 * fill each public static String field from the properties bundle entry whose key matches the
 * field's name.
 */
package com.ibm.ftt.ui.common.project.navigator;

import org.eclipse.osgi.util.NLS;

public final class CommonProjectNavigatorResources extends NLS {

  private static final String BUNDLE_NAME = "com.ibm.ftt.ui.common.project.navigator.CommonProjectNavigatorResources";
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor Ltd. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.";
  static
  {
    // Runs once when the class loads, so the message fields hold their texts before any caller
    // reads them.
    NLS.initializeMessages(BUNDLE_NAME, CommonProjectNavigatorResources.class);
  }

  private CommonProjectNavigatorResources()
  {
  }

  public static String host_based_project_error_title;

  public static String host_based_project_processing_error;
}
