/*
 * Declares one callback through which an implementer receives an ILanguageManager to act on.
 */
package com.ibm.ftt.core.language.manager;

public interface ILanguageRegistry {

	public static final String COPY_RIGHT=
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2004 All rights reserved. "
		+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
				"GSA ADP Schedule Contract with IBM Corp."; 
	
	/**
	 * The manager comes from the caller; nothing here limits null or repeated calls.
	 */
	public void register(ILanguageManager languageManager);
}
