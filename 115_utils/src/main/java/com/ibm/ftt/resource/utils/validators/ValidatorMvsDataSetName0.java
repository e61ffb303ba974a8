package com.ibm.ftt.resource.utils.validators;

import com.ibm.etools.systems.core.messages.IndicatorException;
import com.ibm.etools.systems.core.messages.SystemMessage;
import com.ibm.etools.systems.core.ui.validators.ISystemValidator;
import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;

/**
 * The Validator for Mvs Single Data Set Name
 * 
 *  
 */
public class ValidatorMvsDataSetName0 implements ISystemValidator
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Required fields
	 */
	protected SystemMessage msg_Empty;
	protected SystemMessage msg_NonUnique;

	protected SystemMessage currentMessage;

	/**
	 * Indicates if this field requires upper case characters only
	 */
	protected boolean useUpperCase = true;

	/**
	 * Returns the maximum length for a name
	 * 
	 * @return int
	 */
	public int getMaximumNameLength()
	{
		return 44;
	}


	/**
	 * @see ISystemValidator#getSystemMessage()
	 */
	public SystemMessage getSystemMessage()
	{
		return null;
	}
	
	/**
	 * Returns the system message for the specified value.
	 * @see ISystemValidator#validate(String)
	 */
	public SystemMessage validate(String text)
	{
		// isValid leaves the problem in currentMessage: msg_Empty for an empty name, the syntax
		// error for an invalid one, and null for a valid name.
		isValid(text);
		return currentMessage;
	}


	/**
	 * Checks if the specified name is a valid mvs data set name Returns null if
	 * the value is valid, otherwise returns the error string.
	 * 
	 * @see ISystemValidator#isValid(String)
	 */
	public String isValid(String newText)
	{
		// Cleared first so a message from an earlier call never leaks into this result.
		currentMessage = null;
		// Throws NullPointerException on null input; surrounding blanks are ignored before any
		// check.
		newText = newText.trim();

		if (newText.length() == 0)
		{
			currentMessage = msg_Empty;
			// Empty input returns null, the same as a valid name, and only currentMessage records
			// the problem.
			return null;
		}

		int error = PBTextFieldValidationUtil.getInstance().validateDataSetName(
			newText,false);
		// The error code from the syntax check is turned into text; a nonzero code is also kept as
		// currentMessage.
		String msg = PBTextFieldValidationUtil.getInstance().getPdsValidationErrorMessage(error);
		if (error != 0)
		{
			try
			{
				currentMessage = new SystemMessage("", "", "", 'E', msg, "");
			}
			catch (IndicatorException e)
			{
				e.printStackTrace();
			}
		}
		return msg;
	}

	/**
	 * Checks if the specified object value is a valid mvs data set name. Returns
	 * null if the value is valid, otherwise returns the error string. This
	 * method will simple cast the given value to a string and call the other
	 * isValid(String) method.
	 * 
	 * @see ISystemValidator#isValid(Object)
	 */
	public String isValid(Object value)
	{
		if (value instanceof String)
			return isValid((String) value);
		
		// Non-string values are treated as valid.
		currentMessage = null;
		return null;
	}


	/**
	 * Redefines the problem message strings.
	 */
	public void setErrorMessages(
		SystemMessage msg_Empty,
		SystemMessage msg_NonUnique)
	{
		// Null arguments keep the current message, so one message can be replaced on its own.
		if (msg_Empty != null)
			this.msg_Empty = msg_Empty;
		if (msg_NonUnique != null)
			this.msg_NonUnique = msg_NonUnique;
	}

}
