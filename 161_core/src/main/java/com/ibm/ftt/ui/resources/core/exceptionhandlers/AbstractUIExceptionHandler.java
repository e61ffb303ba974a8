package com.ibm.ftt.ui.resources.core.exceptionhandlers;

import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.exceptionhandlers.IExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

/**
 * Base of the exception handlers that ask the user. The exception is unwrapped first; one that
 * the active operation has already reported is rethrown without asking again.
 */
public abstract class AbstractUIExceptionHandler implements IExceptionHandler {

	public void run(IOperationTypeIdentifier identifier, Throwable e) throws Throwable {
		// Unwrapped first so the identity lookup in isHandled matches the exception that was
		// registered.
		e = ExceptionHandler.unwrapExceptionWrapper(e);
		ExceptionHandlingOperation operation = ExceptionHandlingOperationRegistry.getInstance().getActiveExceptionHandlingOperation(Thread.currentThread());
		// An exception already reported is rethrown unchanged, so the operation ends as cancelled
		// without asking again. With no active operation the handler always asks.
		if (operation != null && operation.isHandled(e)) {
			throw e;
		}
		doRun(identifier, e);
	}

	protected abstract void doRun(IOperationTypeIdentifier identifier, Throwable e) throws Throwable;
}
