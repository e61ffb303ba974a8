/*
 * Decides whether a file operation blocked by an SCLM warning may go on. It asks the user once and
 * stores the answer on the current thread's active ExceptionHandlingOperation under
 * OPERATION_APPROVAL_KEY. Later files in the same operation reuse that answer: YES or YES_TO_ALL
 * returns without a dialog, and CANCEL rethrows. Returning normally means the exception is treated
 * as handled, while throwing lets it propagate. With no active operation nothing is stored, so
 * every call asks again.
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

/**
 * Exception handler for SCLM file operation validators that are thrown when
 * the user creates, deletes, renames, moves, etc. a file.
 * 
 */

@SuppressWarnings("rawtypes")
public class FileOperationExceptionHandler extends AbstractUIExceptionHandler {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private static FileOperationExceptionHandler instance;

	/**
	 * UNDEFINED means no answer is stored yet. This class never stores YES_TO_ALL, but it honors
	 * that value when it reads one.
	 */
	public enum OperationApprovalEnumeration {
		UNDEFINED, YES, YES_TO_ALL, CANCEL
	}

	/**
	 * DeleteFileOperationExceptionHandler reads and writes this same key, so both handlers share
	 * the stored answer.
	 */
	public final static String OPERATION_APPROVAL_KEY = "com.ibm.ftt.integration.ui.sclm.operationapproval"; //$NON-NLS-1$

	public static FileOperationExceptionHandler getInstance() {
		if (instance == null) {
			instance = new FileOperationExceptionHandler();
		}
		return instance;
	}

	protected FileOperationExceptionHandler() {
	}

	protected void doRun(IOperationTypeIdentifier identifier, Throwable e)
			throws Throwable {

		FileOperationExceptionHandler.OperationApprovalEnumeration approvalSetting = FileOperationExceptionHandler.OperationApprovalEnumeration.UNDEFINED;
		// The lookup is per thread and returns null when the current thread is running no
		// exception-handling operation.
		ExceptionHandlingOperation operation = ExceptionHandlingOperationRegistry
				.getInstance().getActiveExceptionHandlingOperation(
						Thread.currentThread());
		if (operation != null) {
			approvalSetting = (FileOperationExceptionHandler.OperationApprovalEnumeration) operation
					.getProperty(OPERATION_APPROVAL_KEY);
		}

		// Covers both cases, a missing operation and an operation whose property has never been
		// set.
		if (approvalSetting == null) {
			approvalSetting = FileOperationExceptionHandler.OperationApprovalEnumeration.UNDEFINED;
		}
		/*
		 * If YES, YES_TO_ALL or CANCEL - action has already been set for a previous file
		 * and should simply be executed
		 * UNDEFINED means it has not been previously set for another file
		 */
		switch (approvalSetting) {
		case YES:
			return;
		case CANCEL:
			throw e;
		case YES_TO_ALL:
			return;
		// Only this case can show a dialog or store an answer.
		case UNDEFINED:
			// could be a controlled dataset
			if (e instanceof SCLMInvalidOperationException
					&& identifier instanceof FileOperationType) {
				SCLMInvalidOperationException exception = (SCLMInvalidOperationException) e;
				// Only warnings get a prompt. A non-warning SCLM exception is rethrown without
				// storing anything.
				if (exception.isWarning()) {
					// it can be a controlled file
					Object resource = exception.getResource();
					String resourceName = null;
					if (resource instanceof IPhysicalResource) {
						resourceName = ((IPhysicalResource) resource).getName();
					}
					final String msg = NLS.bind(
							SCLMResources.FILE_EXCEPTION_HANDLER_SCLM_MESSAGE,
							resourceName);
					Display display = PlatformUI.getWorkbench().getDisplay();
					

					// A one-element array lets the anonymous Runnable hand back its result.
					// openConfirm returns true only for OK, and the value stays false otherwise.
					final boolean[] dialogRetValue = new boolean[1];

					dialogRetValue[0] = false;

					display.syncExec(new Runnable() {
						public void run() {
							dialogRetValue[0] = MessageDialog.openConfirm(
									PlatformUI.getWorkbench()
											.getActiveWorkbenchWindow()
											.getShell(),
									SCLMResources.EXCEPTION_HANDLER_SCLM_TITLE,
									msg);
						}
					});

					// For example, if the user confirms the first file, YES is stored, so the
					// second file in the same operation hits case YES and returns with no dialog.
					if (dialogRetValue[0]) {

						// all set, just return
						if (operation != null) {
							operation.setProperty(OPERATION_APPROVAL_KEY,
									FileOperationExceptionHandler.OperationApprovalEnumeration.YES);
						}
						return;
					} else {
						if (operation != null) {
							// CANCEL is stored before the rethrow, so every later file in the
							// operation is rethrown at once without asking.
							operation.setProperty(OPERATION_APPROVAL_KEY,
									FileOperationExceptionHandler.OperationApprovalEnumeration.CANCEL);
							operation.registerAsHandled(e);
						}
						throw e;

					}
				}
				// Nothing is stored here, so the next file is evaluated again from UNDEFINED.
				throw e;
			}
			throw e;
		// Reached only by values not listed above; the four current enum values each have their
		// own case.
		default:
			return;
		}
	}
}
