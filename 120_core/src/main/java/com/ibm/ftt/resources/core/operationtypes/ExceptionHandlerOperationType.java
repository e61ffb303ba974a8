/*
 * Provides a single shared identifier for exception-handling operations, built on the first
 * request and then returned every time.
 */
package com.ibm.ftt.resources.core.operationtypes;

public class ExceptionHandlerOperationType implements IOperationTypeIdentifier {
  public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static ExceptionHandlerOperationType instance;
  
  protected ExceptionHandlerOperationType() {
    super();
  }
  
  /**
   * The return type is the interface, so callers see only the identifier type.
   */
  public static IOperationTypeIdentifier getInstance() {
    if (instance == null)
      instance = new ExceptionHandlerOperationType();
    return instance;
  }

}
