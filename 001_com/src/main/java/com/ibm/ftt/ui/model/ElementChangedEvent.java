package com.ibm.ftt.ui.model;

/**
 * An event describing a change to location data model.
 */
public class ElementChangedEvent 
{
  private static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-B67, (C) Copyright Example Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


  /**
   * The model and element are stored as given, with no null check and no copy, so listeners see
   * the caller's objects.
   */
  private Object changedModel;
  private Object changedElement;
  /**
   * Holds whatever int the caller passed; the constructor does not check that it is one of ADD
   * through DISCONNECT.
   */
  private int changeType;

  /**
   * Change Type code indicating that an element has been added to the
   * data model.
   */
  public static final int ADD = 1;

  /**
   * Change Type code indicating that an element has been removed from the
   * data model.
   */
  public static final int REMOVE = 2;

  /**
   * Change Type code indicating that an element has been renamed in the
   * data model.
   */
  public static final int RENAME = 3;

  /**
   * Change Type code indicating that the contents of an element has been
   * refreshed in the data model.
   */
  public static final int REFRESH = 4;

  /**
   * Change Type code indicating that a system has been selected
   * for display at the top level of the data model.
   */
  public static final int SYSTEM = 5;

  /**
   * Change Type code indicating that a system has been connected
   * for display in the data model.
   */
  public static final int CONNECT = 6;

  /**
   * Change Type code indicating that data has been stored
   * against the changed element.
   */
  public static final int STORE = 7;

  /**
   * Change Type code indicating that a system has been disconnected
   * from the data model.
   */
  public static final int DISCONNECT = 8;

  /**
   * Creates a new change event describing a modificiation to the given element.
   */
  public ElementChangedEvent(Object model, Object element, int type) {
    // Fields are assigned once here and have no setters, so an event never changes after it is
    // built.
    changedModel = model;
    changedElement = element;
    changeType = type;
  }

  /**
   * Returns the changed element.
   */
  public Object getChangedElement() {
    return changedElement;
  }
  /**
   * Returns the data model that has changed.
   */
  public Object getChangedModel() {
	    return changedModel;
	  }

  /**
   * Returns the type of change described by the receiver.
   * One of ADD, REMOVE, RENAME, REFRESH, SYSTEM, CONNECT, STORE, DISCONNECT.
   */
  public int getChangeType() {
    return changeType;
  }
}
