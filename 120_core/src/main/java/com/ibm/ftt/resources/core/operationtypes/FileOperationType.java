/*
 * Provides a single shared identifier for file operations, made lazily on the first getInstance
 * call and reused after that.
 */
package com.ibm.ftt.resources.core.operationtypes;

public class FileOperationType implements IOperationTypeIdentifier {
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
  private static FileOperationType instance = null;
  /**
   * Every call after the first returns the same object.
   */
  public static FileOperationType getInstance() {
    if (instance == null)
      instance = new FileOperationType();
    return instance;
  }

  protected FileOperationType() {
    super();
  }
 
}
