/*
 * Holds one fixed build-level string and returns it from two static accessors, level and
 * getWSABuildLevel, which give the identical constant.
 */
package com.ibm.ftt.core.internal.localstore;

public class BuildInfo {
    public static final String copyright= 
		"Licensed Materials -- Property of Acme Software\n(c) Copyright Acme Software, 2001,2003\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	public static final String fgBuildLevel = "20031112_1345-IFix501";
	
	public static String level() {
		return fgBuildLevel;
	}
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
