package com.ibm.ftt.core.error;

import com.ibm.ftt.util.general.AbstractValidator;

import org.eclipse.core.runtime.IStatus;

/**
 * Collects the statuses an action reports while it runs (added, cleared, read as one status);
 * subclasses give the plug-in whose messages it looks up.
 */
public abstract class AbstractErrorReporter extends AbstractValidator {
	public AbstractErrorReporter(String pluginID) {
		super(pluginID);
	}

	/** The severity of the status gathered so far (IResourceValidator). */
	public int getSeverity() {
		IStatus status = getStatus();
		// Nothing reported yet gives a null status, which counts as OK.
		return status == null ? IStatus.OK : status.getSeverity();
	}
}
