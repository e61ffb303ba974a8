/*
 * Asks the user to confirm deleting a z/OS data set when a delete operation is reported as an SCLM
 * invalid operation, and passes every other case to the parent handler. The answer is stored as an
 * approval value on the exception-handling operation that is active for the current thread. Later
 * exceptions in that same operation are then decided from the stored value without asking again.
 * The property key and the approval enum come from the parent class.
 */
package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import com.ibm.ftt.integration.ui.sclm.SCLMResources;
import com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMInvalidOperationException;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.IOperationTypeIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.IZOSDataSet;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperationRegistry;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class DeleteFileOperationExceptionHandler extends FileOperationExceptionHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07," +
                                               " Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted" +
                                               " Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    
	/**
	 * Created on the first getInstance call and then reused; it is separate from the parent's own
	 * instance field, so the two getInstance methods return different objects.
	 */
	private static DeleteFileOperationExceptionHandler instance ;
	public static DeleteFileOperationExceptionHandler getInstance() {
		if (instance==null) {
			instance = new DeleteFileOperationExceptionHandler();
		}
		return instance;
	}
	
	/**
	 * Protected, so instances come only from getInstance or from subclasses.
	 */
	protected DeleteFileOperationExceptionHandler() {	
	}

	protected void doRun(IOperationTypeIdentifier operation, Throwable capturedException) throws Throwable  {
		
		final Throwable exception = capturedException;		
		OperationApprovalEnumeration previouslyAnsweringBehavior = OperationApprovalEnumeration.UNDEFINED;
		// The registry looks up operations by thread. When none is active, no answer can be
		// remembered, so the user is asked every time and nothing is stored.
		ExceptionHandlingOperation currentOperation = ExceptionHandlingOperationRegistry.getInstance().getActiveExceptionHandlingOperation(Thread.currentThread());
		if (currentOperation!=null) {
			previouslyAnsweringBehavior = (OperationApprovalEnumeration)currentOperation.getProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY);
			// A property that was never set reads as null and is treated as no answer yet, because
			// switching on a null enum would throw NullPointerException.
			if (previouslyAnsweringBehavior==null) {
				previouslyAnsweringBehavior = OperationApprovalEnumeration.UNDEFINED;
			}
		}

		switch (previouslyAnsweringBehavior)
		{
			case YES:
			case YES_TO_ALL:
				return; //proceed with operation
			// An earlier refusal in this operation rethrows at once, with no dialog.
			case CANCEL:
				throw exception;
			case UNDEFINED:			
				if (exception instanceof SCLMInvalidOperationException && operation instanceof DeleteFileOperationType) {
					SCLMInvalidOperationException sclmInvalidOpExc = (SCLMInvalidOperationException)exception;
					if (sclmInvalidOpExc.getResource() instanceof IZOSDataSet) {
			             final IZOSDataSet resource = (IZOSDataSet)sclmInvalidOpExc.getResource();
			             
						 Display display = PlatformUI.getWorkbench().getDisplay();
			             // A one-element array lets the anonymous Runnable pass the dialog's
			             // return code back out, since captured locals must be final. It starts at
			             // 1, so anything other than an explicit 0 counts as a refusal.
			             final int[] result = new int[1];
						 result[0] = 1;
						 
						// syncExec runs the dialog on the UI thread and blocks this thread until
						// the dialog closes, so result[0] is set before it is read below.
						display.syncExec(new Runnable(){
							 public void run(){
									 // Ask the user to confirm the delete
					             DeleteConfirmDialog deleteDialog = new DeleteConfirmDialog (PlatformUI.getWorkbench().getDisplay()
							               .getActiveShell(), 
							               NLS.bind(SCLMResources.DELETE_DIALOG_MESSAGE,resource.getName()),
							               resource.getSystem().getUserId()
							               );
									 
					             result[0] = deleteDialog.open();       
								}
						 });
						 
						 // 0 means the user confirmed the delete
						 if (result[0]==0) {
							// Example: the first delete in an operation returns 0 and stores YES.
							// A second SCLM exception in the same operation then reaches case YES
							// and returns without a dialog.
							if (currentOperation!=null) {
								currentOperation.setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY,OperationApprovalEnumeration.YES);
							}
							return;
			             }
						 else {
							if (currentOperation!=null) {
								currentOperation.setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY,OperationApprovalEnumeration.CANCEL);
								// CANCEL is stored first, so any later exception in this operation
								// is rethrown straight away; the exception is then recorded with
								// the operation as handled before it propagates.
								currentOperation.registerAsHandled(exception);
							}
							throw exception;
						 }
					}
					else 
						super.doRun(operation, exception);
				}
				else
					super.doRun(operation, exception);
		}		
		
	}

}
