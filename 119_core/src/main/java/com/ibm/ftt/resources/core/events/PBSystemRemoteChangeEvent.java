package com.ibm.ftt.resources.core.events;

import com.ibm.etools.systems.subsystems.SubSystem;

/**
 * PBSystemRemoteChangeEvent is an event passed to listeners when attributes a
 * dataset have changed.
 */
public class PBSystemRemoteChangeEvent implements PBSystemRemoteChangeEvents 
{

 public final static String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved." + 
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
 
  private int  eventType;
  private Object resource;
  private Object parent;
  private String oldName;
  private SubSystem subsystem;
   
  /**
   * Stores the four values as given, with no checks, so any of them may be null; oldName stays
   * null unless the rename constructor or setOldName supplies it.
   */
  public PBSystemRemoteChangeEvent(int eventType, Object resource, Object resourceParent, SubSystem subsystem){
    this.eventType = eventType;
    this.resource = resource;
    parent = resourceParent;
    this.subsystem = subsystem;
  }
  /**
   * Create an event corresponding to RESOURCE_RENAMED
   * @param eventType the event
   * @param resource the resource being renamed
   * @param resourceParent the parent of the resource being renamed
   * @param subsystem the subsytem of the resource being renamed
   * @param oldName the old name of the resource being renamed
   */
  public PBSystemRemoteChangeEvent(int eventType, Object resource, Object resourceParent, SubSystem subsystem, String oldName){
    // Delegates to the four-argument constructor so both forms set the same fields the same way
    // before oldName is added.
    this(eventType, resource, resourceParent, subsystem);
    this.oldName = oldName;
  }
  /**
   * Leaves eventType at 0 and every reference null until the setters are called.
   */
  public PBSystemRemoteChangeEvent(){}
  
  public void setEventType(int eventType){
    this.eventType = eventType;
  }
  public void setResource(Object resource){
    this.resource = resource;
  }
  public void setResourceParent(Object resourceParent){
    parent = resourceParent;
  }  
  public void setSubSystem(SubSystem subsystem){
    this.subsystem = subsystem;
  }  
  public void setOldName(String oldName) {
	  this.oldName = oldName;
  }
  public int getEventType(){
    return eventType;
  }
  public Object getResource(){
    return resource;
  }
  public Object getResourceParent(){
    return parent;
  }
  public SubSystem getSubSystem(){
    return subsystem;
  } 
  /**
   * only valid for RESOURCE_RENAMED
   */
  public String getOldName(){
	  return oldName;
  }
}
