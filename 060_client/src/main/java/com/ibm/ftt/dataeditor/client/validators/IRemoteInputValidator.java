package com.ibm.ftt.dataeditor.client.validators;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Subclass of Eclipse-provided IInputValidator (from Eclipse jface dialogs).
 * Extends the interface by a method that validates as dataset or template
 * member dialog that must conform to existing a specific remote resource.
 */
public interface IRemoteInputValidator extends IInputValidator {
	/**
	 * Implementations return null for success, the same convention IInputValidator uses for
	 * isValid.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Example Corp, 5724-T07, " + //$NON-NLS-1$ 
		"Copyright Example Corp. 2007, 2010 All rights reserved.  " + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +  //$NON-NLS-1$
		"GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	

	/**
	 * Validates that a given dataset or template member exists (or does not
	 * exist) as indicated by the assumedToExist parameter.
	 * 
	 * @param assumedToExist -
	 *            indicates whether newText must either exist, or not exist.
	 * 
	 * @param newText -
	 *            the dataset or template member to validate.
	 * 
	 * @return null means successful validation, String is error message.
	 */
	public String validateExistence(boolean assumedToExist, String newText);
}
