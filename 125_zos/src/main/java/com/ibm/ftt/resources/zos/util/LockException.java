/*
 * Failure raised by locking operations. It is an OperationFailedException tagged with the symbolic
 * name of the z/OS plug-in bundle and with one fixed numeric code that all three constructors
 * share.
 */
package com.ibm.ftt.resources.zos.util;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.ZosPlugin;

public class LockException extends OperationFailedException{
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, " + 
	                                        "(C) Copyright IBM Corp. 2006 All rights reserved.  " + 
	                                        "US Government Users Restricted Rights - Use, duplication or " + 
	                                        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Kept fixed so serialized instances stay compatible with this class.
	 */
	private static final long serialVersionUID = -1727574199663683414L;

    /**
     * Uses the cause's message as this exception's message and keeps the cause.
     */
    public LockException(Throwable e) {
		this(e.getMessage(),e);
    }
    
    public LockException(String message, Throwable e) {
		super(message,ZosPlugin.getDefault().getBundle().getSymbolicName(),
				268435463,e);
    }
    
    public LockException(String message) {
		super(message,ZosPlugin.getDefault().getBundle().getSymbolicName(),
				268435463);
    }
}
