/*
 * Provides one shared, lazily created instance of an exception-handler operation type, returned as
 * an IOperationTypeIdentifier. The protected constructor limits other creation to this package and
 * subclasses.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

public class LockExceptionHandlerOperationType extends ExceptionHandlerOperationType {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft.";

	protected LockExceptionHandlerOperationType() {
	}

	private static LockExceptionHandlerOperationType instance;

	/**
	 * The instance is created on the first call, and the same object is returned on every call
	 * after that.
	 */
	public static IOperationTypeIdentifier getInstance() {
		if (instance == null) {
			instance = new LockExceptionHandlerOperationType();
		}
        return instance;
	}
}
