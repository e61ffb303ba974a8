package com.ibm.ftt.integration.ui.sclm.exceptionhandlers;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.integration.ui.sclm.filevalidator.SCLMInvalidOperationException;
import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;
import com.ibm.ftt.resources.core.filevalidator.FileOperation;
import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.ui.resources.core.exceptionhandlers.ExceptionHandlingOperation;

public class DeleteFileOperationExceptionHandlerIdeTest {

	/** A delete of several SCLM-controlled members: the answer given for the first decides the rest. */
	@Test
	public void deleteRefusalIsDispatchedAndTheOperationsAnswerDecides() throws Exception {
		SCLMInvalidOperationException refused = new SCLMInvalidOperationException("controlled", FileOperation.DELETE, "USER.SRC(A)", null);

		// A one-element array lets the anonymous operation report that it went past the handler.
		boolean[] deleted = new boolean[1];
		ExceptionHandlingOperation approved = operation(FileOperationExceptionHandler.OperationApprovalEnumeration.YES, refused, deleted);
		approved.run(null);
		assertTrue(deleted[0], "an approved operation goes ahead");

		ExceptionHandlingOperation cancelled = operation(FileOperationExceptionHandler.OperationApprovalEnumeration.CANCEL, refused, deleted);
		// With CANCEL the handler throws the refusal, so the flag is never set, and run wraps the
		// refusal in InvocationTargetException.
		InvocationTargetException e = assertThrows(InvocationTargetException.class, () -> cancelled.run(null));
		assertSame(refused, e.getTargetException(), "a cancelled operation stops with the validator's refusal");
	}

	private static ExceptionHandlingOperation operation(Object answer, Throwable refusal, boolean[] deleted) {
		// The flag is reset for each operation, so one result cannot leak into the next.
		deleted[0] = false;
		return new ExceptionHandlingOperation() {
			public void doRun(org.eclipse.core.runtime.IProgressMonitor monitor) throws Throwable {
				// The answer has to be set on the operation before the handler runs, because the
				// handler reads it from there.
				setProperty(FileOperationExceptionHandler.OPERATION_APPROVAL_KEY, answer);
				ExceptionHandler.getInstance().run(DeleteFileOperationType.getInstance(), refusal);
				deleted[0] = true;
			}
		};
	}
}
