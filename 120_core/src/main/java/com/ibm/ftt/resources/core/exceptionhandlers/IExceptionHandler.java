package com.ibm.ftt.resources.core.exceptionhandlers;

import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

/**
 * Allows optional implementation to handle exceptions before they are thrown to code
 */
public interface IExceptionHandler {
	
	/**
	 * Implementing classes inherit this constant; NoOpExceptionHandler redeclares it, which hides
	 * this field. A run that returns normally drops the exception, while rethrowing passes it on
	 * to the caller.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
	
    /** 
     * Runs the exception handler
     *   
     * @param dispatchType - the dispatch type that identifies the state of validation
     * that the exception was thrown. Helps correctly locate the source of the problem
     * @param e - the exception thrown from the validation
     * @throws Throwable - optionally handled throwable if required
     */
    public void run(IOperationTypeIdentifier dispatchType, Throwable e) throws Throwable;
}
