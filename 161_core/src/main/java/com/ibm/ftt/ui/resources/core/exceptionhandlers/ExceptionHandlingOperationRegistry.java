package com.ibm.ftt.ui.resources.core.exceptionhandlers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the exception handling operation that is running on each thread, so that exception
 * handlers called during it can read and store answers for the whole operation.
 */
public class ExceptionHandlingOperationRegistry {

	/**
	 * Made lazily in getInstance, which is synchronized so only one instance is ever made.
	 */
	private static ExceptionHandlingOperationRegistry instance;

	/**
	 * Concurrent map because each thread registers and removes its own operation independently.
	 */
	private final Map<Thread, ExceptionHandlingOperation> activeOperations = new ConcurrentHashMap<Thread, ExceptionHandlingOperation>();

	public static synchronized ExceptionHandlingOperationRegistry getInstance() {
		if (instance == null) {
			instance = new ExceptionHandlingOperationRegistry();
		}
		return instance;
	}

	private ExceptionHandlingOperationRegistry() {
	}

	/**
	 * @return the operation running on the thread, or null if there is none.
	 */
	public ExceptionHandlingOperation getActiveExceptionHandlingOperation(Thread thread) {
		return activeOperations.get(thread);
	}

	/**
	 * Package-private, so only operations here change it. Null removes the thread's entry so
	 * finished threads leave the map.
	 */
	void setActiveExceptionHandlingOperation(Thread thread, ExceptionHandlingOperation operation) {
		if (operation == null) {
			activeOperations.remove(thread);
		} else {
			activeOperations.put(thread, operation);
		}
	}
}
