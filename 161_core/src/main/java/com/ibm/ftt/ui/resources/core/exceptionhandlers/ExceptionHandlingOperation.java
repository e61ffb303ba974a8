package com.ibm.ftt.ui.resources.core.exceptionhandlers;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

import com.ibm.ftt.resources.core.exceptionhandlers.ExceptionHandler;

/**
 * An operation whose exception handlers share state: while doRun runs, the operation is the
 * active one of its thread, handlers keep answers on it (setProperty) and mark exceptions they
 * have already reported to the user (registerAsHandled).
 */
public abstract class ExceptionHandlingOperation implements IRunnableWithProgress {

	private final Map<String, Object> properties = new HashMap<String, Object>();
	/**
	 * Membership is by identity, not equals: only the same exception object counts as handled.
	 */
	private final Set<Throwable> handled = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Throwable, Boolean>());

	public abstract void doRun(IProgressMonitor monitor) throws Throwable;

	/**
	 * Runs doRun as the active operation of the current thread. An exception a handler has
	 * already reported ends the operation as cancelled; any other is wrapped.
	 */
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		ExceptionHandlingOperationRegistry registry = ExceptionHandlingOperationRegistry.getInstance();
		Thread thread = Thread.currentThread();
		// The outer operation is saved so nested operations on one thread restore it when they
		// end.
		ExceptionHandlingOperation previous = registry.getActiveExceptionHandlingOperation(thread);
		registry.setActiveExceptionHandlingOperation(thread, this);
		try {
			doRun(monitor);
		} catch (InterruptedException e) {
			// Must come before the Throwable catch so a cancellation passes through unwrapped.
			throw e;
		} catch (Throwable e) {
			if (isHandled(e)) {
				// An exception already reported ends the run as cancelled, keeping its message, so
				// the caller does not report it again.
				throw new InterruptedException(e.getMessage());
			}
			throw new InvocationTargetException(e);
		} finally {
			// Restored even when doRun throws; a null previous removes the thread's entry.
			registry.setActiveExceptionHandlingOperation(thread, previous);
		}
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	public void registerAsHandled(Throwable e) {
		handled.add(ExceptionHandler.unwrapExceptionWrapper(e));
	}

	public boolean isHandled(Throwable e) {
		return handled.contains(ExceptionHandler.unwrapExceptionWrapper(e));
	}
}
