package com.ibm.ftt.core.error;

import com.ibm.ftt.ui.views.systemnavigator.PBSystemPlugin;

/**
 * This class implements an AbstractErrorReporter for use when reporting errors 
 * in the framework.
 */
public class PBSystemErrorReporter extends AbstractErrorReporter 
{
  private static final String COPY_RIGHT="  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
  /**
   * Constructor for PBSystemErrorReporter.
   */
  public PBSystemErrorReporter() 
  {
    // Messages reported through this reporter are tagged with the system navigator plugin id.
    super(PBSystemPlugin.PB_SYSTEM_NAV_ID);
  }

  
  /**
   * Gets the resource bundle for the plug in
   * that will drive the reporter.
   * @param     msgKey       The key of the message to find in the resources.
   * @param     objects      The optional Object[] whose elements substitute for bracketed {yy} parms in the string.
   * @return String
   */
  protected String getResource(String msgKey, Object[] objects) 
  {
    // A null array picks the lookup without substitution, so callers may pass null when the
    // message has no {n} parameters.
    String  resource;
    
    //*********************************************
    //* Did the caller supply any parms?
    //*********************************************
    if (objects == null) 
    {
      resource = PBSystemPlugin.getResource(msgKey);
    }
    else 
    {
      resource = PBSystemPlugin.getResource(msgKey, objects);
    }
    
    return resource;
  }

}
