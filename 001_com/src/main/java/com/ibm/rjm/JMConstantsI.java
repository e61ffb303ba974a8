/*
 * Package-private interface of shared constants; every field is implicitly public, static and
 * final, so implementing classes can use the names unqualified.
 */
package com.ibm.rjm;

/**
 *  Constants shared by the rjm classes.
 */
interface JMConstantsI {

    final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, (C) Copyright Acme Systems 1998-2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
    final static String copyright_notice = "Licensed Materials - Property of Acme Systems "
	+"(c) Copyright Acme Systems 1999     All Rights Reserved. US Government "
	+"Users Restricted Rights - Use, duplication or disclosure restricted "
	+"by GSA ADP Schedule Contract with Acme Systems.";

  final static String CLIENTVERSION = "v1.1.2";   // version of the client
  final static String JES3 = "JES3";
  final static String JES2 = "JES2";
  final static String VERSION = "Version";
  final static String HOSTVERSION = "1.1.0";
  final static String HOSTVERSION0900 = "1.1.1";
  /**
   * Numeric form of the matching version string with the dots removed: "1.1.1" becomes 111 and
   * "1.1.2" becomes 112, so versions can be compared as integers.
   */
  final static int HOSTVERSION0900N = 111;
  final static String HOSTVERSION1200 = "1.1.2";
  final static int HOSTVERSION1200N = 112;
  final static String COBOL = "COBOL";
  final static String PLI = "PLI";
  final static boolean SUBMITNOTIFY = true;
}
