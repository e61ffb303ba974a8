package com.ibm.ftt.ui.views.systemnavigator;

public class BuildInfo
{
	public final static String copyright =
		"Licensed Materials -- Property of Acme Systems\n(c) Copyright Acme Systems, 2001,2003\n"  //$NON-NLS-1$
	+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems"; //$NON-NLS-1$


	/**
	 * Build identifier returned by level(); getWSABuildLevel returns the same literal, so both
	 * must be changed together.
	 */
	public static final String fgBuildLevel = "20031112_1345-IFix501"; //$NON-NLS-1$
	
	/**
	 * Provides an identifier for this particular build. 
	 *
	 * @return String
	 */
	public static String level() {
		return fgBuildLevel;
	}

	static public String getWSABuildLevel(){
		return "20031112_1345-IFix501"; //$NON-NLS-1$
	}
	
}
