/*
 * Supplies one shared identifier for an exception-handler operation type, created on first request
 * and returned as the identifier interface.
 */
package com.ibm.ftt.lpex.mvs.editor;

import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

public class LockExceptionHandlerOperationType
       extends ExceptionHandlerOperationType{

public static final String COPY_RIGHT = 
"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

private static LockExceptionHandlerOperationType instance;

/**
 * Don't allow direct instantiation.
 */
protected LockExceptionHandlerOperationType(){
  super();
}


public static IOperationTypeIdentifier getInstance(){
  // The first call builds the instance and stores it; later calls return the stored object.
  if (instance == null) instance = new LockExceptionHandlerOperationType();
  return instance;
}

}
