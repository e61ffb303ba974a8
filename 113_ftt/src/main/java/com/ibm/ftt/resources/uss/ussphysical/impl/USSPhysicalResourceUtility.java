/*
 * Static factory methods that each build a new, unpopulated USS physical resource or system object
 * and return it typed as its interface; the HFSRoot, HFSSymbolicLink and USSSystem constructors
 * are protected, so callers outside this package obtain instances through here.
 */
package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSFile;
import com.ibm.ftt.resources.uss.ussphysical.IHFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.IHFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.IUSSSystem;

/**
 * Short-cut to create resources
 *
 */
public class USSPhysicalResourceUtility {

  
  public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule" +
    " Contract with IBM Corp."; //$NON-NLS-1$

  public USSPhysicalResourceUtility() {
    super();
  }
  
  /**
   * Create an empty IHFSFile
   */
  public static IHFSFile createHFSFile() {
    HFSFile hfsFile = new HFSFile();
    return hfsFile;
  }

  /**
   * Create an empty IHFSDirectory
   */
  public static IHFSDirectory createHFSDirectory() {
    HFSDirectory hfsDirectory = new HFSDirectory();
    return hfsDirectory;
  }

  /**
   * Create an empty IHFSSymbolicLink
   */
  public static IHFSSymbolicLink createHFSSymbolicLink() {
    // The new link starts with a null name and referent, and isStale returns true until
    // setStale(false) is called.
    HFSSymbolicLink hfsSymbolicLink = new HFSSymbolicLink();
    return hfsSymbolicLink;
  }

  /**
   * Create an empty IHFSRoot
   */
  public static IHFSRoot createHFSRoot() {
    // The root's system stays null until setSystem; exists and findMember cast getSystem() to
    // IUSSSystem, so set one first.
    HFSRoot hfsRoot = new HFSRoot();
    return hfsRoot;
  }

  /**
   * Create an empty IUSSSystem
   */
  public static IUSSSystem createUSSSystem() {
    // Name, address and subsystem class name start null, and mask, hash code and host
    // configuration type start at 0.
    USSSystem usSystem = new USSSystem();
    return usSystem;
  }

}
