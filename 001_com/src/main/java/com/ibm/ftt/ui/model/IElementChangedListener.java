package com.ibm.ftt.ui.model;

/**
 * A listener to changes in the location data model.
 */
public interface IElementChangedListener
{
  /**
   * Implementations get ElementChangedEvent objects whose type is one of the ElementChangedEvent
   * constants.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  /**
   * Notifies the listener of a change to the data model.
   */
  public void elementChanged(ElementChangedEvent e);
}
