package com.ibm.ftt.language.pli.contentassist;

import com.ibm.lpex.alef.LpexPreload;

/**
 * LPEX preload hook for the PLI content assist parser.
 */
public class PliPBParserPreload implements LpexPreload {

  /**
   * As a compile-time constant, this string is copied into every class that references it, so
   * those classes must be recompiled to pick up any change.
   */
  public static final String COPY_RIGHT =
   "  Licensed Materials - Property of Example Corp, 5724-L44,"
   + " (C) Copyright Example Corp. 2001, 2003"
   + " All rights reserved. "
   + " US Government Users Restricted Rights - Use, duplication or"
   + " disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Called by the LPEX framework during initialisation.
   * Nothing needs to be preloaded here.
   */
  public void preload() {

  } // end preload()

} // end class PliPBParserPreload
