package com.ibm.ftt.resources.core.exceptionhandlers.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.core.operationtypes.DeleteFileOperationType;
import com.ibm.ftt.resources.core.operationtypes.ExceptionHandlerOperationType;
import com.ibm.ftt.resources.core.operationtypes.FileOperationType;

/**
 * The rules the exception handler registry dispatches by: a handler declared for an operation type
 * and an exception class serves their subtypes, and a handler for subtypes is the more specific.
 */
class InvalidOperationHandlerDispatchTest {

	/**
	 * The nested exception classes give a two-level hierarchy that the dispatch can load again by
	 * name.
	 */
	static class HostException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	static class DataSetMigratedException extends HostException {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * The dispatch is built from class names, as an extension declares them, not from Class
	 * objects.
	 */
	private static InvalidOperationHandlerDispatch handlerFor(Class<?> operationType, Class<?> exception) {
		return new InvalidOperationHandlerDispatch(operationType.getName(), exception.getName());
	}

	@Test
	void aHandlerServesSubtypesOfItsOperationTypeAndExceptionClass() {
		InvalidOperationHandlerDispatch fileHandler = handlerFor(FileOperationType.class, HostException.class);

		// The array holds the operation type instance first and the exception second.
		assertTrue(fileHandler.isAssignableFrom(
				new Object[] { DeleteFileOperationType.getInstance(), new DataSetMigratedException() }));
		assertTrue(fileHandler.isAssignableFrom(new Object[] { FileOperationType.getInstance(), new HostException() }));
		assertFalse(fileHandler.isAssignableFrom(
				new Object[] { ExceptionHandlerOperationType.getInstance(), new HostException() }), "another operation type");
		assertFalse(handlerFor(FileOperationType.class, DataSetMigratedException.class).isAssignableFrom(
				new Object[] { FileOperationType.getInstance(), new HostException() }), "a more general exception");
	}

	@Test
	void theHandlerForSubtypesIsTheMoreSpecific() {
		InvalidOperationHandlerDispatch general = handlerFor(FileOperationType.class, HostException.class);
		InvalidOperationHandlerDispatch specific = handlerFor(DeleteFileOperationType.class, DataSetMigratedException.class);
		InvalidOperationHandlerDispatch mixed = handlerFor(DeleteFileOperationType.class, HostException.class);
		Object[] failure = { DeleteFileOperationType.getInstance(), new DataSetMigratedException() };
		// the classes are loaded on the first match
		for (InvalidOperationHandlerDispatch handler : new InvalidOperationHandlerDispatch[] { general, specific, mixed }) {
			assertTrue(handler.isAssignableFrom(failure));
		}

		// Comparing two dispatches: one is assignable from another when both its operation type
		// and its exception class are supertypes of, or the same as, the other's.
		assertTrue(general.isAssignableFrom(specific));
		assertFalse(specific.isAssignableFrom(general));
		assertTrue(mixed.isAssignableFrom(specific));
		assertFalse(specific.isAssignableFrom(mixed), "both the operation type and the exception must be as specific");
		// Dispatches built from the same pair of names are equal.
		assertTrue(general.equals(handlerFor(FileOperationType.class, HostException.class)));
	}
}
