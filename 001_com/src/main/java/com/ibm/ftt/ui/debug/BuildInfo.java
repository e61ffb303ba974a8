/*
 * Holds a fixed build-level string; level and getWSABuildLevel both return that same constant.
 */
package com.ibm.ftt.ui.debug;

public class BuildInfo
{
	public static final String copyright = "Licensed Materials -- Property of Acme Software\n"+
	"(c) Copyright Acme Software, 2001,2003\n"+
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";
	public static final String fgBuildLevel = "20031112_1345-IFix501";
	/**
	 * Both accessors return the constant unchanged, so they always agree.
	 */
	public static String level(){
		return fgBuildLevel;
	}

	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
	
}
