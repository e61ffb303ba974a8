/*
 * Supplies a fixed build-level string through two static getters.
 */
package com.ibm.rjm;

public class BuildInfo {
	
	public static final String copyright =
		"Licensed Materials -- Property of Acme\n"+
		"(c) Copyright Acme Limited, 2001,2003\n"+
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	public static final String fgBuildLevel = "20031112_1345-IFix501";
	
	private static final String level = "20031112_1345-IFix501";

    /**
     * Returns the private constant, while getWSABuildLevel returns the public one; both hold the
     * same text, so a change must be made in both.
     */
    public static String level() {
		return level;
	}
	
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
