package com.ibm.ftt.common.language.manager.contentassist;

import org.eclipse.osgi.util.NLS;

/**
 * This error will be thrown whenever a bug of this plugin is detected.
 */
public class ApplicationAssertionError extends Error
{
	/**
	 * Kept as a public constant so the notice is carried in the compiled class.
	 */
	public final static String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$ 
			+ "Copyright IBM Corp. 2001, 2002 All rights reserved. " //$NON-NLS-1$ 
			+ " US Government Users Restricted Rights - Use, duplication or" //$NON-NLS-1$ 
			+ " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 

	/**
	 * Empty constructor
	 */
	public ApplicationAssertionError()
	{
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param messageKey, the message pattern
	 * @param variablePart, actual parameters, if any, to be inserted within the pattern
	 */
	public ApplicationAssertionError(String messageKey, String[] variablePart)
	{
		// The messageKey is used directly as the NLS pattern, so callers pass the already
		// localized pattern (for example a Messages field), not a key to look up; {0}, {1} and so
		// on are filled from variablePart.
		super(NLS.bind(messageKey, variablePart));
	}
}
