package com.ibm.ftt.dataeditor.ui.validators;

import org.eclipse.core.runtime.IStatus;

/**
 * This interface is implemented by classes that provide a validation (vehicle) for the
 * recent provided content and may also return a status to be displayed in the UI
 */
public interface IStatusValidator {
	
	/**
	 * Takes one object, unlike the array form used by selection validators.
	 */
	public IStatus validate(Object selection);

}
