package com.ibm.ftt.resources.core.physical.util;

/**
 * Markup interface for any Exception classes which wrap another Exception (such as OperationFailedException).  
 * Provides a public way to access a wrapped exception.
 *    
 * @see com.ibm.ftt.resources.core.physical.util.OperationFailedException 
 */
public interface IExceptionWrapper {

  /**
   * The constant is interned so every class carrying this same notice can share one string
   * instance; nothing in this interface reads it.
   */
  public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.".intern();  //$NON-NLS-1$

  /**
   * Returns a throwable if one has been provided, otherwise null.
   * @return a nested throwable, or null
   */
  public Throwable getWrappedThrowable();
}
