package com.ibm.ftt.mvs.client.validation;

/**
 * API used to check for a valid Java Code Page.
 */
public interface IHostCodePageValidator {
	
	/**
	 * Accepted as the host code page argument is either a Java charset name or an "IBM-nnn" form,
	 * which getCodePage turns into "Cpnnn" when Java supports it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Check for a valid Java Code Page.
	 * 
	 * @param encoding
	 *            - Character encoding scheme.
	 *            
	 * @return boolean - valid (true) or not (false)
	 */
	public boolean isValidEncoding(String encoding);

	/**
	 * Validate the host code page type with the Java code page.
	 * 
	 * @param cp - The host code page.
	 * 
	 * @return String - Returns the Java Code Page equivalent for the host code page passed in.
	 */
	public String getCodePage(String cp);
}
