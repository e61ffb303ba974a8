package com.ibm.ftt.ui.model;

/**
 * Provides names of PB entities.
 */
 
public interface IPBNameProvider
{
  /**
   * Implementations return the display name of a model element.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Returns the name of the model element.
   */
  public String getName();
}
