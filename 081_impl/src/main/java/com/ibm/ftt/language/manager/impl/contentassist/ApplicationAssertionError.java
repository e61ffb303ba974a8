/*
 * Unchecked Error for broken internal assumptions in content assist; the two-argument constructor
 * builds its message with NLS.bind, substituting {0}, {1} and so on in the pattern with the given
 * arguments.
 */
package com.ibm.ftt.language.manager.impl.contentassist;

import org.eclipse.osgi.util.NLS;

public class ApplicationAssertionError extends Error {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	public ApplicationAssertionError()
	{
		super();
	}

	public ApplicationAssertionError(String message, String[] arguments)
	{
		super(NLS.bind(message, arguments));
	}


}
