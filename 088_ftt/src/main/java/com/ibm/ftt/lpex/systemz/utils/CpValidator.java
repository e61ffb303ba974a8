package com.ibm.ftt.lpex.systemz.utils;

import java.io.UnsupportedEncodingException;

/**
 * Class to validate codepage.
 */
public class CpValidator {

  public static final String COPY_RIGHT = 
                   "  "+ // 12345678911234567892123456789312345678941234567895123456789612345678971234567890 
                    "Licensed Materials - Property of Sample Vendor Inc., 5724-T07, Copyright Sample Vendor Inc. 2001, 2005"+
                    " All rights reserved.  US Government Users Restricted Rights -" +
                    " Use, duplication or disclosure restricted by GSA ADP Schedule" +
                    " Contract with Sample Vendor Inc."; 
  
  private static final String CP = "Cp";
  private static final String IBM = "IBM-";

  /*
   * Returns true if encoding input string is a valid java encoding, 
   * otherwise false
   */
  public static boolean isValidEncoding(String encoding)
  {
    // Null is invalid here, so getCodepage can pass the null returned by mapToJavaCp for
    // non-"IBM-" names.
    if (encoding == null) return false;

    try
    {
      // Encoding an empty string only checks that the charset name is supported.
      new String().getBytes(encoding);
      return true;
    }
    catch (UnsupportedEncodingException e)
    {
      return false;
    }
  }

  // map ANSI codepage to associated java encoding supported in java.io package
  // if the input cp is not a valid ANSI codepage, it returns null
  protected static String mapToJavaCp(String cp)
  {
    // Accepts only "IBM-" or "ibm-" prefixes; other casings such as "Ibm-" return null.
    if ( !cp.startsWith(IBM) && !cp.startsWith(IBM.toLowerCase())) {
      return null;
    }

    // The prefix guarantees a dash here, e.g. "IBM-037" becomes "Cp037".
    int pos = cp.indexOf('-');
    StringBuffer new_cp = new StringBuffer(CP);
    new_cp.append(cp.substring(pos+1));

    return new_cp.toString();
  }


  // Provide an appropriate codepage to use for FileManager and LpexView
  /////////////////////////////////////////////////////////////////////
  public static String getCodepage(String cp) {

    // if an ANSI code is specified, mapToJavaCp to its java equivalent
    // and use it if it's valid. otherwise use its ANSI code
    if (cp==null) {
      // Null gives an empty string, never null.
      return "";
    }
    else {
      String jcp=mapToJavaCp(cp);
      if (isValidEncoding(jcp)) {
        return jcp;
      }
      else {
        // Falls back to the input unchanged when no supported Java name was derived.
        return cp;
      }
    }
  }

  /**
   * Reverse of mapToJavaCp, e.g. "Cp037" becomes "IBM-037"; null and other names are returned
   * unchanged.
   */
  public static String mapCpToIbm(String cp) {
    String ibmcp = cp;
    if (cp != null && cp.startsWith(CP)) {
      StringBuffer new_cp = new StringBuffer(IBM);
      new_cp.append(cp.substring(CP.length()));
      ibmcp = new_cp.toString();
    }
    return ibmcp;
  }
}
