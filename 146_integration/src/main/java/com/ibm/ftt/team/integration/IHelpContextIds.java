/*
 * Holds help context id strings, each built by appending a page key to PREFIX.
 */
package com.ibm.ftt.team.integration;

public interface IHelpContextIds {
    
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2020 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The prefix for IDz Remote_ help context ids.
	 */
	public static final String PREFIX = "com.ibm.idz.team.remote.cshelp."; //$NON-NLS-1$
	
	/**
	 * Resolves at compile time to the prefix joined directly with the page key; no separator is
	 * added because the prefix already ends in a dot.
	 */
	public static final String HELP_CONTEXT_PREFERENCE_PAGE = PREFIX + "Team_Remote_Preferences"; //$NON-NLS-1$
	
}
