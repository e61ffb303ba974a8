/*
 * Exposes one build-level string through two static accessors that both return the same constant.
 */
package com.ibm.ftt.util.general;

public class BuildInfo {

	public static String level() {
		return fgBuildLevel;
	}
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}

	/**
	 * This is a compile-time constant, so code that reads the field directly has its value inlined
	 * when that code is compiled.
	 */
	public static final String fgBuildLevel = "20031112_1345-IFix501";

	public static final String copyright =
		"Licensed Materials -- Property of IBM\n"
		+ "(c) Copyright International Business Machines Corporation, 2001,2003\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	

}
