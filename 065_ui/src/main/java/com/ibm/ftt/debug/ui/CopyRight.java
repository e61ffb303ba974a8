package com.ibm.ftt.debug.ui;

@SuppressWarnings("nls")
public final class CopyRight
{
  /**
   * Constant only; nothing in these files reads it.
   */
  public static final transient String IBMCopyRight = "© Copyright IBM Corp. 1995, 2024. All rights reserved.";
}
