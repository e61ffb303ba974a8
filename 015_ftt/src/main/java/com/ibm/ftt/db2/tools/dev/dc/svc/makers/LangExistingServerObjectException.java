package com.ibm.ftt.db2.tools.dev.dc.svc.makers;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.ArrayList;
import java.util.Iterator;

/**
  Exception that is thrown by the Builder when an object with the new specific
  name already exists in the database.
  */
public class LangExistingServerObjectException extends LangBuildException {
  /**
   * Carries details about a server object that conflicts with the build, so the caller can decide
   * whether to replace it or stop.
   */
  private static final String copyright = "Licensed Materials -- Property of Example Vendor\n(c) Copyright Example Vendor, 1999, 2001, 2002.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by\nGSA ADP Schedule Contract with Example Vendor.";

  private String existingSpecificName;
  private String existingJarID;
  private String action;
  /**
   * Messages are kept in the order they were added; entry 0 is the one getUserMsg returns.
   */
  private ArrayList userMsg = new ArrayList(3);
        
  /**
    Constructor for ExistingServerObjectException 
  */
  LangExistingServerObjectException(){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "ExistingServerObjectException()");
    CommonTrace.exit(trace);
  }
        
  /**
    Constructor for ExistingServerObjectException 
    @param aMsg  the message text.
  */
  LangExistingServerObjectException(String aMsg){
    super(aMsg);
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "ExistingServerObjectException(String aMsg)", new Object[]{aMsg});
    CommonTrace.exit(trace);
  }


  /**
    setExistingSpecificName is a setter method for the 
    exitingSpecificName field.
     
    @param specific Current Specific name.
  */
  public void setExistingSpecificName(String specific){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "setExistingSpecificName(String specific)", new Object[]{specific});
    existingSpecificName = specific;
    CommonTrace.exit(trace);
  }
  
  /**
    getExistingSpecificName is a getter method for the 
    exitingSpecificName field.
     
    @return Current Specific name.
   */
  public String getExistingSpecificName(){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "getExistingSpecificName()");
    return (String) CommonTrace.exit(trace, existingSpecificName);
  }
  
  /**
    setExistingJarID is a setter method for the 
    existingJarID field.
    
    @param jarid Current jar ID.
  */
  public void setExistingJarID(String jarid){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "setExistingJarID(String jarid)", new Object[]{jarid});
    existingJarID = jarid;
    CommonTrace.exit(trace);
  }
    
  /**
    getExistingJarID is a getter method for the 
    existingJarID field.
     
    @return Current jar ID.
   */
  public String getExistingJarID(){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "getExistingJarID()");
    return (String) CommonTrace.exit(trace, existingJarID);
  }
  
  /**
    setAction is a setter method for the action field. 

    @param act Current action.
  */
  public void setAction(String act){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "setAction(String act)", new Object[]{act});
    action = act;
    CommonTrace.exit(trace);
  }
  
  /**
    getAction is a getter method for the action field. 

    @return Current action.
   */
  public String getAction(){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "getAction()");
    return (String) CommonTrace.exit(trace, action);
  }


  /**
     setUserMsg adds a message to the user messages.
     
     @param msg User message.
   */
  public void setUserMsg(String msg){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "setUserMsg(String msg)", new Object[]{msg});
    userMsg.add(msg);
    CommonTrace.exit(trace);
  }
  
  /**
     getUserMsg returns the first of the user messages.
     
     @return Current useMsg.
   */
  public String getUserMsg(){
    // Throws IndexOutOfBoundsException when no message has been added.
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "getUserMsg()");
    return (String) CommonTrace.exit(trace, userMsg.get(0));
  }

  /**
     addUserMsg adds a message to the user messages.
     
     @param msg User message to add.
   */
  public void addUserMsg(String msg){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "addUserMsg(String msg)", new Object[]{msg});
    userMsg.add(msg);
    CommonTrace.exit(trace);
  }
  
  /**
     getUserMsgs is a getter method that returns an Iterator over the internal
     array of user messages.
     
     @return Current useMsg.
   */
  public Iterator getUserMsgs(){
    CommonTrace trace = CommonTrace.create("com.ibm.db2.tools.dev.dc.svc.makers", "ExistingServerObjectException", this, "getUserMsgs()");
    return (Iterator) CommonTrace.exit(trace, userMsg.iterator());
  }
}
