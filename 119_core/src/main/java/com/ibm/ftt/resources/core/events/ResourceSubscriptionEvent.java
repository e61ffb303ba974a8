package com.ibm.ftt.resources.core.events;

/**
 * An event denoting a change in resource.
 */
public class ResourceSubscriptionEvent implements IResourceSubscriptionEvent {

 public final static String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved." + 
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
 
  /**
   * These fields have package access, so classes in this package can change them after
   * construction despite there being no setters.
   */
  int  _eventType = 0;
  Object _publisher = null;
  Object _oldValue = null;
  Object _newValue = null;
  
  /**
   * Constructor.
   *
   * @param eventType the type of the event
   * @param publisher the resource or container triggering and carrying the event
   * @param oldValue the old value subject to change
   * @param newValue the new value subject to change
   */
  public ResourceSubscriptionEvent(int eventType, Object publisher, Object oldValue, Object newValue) {
    // Values are kept as passed; oldValue and newValue may both be null and are not compared with
    // each other.
    _eventType = eventType;
    _publisher = publisher;
    _oldValue = oldValue;
    _newValue = newValue;
  }

  /**
   * @return the type of the event
   */
  public int getEventType() {
    return _eventType;
  }

  /**
   * @return the publisher of this event.
   */
  public Object getPublisher() {
    return _publisher;
  }

  /**
   * Returns the old value subject to change.
   */
  public Object getOldValue() {
    return _oldValue;
  }

  /**
   * Returns the new value subject to change.
   */
  public Object getNewValue() {
    return _newValue;
  }
}
