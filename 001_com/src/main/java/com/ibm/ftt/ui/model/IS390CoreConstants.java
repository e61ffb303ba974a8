/*
 * Adds three flag bits for remote resources to the inherited core resource constants, so they can
 * be combined and tested with bitwise operators.
 */
package com.ibm.ftt.ui.model;

import org.eclipse.core.internal.resources.ICoreConstants;

/**
 * Internal declarations for core classes.
 */
public interface IS390CoreConstants extends ICoreConstants
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // flag bits for remote resources
  public final static int M_REMOTE_EXISTS_LOCALLY = 0x00000020;
  public final static int M_REMOTE_EXISTS_REMOTELY = 0x00000040;
  /**
   * Each flag is one bit (0x20, 0x40, 0x80), so 0x20 | 0x80 gives 0xA0.
   */
  public final static int M_REMOTE_PROJECT = 0x00000080;

}
