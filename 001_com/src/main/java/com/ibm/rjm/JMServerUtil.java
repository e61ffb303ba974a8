package com.ibm.rjm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Job Monitor Server Utilities. <p>
 * 
 * Implements some utility functions for the job monitor server.
 * all methods are static
 */
class JMServerUtil
{

  private static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Systems, 5724-B67, " +
                                           "(C) Copyright Acme Systems 1998-2001, 2002 All rights reserved." +
                                           "  US Government Users Restricted Rights - Use, duplication or disclosure " +
					   "restricted by GSA ADP Schedule Contract with Acme Systems.";

  /** Keeps details of the users settings and the current host
   * get and set methods are provided
   * saveJMHostProperties should store the properties to disk 
   * getJMHostProperties should load them from disk
   */
  public static Properties JMHostProperties = new Properties();

  /** Maximum number of lines allowed from SYSOUT request
   * Gets and sets use and modify JMHostProperties  
   */
  private static int sysoutLimit;

  /** index of the currently selected host
   * Gets and sets use and modify JMHostProperties  
   */
  private static int currentHostIndex;

  /**
   * Contains a list of datasetnames that hold files that contain sysout requested from the mainframes.
   */
  private static Set fileSet = Collections.synchronizedSet(new HashSet());

  private JMServerUtil() {}

