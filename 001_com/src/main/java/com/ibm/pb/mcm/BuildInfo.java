/*
 * Exposes one fixed build-level string through two static accessors that both return the same
 * constant, so callers using either name always get identical text.
 */
package com.ibm.pb.mcm;

public class BuildInfo
{
  public final static String
    copyright = "Licensed Materials -- Property of IBM\n" +
                "(c) Copyright International Business Machines Corporation, 2001,2003\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public static final String fgBuildLevel = "20031112_1345-IFix501";

  public static String level()
  {
    return fgBuildLevel;
  }

  public static String getWSABuildLevel()
  {
    return fgBuildLevel;
  }
}
