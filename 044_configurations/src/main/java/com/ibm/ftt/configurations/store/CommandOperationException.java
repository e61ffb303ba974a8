/*
 * Checked exception for failed command operations in the configuration store, carrying a message
 * and, through the public constructor, an underlying cause.
 */
package com.ibm.ftt.configurations.store;

public class CommandOperationException extends Exception
{
  public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM" +
    ", 5724-T07" +
    ", Copyright IBM Corp. 2010, 2011 All rights reserved.  US Government Users Restricted Rights" +
    " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private static final long serialVersionUID = 1L;

  /**
   * Message-only form; because it is protected, only this package and subclasses can raise the
   * exception without a cause.
   */
  protected CommandOperationException(String msg)
  {
    super(msg);
  }
  
  /**
   * Constructor method for CommandOperationException.
   * 
   * @param message
   * @param cause
   */
  public CommandOperationException(String message, Throwable cause)
  {
    super(
      message, 
      cause);
  }
}
