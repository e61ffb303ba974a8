/*
 * Signals an unexpected client disconnect; because it extends InterruptedException, any handler
 * catching InterruptedException also catches it, and the text goes to the standard exception
 * message.
 */
package com.ibm.ftt.dataeditor.client;

/**
 * Exception for when the client disconnects unexpectedly.
 *
 */
public class ClientDisconnectedException extends InterruptedException
{
  static final long serialVersionUID = 921237981L;
  public static final String COPY_RIGHT = 
    "  Licensed Materials - Property of IBM, 5724-T07,"
    + " Copyright IBM Corp. 2007, 2010 All rights reserved."
    + "  US Government Users Restricted Rights - Use, duplication"
    + " or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
  public ClientDisconnectedException(String msg)
  {
    super(msg);
  }
}
