package com.ibm.rjm;

import com.ibm.psk.MessageCatalogue;
import com.ibm.psk.NLSServices;

import java.io.File;

/**
 * JMUtil
 * <p>
 * class that provide utility functions not related to any one class
 */
class JMUtil {

    private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, " +
                                           "(C) Copyright Acme Systems 1998-2001, 2002 All rights reserved." +
                                           "  US Government Users Restricted Rights - Use, duplication or disclosure " +
                                           "restricted by GSA ADP Schedule Contract with Acme Systems.";
    
    /**
     * The temp directory.
     */
    protected static File tempDir = null;

  /**
   * Shared message catalogue used by JMStatus to turn status codes into localized text.
   */
  static MessageCatalogue cat = NLSServices.getMessageCatalogue("jmon");

  /**
   * Get the temp directory, looking it up through FFSTempDir on first use.
   */
  public static synchronized File getTempDir()
  {
    // Looked up once and cached; later calls return the same File even if the temp directory
    // setting changes.
    if (tempDir == null) {
       tempDir = new File(FFSTempDir.getTempDir());
       if (Trace.isOn)
       {
         Trace.trace(3, "getTempDir", "temp name = " + tempDir.getName());
         Trace.trace(3, "getTempDir", "path = " + tempDir.getPath());
         Trace.trace(3, "getTempDir", "is file? " + tempDir.isFile());
         Trace.trace(3, "getTempDir", "is directory? " + tempDir.isDirectory());
       }
    }
    return tempDir;
  } // end getTempDir

}
