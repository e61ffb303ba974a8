package com.ibm.ftt.resources.core.exceptionhandlers;

import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

/**
 * Optional No Operation handler that does not process an exception in any way.
 */
public class NoOpExceptionHandler implements IExceptionHandler {
	
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
    /**
     * Created on the first getInstance call. The handler keeps no state, so one shared object
     * serves every caller.
     */
    private static NoOpExceptionHandler instance = null;
    /**
     * After the first call this always returns the same object. Its run never rethrows, so every
     * exception given to it is dropped.
     */
    public static NoOpExceptionHandler getInstance() {
        if (instance == null) {
            instance = new NoOpExceptionHandler();
        }
        return instance;
    }
    /**
     * Does nothing with the exception.
     */
    public void run(IOperationTypeIdentifier dispatchType, Throwable e) throws Throwable {
    }
}
