/*
 * Adapts ExceptionHandler.run so that callers see only OperationFailedException, through one
 * lazily created shared instance.
 */
package com.ibm.ftt.resources.core.exceptionhandlers;

import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public class OperationFailedExceptionHandler {

  public final static String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 All rights reserved." + 
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static OperationFailedExceptionHandler instance = null;

  public static OperationFailedExceptionHandler getInstance() {
    if (instance == null) {
      instance = new OperationFailedExceptionHandler();
    }
    return instance;
  }
  
  /**
   * Runs the registered handler; any failure other than an OperationFailedException
   * is wrapped in an OperationFailedException.
   */
  public void run(IOperationTypeIdentifier identifier, Throwable e) throws OperationFailedException {
    try {
      ExceptionHandler.getInstance().run(identifier, e);
    }
    catch (OperationFailedException ofe) {
      // Passed through as-is so an existing OperationFailedException is not wrapped a second time.
      // This also covers the case where no handler matched and e itself was one.
      throw ofe;
    }
    catch (Throwable t) {
      // Wraps anything else, including e rethrown when no handler matched. The wrapper keeps its
      // message and cause, and uses this plugin's bundle symbolic name and code 1.
      throw new OperationFailedException(t.getMessage(), CoreResourcesPlugin.getDefault().getBundle().getSymbolicName(), 1, t);
    }
  }
}
