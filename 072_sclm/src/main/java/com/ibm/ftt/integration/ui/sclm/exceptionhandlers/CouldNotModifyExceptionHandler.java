/*
 * Shows an error dialog for SCLM validator exceptions raised when a file is about to be modified,
 * and rethrows any other throwable unchanged. Callers share one lazily created instance obtained
 * through getInstance.
 */
package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMInvalidOperationException;
import com.ibm.ftt.resources.core.exceptionhandlers.IExceptionHandler;
import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Exception Handler for the SCLM validators that are run when the user tries
 * to modify a file.
 *
 */
@SuppressWarnings("rawtypes")
public class CouldNotModifyExceptionHandler implements IExceptionHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	private static CouldNotModifyExceptionHandler instance;
	
	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static CouldNotModifyExceptionHandler getInstance(){
		if(instance == null){
			instance = new CouldNotModifyExceptionHandler();
		}
		return instance;
	}
	
	/**
	 * Protected, so subclasses can still be created while other callers go through getInstance.
	 */
	protected CouldNotModifyExceptionHandler(){
	}
	
	public void run(IOperationTypeIdentifier identifier, Throwable e) throws Throwable {

		// Unwraps first so that an SCLMInvalidOperationException wrapped by another exception is
		// still recognized. The unwrapped throwable is also what gets rethrown.
		e = ExceptionHandler.unwrapExceptionWrapper(e);

		if(e instanceof SCLMInvalidOperationException){
			SCLMInvalidOperationException ex = (SCLMInvalidOperationException)e;
			
			// Unlike the other handlers, this one opens the dialog directly, without syncExec, on
			// the display's active shell. The exception's own message is the dialog text.
			Shell base = PlatformUI.getWorkbench().getDisplay().getActiveShell();
			MessageDialog.openError(base, SCLMResources.EXCEPTION_HANDLER_SCLM_TITLE, ex.getMessage());
			// Returning normally is what marks the exception as handled.
			return;
		}

		// Any other throwable propagates to the caller.
		throw e;
	}

	
}