  /**
   * Get the value of the maximum number of lines allowed from a SYSOUT request
   */
  public static synchronized int getSysoutLimit()
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "getSysoutLimit");

    // An empty property set means nothing was loaded or set yet, so the default of 5000 is used
    // without looking up the key.
    if(!JMServerUtil.JMHostProperties.isEmpty()) {
      try {
	String sysoutLimitString = JMServerUtil.JMHostProperties.getProperty("SysoutLimit");
        if(sysoutLimitString==null) {
          if (Trace.isOn)
	    Trace.trace(3, "JMServerUtil", "SysoutLimit is NULL, using 5000");
          JMServerUtil.sysoutLimit = 5000;  
	}
        else JMServerUtil.sysoutLimit=Integer.valueOf(sysoutLimitString).intValue();
      }
      catch(Exception e) {
        if (Trace.isOn)
	  Trace.trace(2, "JMServerUtil", e+"exception getting JMHostProperties, using 5000");
        JMServerUtil.sysoutLimit=5000;
      }
    }
    else {
      if (Trace.isOn)
        Trace.trace(3, "JMServerUtil", " JMHostProperties is empty, using 5000");
      JMServerUtil.sysoutLimit=5000;
    }

    if (Trace.isOn)
	Trace.trace(3, "JMServerUtil", "SysoutLimit:" + JMServerUtil.sysoutLimit);
    if (Trace.isOn)
        Trace.exit("JMServerUtil", "getSysoutLimit");

    // The cached field is overwritten on every call, so it always reflects the current properties
    // rather than an earlier set.
    return JMServerUtil.sysoutLimit;
  }

  /**
   * Set the value of the maximum number of lines allowed from a SYSOUT request
   */
  public static synchronized void setSysoutLimit(int sysoutLimitIn)
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "setSysoutLimit");

    // The property is written as well as the field, because the getter reads the property back and
    // would otherwise lose this value.
    JMServerUtil.JMHostProperties.setProperty("SysoutLimit", String.valueOf(sysoutLimitIn));
    JMServerUtil.sysoutLimit = sysoutLimitIn;  
    
    if (Trace.isOn)
	Trace.trace(3, "JMServerUtil", "SysoutLimit:" + JMServerUtil.sysoutLimit);
    if (Trace.isOn)
        Trace.exit("JMServerUtil", "setSysoutLimit");

  }

  /**
   * Get the index of the currently selected host
   */
  public static synchronized int getCurrentHost()
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "getCurrentHost");

    // -1 is the "no host selected" value, returned when the properties are empty, the key is
    // missing or the value is not an integer.
    if(!JMServerUtil.JMHostProperties.isEmpty()) {
      try {
	String currentHostString = JMServerUtil.JMHostProperties.getProperty("CurrentHost");
        if(currentHostString==null) {
          if (Trace.isOn)
	    Trace.trace(3, "JMServerUtil", "CurrentHost is NULL, using -1");
          JMServerUtil.currentHostIndex = -1;  
	}
        else JMServerUtil.currentHostIndex=Integer.valueOf(currentHostString).intValue();
      } 
      catch(Exception e) {
        if (Trace.isOn)
	  Trace.trace(2, "JMServerUtil", e+"exception getting CurrentHost, using -1");
        JMServerUtil.currentHostIndex=-1;
      }
    }
    else {
      if (Trace.isOn)
        Trace.trace(3, "JMServerUtil", " JMHostProperties is empty, using -1");
      JMServerUtil.currentHostIndex=-1;
    }

    if (Trace.isOn)
	Trace.trace(3, "JMServerUtil", "CurrentHost: " + JMServerUtil.currentHostIndex);
    if (Trace.isOn)
        Trace.exit("JMServerUtil", "getCurrentHost");

    return JMServerUtil.currentHostIndex;
  } 

  /**
   * Set the index of the currently selected host
   */
  public static synchronized void setCurrentHost(int currentHostIn)
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "setCurrentHost");

    // Stored as a string so saveJMHostProperties persists it and getCurrentHost can parse it back.
    JMServerUtil.JMHostProperties.setProperty("CurrentHost", String.valueOf(currentHostIn));
    JMServerUtil.currentHostIndex = currentHostIn;  

    if (Trace.isOn)
        Trace.trace(3, "JMServerUtil", "CurrentHost:" + JMServerUtil.currentHostIndex);
    if (Trace.isOn)
        Trace.exit("JMServerUtil", "setCurrentHost");

  }

  /**
   * Store the current state of the properties
   */
  public static synchronized void saveJMHostProperties()
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "saveJMHostProperties");

    // Nothing is written when the set is empty, so an existing file on disk is left as it was.
    if(!JMServerUtil.JMHostProperties.isEmpty()) {

        // Build the properties file path in the user's home directory
        String userHome = System.getProperty("user.home");
        // The path is joined with a backslash, so it resolves under the home directory only where
        // that is the separator; getJMHostProperties must build the same name to read it back.
        String JMAppProps = userHome + "\\" + "JobMonitor.Host.Application.Properties";

        try {
          FileOutputStream fileStreamAppProps = new FileOutputStream(JMAppProps);
	  JMServerUtil.JMHostProperties.store(fileStreamAppProps, "Job Monitor Host Properties");
	  // The stream is closed only when store succeeds; an exception skips the close and is only
	  // traced.
	  fileStreamAppProps.close();
        }
        catch(Exception e) {
          if (Trace.isOn)
            Trace.trace(2, "JMServerUtil:saveJMHostProperties", "Exception: " + e + " writing JMHostProperties");
        }
    }
    else {
      if (Trace.isOn)
        Trace.trace(3, "JMServerUtil:saveJMHostProperties", " JMHostProperties is empty");
    }
    if (Trace.isOn)
        Trace.exit("JMServerUtil", "saveJMHostProperties");
  } 

  /**
   * Read the properties back from where they are saved
   */
  public static synchronized void getJMHostProperties()
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "getJMHostProperties");

      // Read the properties from the properties file
      String userHome = System.getProperty("user.home");
      // Must match the name built in saveJMHostProperties.
      String JMAppProps = userHome + "\\" + "JobMonitor.Host.Application.Properties";

      File fileAppProps = new File(JMAppProps);
      if (!fileAppProps.exists())
      {
        if (Trace.isOn)
          Trace.trace(3, "JMServerUtil", JMAppProps + " doesn't exist");
      }
      else if (!fileAppProps.isFile())
      {
        if (Trace.isOn)
          Trace.trace(3, "JMServerUtil", JMAppProps + " isn't a file");
      }
      else if (!fileAppProps.canRead())
      {
        if (Trace.isOn)
          Trace.trace(3, "JMServerUtil", JMAppProps + " isn't readable");
      }
      else {

        if (Trace.isOn)
	  Trace.trace(3, "JMServerUtil", JMAppProps + " is available");
        try {
          FileInputStream fileStreamAppProps =  new FileInputStream(JMAppProps);
	  // load adds to the existing properties rather than replacing them, so keys already set in
	  // memory but absent from the file are kept.
	  JMServerUtil.JMHostProperties.load(fileStreamAppProps);
          if (Trace.isOn)
	    Trace.trace(3, "JMServerUtil", "read " + JMAppProps);
	  fileStreamAppProps.close();
        } 
        catch(Exception e) {
          if (Trace.isOn)
            Trace.trace(2, "JMServerUtil:getJMHostProperties", "Exception: " + e + " reading " + JMAppProps);
        }
      }

      if (Trace.isOn)
        Trace.exit("JMServerUtil", "getJMHostProperties");
  }

  /** Get the filetable containing the list of existing files that contain sysout */
  public static synchronized Set getFileSet()
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "getFileSet");
    if (Trace.isOn)
      Trace.trace(3, "JMServerUtil", "FileSet:" + JMServerUtil.fileSet);
    if (Trace.isOn)
      Trace.exit("JMServerUtil", "getFileSet");
    // The shared synchronized set itself is returned, so callers see and make live changes;
    // iterating it needs a lock on the set.
    return JMServerUtil.fileSet;
  }

  /**
   * Add a file dataset name to the filetable
   */
  public static synchronized void addFile(String sysoutDatasetName)
  {
    if (Trace.isOn)
        Trace.entry("JMServerUtil", "addFile(String sysoutDatasetName)");
    if (Trace.isOn)
      Trace.trace(3, "JMServerUtil", "addFile:" + sysoutDatasetName);

    // Duplicates are ignored because this is a set.
    JMServerUtil.fileSet.add(sysoutDatasetName);

    if (Trace.isOn)
        Trace.exit("JMServerUtil", "addFile(String sysoutDatasetName)");
  }

} // end JMServerUtil
