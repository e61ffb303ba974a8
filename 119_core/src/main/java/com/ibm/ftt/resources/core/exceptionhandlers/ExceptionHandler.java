/*
 * Routes a caught Throwable to the handler registered for its operation type, through one lazily
 * created shared instance. run asks ExceptionHandlerRegistry for the best match. It then either
 * passes that handler the identifier with the original exception, or rethrows that exception
 * unchanged. unwrapExceptionWrapper separately peels IExceptionWrapper layers.
 */
package com.ibm.ftt.resources.core.exceptionhandlers;

import com.ibm.ftt.resources.core.exceptionhandlers.impl.ExceptionHandlerRegistry;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.util.IExceptionWrapper;

public class ExceptionHandler implements IExceptionHandler {

  public final static String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2006 All rights reserved." + 
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static ExceptionHandler instance = null;

  public static ExceptionHandler getInstance() {
    if (instance == null) {
      instance = new ExceptionHandler();
    }
    return instance;
  }
  
  /**
   * @param e A Throwable, which may or may not be an IExceptionWrapper.
   * @return if e is an IExceptionWrapper, the inner-most Throwable; else e.
   */
  public static Throwable unwrapExceptionWrapper(Throwable e) {
    Throwable retVal = e, candidate = null;
    // Example: wrapper A around wrapper B around an IOException returns the IOException. If B's
    // wrapped throwable is null, B is returned. A null e returns null.
    while (retVal instanceof IExceptionWrapper) {
      candidate = ((IExceptionWrapper)retVal).getWrappedThrowable();
      if (candidate == null) {
        break;
      }
      else {
        retVal = candidate;
      }
    }
    return retVal;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.ftt.resources.core.exceptionhandlers.IExceptionHandler#run(com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier, java.lang.Throwable)
   */
  public void run(IOperationTypeIdentifier identifier, Throwable e) throws Throwable {
    IExceptionHandler handler = ExceptionHandlerRegistry.getInstance().getHandler(identifier, e);
    if (handler != null) {
      handler.run(identifier, e);
    }
    else {
      // When no handler matches, the caller receives e itself, not its unwrapped cause.
      throw e;
    }
  }
}
