/*
 * Turns SCLM invalid-operation warnings raised during file operations into an OK/Cancel prompt. OK
 * lets the operation go on because the method returns normally, and Cancel rethrows the exception.
 * The answer is stored under OPERATION_APPROVAL_KEY on the exception-handling operation active for
 * the current thread, and each later call reads it first, so within one active operation the user
 * is asked at most once. Exceptions that are not such warnings are rethrown unchanged.
 */
package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMInvalidOperationException;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.AbstractUIExceptionHandler;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperationRegistry;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class FileOperationExceptionHandler extends AbstractUIExceptionHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
    " Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted" +
    " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
    /**
     * Name of the property that holds an OperationApprovalEnumeration answer on an
     * ExceptionHandlingOperation; the delete subclass reads and writes the same key.
     */
    public static final String OPERATION_APPROVAL_KEY = "com.ibm.ftt.integration.ui.sclm.operationapproval";
    /**
     * UNDEFINED means no answer yet; YES and YES_TO_ALL both let the operation proceed; CANCEL
     * makes any further exception in the operation rethrow.
     */
    public enum OperationApprovalEnumeration {UNDEFINED, YES, YES_TO_ALL, CANCEL};
    
	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static FileOperationExceptionHandler instance;

	public static FileOperationExceptionHandler getInstance(){
		if (instance == null) {
			instance = new FileOperationExceptionHandler();
		}

		return instance;
	}

	protected FileOperationExceptionHandler() {
		super();
	}

	/**
	 * Returning normally lets the operation proceed. Throwing, always with the given exception,
	 * stops it.
	 */
	protected void doRun(IOperationTypeIdentifier operation, Throwable exception)
	        throws Throwable {
		
		Throwable capturedException = exception;
		// A final one-element array lets the Runnable pass the confirm result back out of the UI
		// thread.
		final boolean[] result = new boolean[1];
		result[0] = false;
		OperationApprovalEnumeration previouslyAnsweringBehavior = OperationApprovalEnumeration.UNDEFINED;
		ExceptionHandlingOperation currentOperation = ExceptionHandlingOperationRegistry.getInstance().getActiveExceptionHandlingOperation(Thread.currentThread());
		if (currentOperation!=null) {
			previouslyAnsweringBehavior = (OperationApprovalEnumeration)currentOperation.getProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY);
		}
		
		// This also covers an operation that exists but has no stored answer yet.
		if (previouslyAnsweringBehavior==null) {
			previouslyAnsweringBehavior = OperationApprovalEnumeration.UNDEFINED;
		}

		switch (previouslyAnsweringBehavior)
		{
			case YES:
			case YES_TO_ALL:
				return; //proceed with operation
			case CANCEL:
				throw exception;
			case UNDEFINED:
				if (capturedException instanceof SCLMInvalidOperationException && operation instanceof FileOperationType) {
					SCLMInvalidOperationException sclmInvalidOpExc = (SCLMInvalidOperationException)capturedException;
					// Only warnings are offered to the user; an SCLM invalid operation that is not
					// a warning is rethrown below without a prompt.
					if (sclmInvalidOpExc.isWarning()) {
						String resourceName = null;
						// Only physical resources supply a name; any other resource leaves
						// resourceName null when the message is bound.
						Object resource = sclmInvalidOpExc.getResource();
						if (resource instanceof IPhysicalResource) {
							resourceName = ((IPhysicalResource)resource).getName();
						}
						final String msg = NLS.bind(SCLMResources.FILE_EXCEPTION_HANDLER_SCLM_MESSAGE, resourceName);
						Display display = PlatformUI.getWorkbench().getDisplay();
						// Blocks until the dialog closes on the UI thread. openConfirm yields true
						// for OK and false for Cancel or for closing the dialog.
						display.syncExec(new Runnable(){
							public void run(){
					            result[0] = MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
					            									               SCLMResources.EXCEPTION_HANDLER_SCLM_TITLE,
					            									               msg);				
							}
						});
						
						if (result[0]) {
							if (currentOperation!=null) {
								// Example: the user presses OK on the first warning, so YES is
								// stored. A second warning in the same operation then returns at
								// case YES with no dialog.
								currentOperation.setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY,OperationApprovalEnumeration.YES);
							}
							return; //proceed with operation
						} else {
							if (currentOperation!=null) {
								currentOperation.setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY,OperationApprovalEnumeration.CANCEL);
								// CANCEL is stored before the rethrow, so later exceptions in this
								// operation rethrow at the CANCEL case without asking.
								currentOperation.registerAsHandled(exception);
							}
							throw capturedException;
						}
					}
					else
						throw capturedException;
				}
				else
					throw capturedException;
		}
		
	}
}
