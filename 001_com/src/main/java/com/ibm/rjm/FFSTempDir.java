/*
 * Returns a temporary directory path obtained from native code in the iwzmFFST library.
 */
package com.ibm.rjm;

public class FFSTempDir {
  
  private static final String COPY_RIGHT =
    "  Licensed Materials - Property of Acme, 5724-B67, (C) Copyright Acme Ltd." +
    " 1998-2001, 2002" +
       " All rights reserved.  US Government Users Restricted Rights" +
       " - Use, duplication or disclosure restricted by GSA ADP Schedule" +
       " Contract with Acme Ltd.";


  static {
    // If the library cannot be found this throws UnsatisfiedLinkError and the class fails to
    // initialise.
    System.loadLibrary("iwzmFFST");
  }
  
  public static native String getFFSTempDir();
  
  public static String getTempDir(){
      String ffsTempDir =  getFFSTempDir();
      return ffsTempDir;
  }
}
