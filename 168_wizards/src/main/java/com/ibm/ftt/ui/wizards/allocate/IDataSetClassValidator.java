package com.ibm.ftt.ui.wizards.allocate;

/**
 * This interface allows "callback" for validate SMS class names
 */
public interface IDataSetClassValidator {

	public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Example Corp., 5724-T07, Copyright Example Corp. 2005, 2010" +	 
        " All rights reserved.  US Government Users Restricted Rights - Use," +
        " duplication or disclosure restricted by GSA ADP Schedule Contract" +
        " with Example Corp.";
	
    /**
     * Validation result codes
     */
	public static final int VALID_SMSNAME = 0;
	public static final int INVALID_SMSNAME_CHARS = 1;
	public static final int INVALID_SMSNAME_QUALIFIER = 2;
	public static final int INVALID_SMSNAME_LENGTH = 3;
	public static final int INVALID_SMSNAME = 4;

	/**
	 * Call to validate the SMS class name
	 * 
	 * @param value Name of the SMS class that is validated.
	 */
	public String isValid(Object value);
}
