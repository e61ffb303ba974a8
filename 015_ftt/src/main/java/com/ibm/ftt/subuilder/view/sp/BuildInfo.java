package com.ibm.ftt.subuilder.view.sp;

/**
 * Holds the build level and copyright information.
 */

public class BuildInfo {

	/**
	 * The same string is returned by both level() and getWSABuildLevel(), so the two accessors
	 * cannot report different builds.
	 */
	public static final String fgBuildLevel =
		"20030822_1915-WB211-AD-V511S-W5";
	public static String level() { return fgBuildLevel; }
	public static String getWSABuildLevel() { return fgBuildLevel; }

	public static final String copyright =
		"Licensed Materials -- Property of Acme Widgets\n"+
		"(c) Copyright Acme Widgets, 2001,2003\n"+
		"US Government Users Restricted Rights - Use, duplication or disclosure "+
		"restricted by GSA ADP Schedule Contract with Acme Widgets.";


}
