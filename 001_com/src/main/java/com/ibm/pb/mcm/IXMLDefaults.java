/*
 * Holds the fixed comment text for XML output, the names of the parser classes in this package,
 * and two spellings of the default encoding.
 */
package com.ibm.pb.mcm;

/**
 * This is a basic class that defines the default strings for the FFS Parser Classes
 * 
 */

public interface IXMLDefaults {

  /**
   * Each element is a complete "<!-- -->" comment, so any single line is well-formed XML on its
   * own.
   */
  public static final String[] XML_COPY_RIGHT =
    { "<!-- ************************************************************************************ -->",
      "<!-- Licensed Materials - Property of IBM                                                 -->",
      "<!--                                                                                      -->",
      "<!-- 5724-B67                                                                             -->",
      "<!--                                                                                      -->",
      "<!-- (C) Copyright IBM Corp. 2000-2001, 2002  All Rights Reserved                         -->",
      "<!--                                                                                      -->",
      "<!-- US Government Users Restricted Rights - Use, duplication or disclosure restricted by -->",
      "<!-- GSA ADP Schedule Contract with IBM Corp.                                             -->",
      "<!-- **********************************************************************************)) -->" };

  // default values for XMLParser
  public static final String IXML_VALIDATING_PARSER = "com.ibm.pb.mcm.DOMParser";
  /**
   * The parser classes are named by fully qualified Strings rather than by class references, so
   * the compiler does not check that these classes exist.
   */
  public static final String IXML_NONVALIDATING_PARSER = "com.ibm.pb.mcm.NonValidatingDOMParserWrapper";

  public static final String IXML_TXPARSER = "com.ibm.pb.mcm.TXParser";

  /**
   * "UTF8" is the Java encoding alias and "UTF-8" is the standard name used in XML declarations;
   * Java accepts both for the same charset.
   */
  public static final String IXML_DEFAULT_ENCODING = "UTF8";
  public static final String IXML_DEFAULT_ENCODING_FILE = "UTF-8";

}
