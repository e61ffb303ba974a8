/*
 * Supplies default values for the connection component: port numbers as text, the two transfer
 * modes, a drive-letter list, a table of host-to-local extension mappings with its column indices,
 * and a list of host code page names.
 */
package com.ibm.pb.mcm;

/**
 * This is a basic class that defines the default strings for the FFS connection component
 * 
 */

public interface IFFSDefaults {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2000-2001, 2002 All rights reserved.  " + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // default values for FFSConnections Constants
  public static final String FFS_DEFAULT_WEBPORT = "80";
  /**
   * The ports are held as Strings, so a caller that needs a number has to parse them.
   */
  public static final String FFS_DEFAULT_JOBPORT = "6715";

  public static final String[] FFS_TRANSPORTS = { "text", "binary" };

  /**
   * The index equals the letter's position counting from A at 0. Entries 0 and 1 are empty, "C:"
   * sits at 2 and "Z:" at 25, for 26 entries in all.
   */
  public static final String[] FFS_PREFERRED =
    { "", "", "C:", "D:", "E:", "F:", "G:", "H:", "I:", "J:", "K:", "L:", "M:", "N:", "O:", "P:", "Q:", "R:", "S:", "T:", "U:", "V:", "W:", "X:", "Y:", "Z:" };

  // host extension, local extension, transfer
  public static final String[][] FFS_DEFAULT_MAPPINGS = { { 
    "**COBOL", "cbl", FFS_TRANSPORTS[0] }, 
    { "**cobcopy", "cpy", FFS_TRANSPORTS[0] }, 
    { "**PLI", "pli", FFS_TRANSPORTS[0] }, 
    { "**ASSEMBLE", "asm", FFS_TRANSPORTS[0] }, 
    { "**obj", "obj", FFS_TRANSPORTS[1] }, 
    { "**load", "exe", FFS_TRANSPORTS[1] }, 
    { "**clist", "cmd", FFS_TRANSPORTS[0] }, 
    { "**jcl", "jcl", FFS_TRANSPORTS[0] }, 
    { "**sigyclst", "cmd", FFS_TRANSPORTS[0] }, 
    { "**cntl", "jcl", FFS_TRANSPORTS[0] }, 
    { "**listing", "lst", FFS_TRANSPORTS[0] }, 
    { "**outlist", "out", FFS_TRANSPORTS[0] }, 
    { "**include", "inc", FFS_TRANSPORTS[0] }, 
    { "**macro", "mac", FFS_TRANSPORTS[0] }, 
    { "**copylib", "cpy", FFS_TRANSPORTS[0] } };

  /**
   * These are the column indices of each FFS_DEFAULT_MAPPINGS row, whose order is host, local,
   * transfer. For example, FFS_DEFAULT_MAPPINGS[4][XFER] is "binary" for "**obj". Reordering
   * FFS_TRANSPORTS would change the mode of every row.
   */
  public static final int HOSTEXT = 0;
  public static final int LOCALEXT = 1;
  public static final int XFER = 2;

  public static final String[] FFS_DEFAULT_HOST_CP =
    { "IBM-037", "IBM-273", "IBM-277", "IBM-278", "IBM-280", "IBM-284", "IBM-285", "IBM-297", "IBM-500", "IBM-871", "IBM-930", "IBM-933", "IBM-935", "IBM-937", "IBM-939", "IBM-1047", "IBM-1390", "IBM-1399", "IBM-1364", "IBM-1371", "IBM-1388" };

  /**
   * These are positions 0 and 1 of a name-and-description pair; FFS_DEFAULT_HOST_CP itself is a
   * flat list of 21 names.
   */
  public static final int CP_NAME = 0;
  public static final int CP_DESCRIPTION = 1;

}
