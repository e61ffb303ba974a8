/*
 * Loads localized message strings through the Eclipse NLS mechanism, whose static initializer runs
 * once when the class is first used and fills this class's public static String fields from the
 * bundle.
 */
package com.ibm.ftt.projects.eclipse;

import org.eclipse.osgi.util.NLS;

public final class EclipseProjectsResources extends NLS {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Base name of the properties bundle that NLS resolves.
   */
  private static final String BUNDLE_NAME = "com.ibm.ftt.projects.eclipse.EclipseProjectsResources";
  

  /**
   * Private, so the class is used only through its static fields.
   */
  private EclipseProjectsResources() {  
  }
  
  static {
    // Initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, EclipseProjectsResources.class);
  }
  
}
