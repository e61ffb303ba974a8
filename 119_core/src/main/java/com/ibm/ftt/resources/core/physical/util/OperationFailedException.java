package com.ibm.ftt.resources.core.physical.util;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;

/**
 * OperationFailedException 
 * 
 * A CoreException that can optionally carry a wrapped throwable.
 */
public class OperationFailedException extends CoreException implements IExceptionWrapper {	
    private static final long serialVersionUID = -3480225109008464030L;

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.".intern();  //$NON-NLS-1$

	/**
	 * Only the four-argument constructor sets this, so the other constructors leave it null and
	 * getWrappedThrowable returns null for them.
	 */
	private Throwable wrappedThrowable = null;
	/**
	 * OperationFailedException
	 * @param message String
	 * @param plugin_id String
	 * @param code int
	 * @param e Throwable
	 */
	public OperationFailedException(String message, String plugin_id, int code, Throwable e){
	  // The wrapped throwable is not passed into the Status, so CoreException's own cause stays
	  // empty and callers reach it only through getWrappedThrowable. A null message becomes an
	  // empty string.
	  super(new Status(Status.ERROR, plugin_id, code, message == null ? "" : message, null));  //$NON-NLS-1$
	  this.wrappedThrowable = e;
	}
	
	
	/**
	 * OperationFailedException
	 * @param message String
	 * @param plugin_id String
	 * @param code int
	 */
	public OperationFailedException(String message, String plugin_id, int code){
		  super(new Status(Status.ERROR, plugin_id, code, message == null ? "" : message, null));  //$NON-NLS-1$
	}
	
	/**
     * OperationFailedException
     * @param message String
     * @param plugin_id String
     * @param severity int
     * @param code int
     */
    public OperationFailedException(String message, String plugin_id, int severity, int code){
        // The severity is passed straight to Status unchecked, so a caller can build a warning or
        // info status despite the class name.
        super(new Status(severity, plugin_id, code, message == null ? "" : message, null));  //$NON-NLS-1$
    }
	
    
    /* (non-Javadoc)
     * @see com.ibm.ftt.resources.core.physical.util.IExceptionWrapper#getWrappedThrowable()
     */
    @Override
    public Throwable getWrappedThrowable() {
      return wrappedThrowable;
    }

}
