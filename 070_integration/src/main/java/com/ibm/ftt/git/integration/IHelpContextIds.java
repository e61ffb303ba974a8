/*
 * Builds help context IDs by appending a topic name to one shared prefix.
 */
package com.ibm.ftt.git.integration;

/**
 * List of help IDs
 *
 */
public interface IHelpContextIds {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public static final String PREFIX = "com.ibm.idz.git.cshelp."; //$NON-NLS-1$

	/**
	 * Resolves to the prefix followed by "Git_Preferences", so changing PREFIX changes this ID
	 * too.
	 */
	public static final String HELP_CONTEXT_PREFERENCE_PAGE = PREFIX + "Git_Preferences"; //$NON-NLS-1$
}
