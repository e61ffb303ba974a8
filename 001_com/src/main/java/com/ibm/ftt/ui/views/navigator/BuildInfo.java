package com.ibm.ftt.ui.views.navigator;

public class BuildInfo {

	public static final String copyright =   
		"Licensed Materials -- Property of IBM" + "\n" +
		"(c) Copyright International Business Machines Corporation, 2001,2003" + "\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * The build level string is returned by both level() and getWSABuildLevel(), so both always
	 * agree.
	 */
	public static final String fgBuildLevel = "20031112_1345-IFix501";
	
	public static String level() {
		return fgBuildLevel;
	}

	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
