package com.ibm.ftt.core.model;

public class BuildInfo {
	/**
	 * The build level of this plug-in.
	 */
	public static final String fgBuildLevel="20031112_1345-IFix501";
	
	
	public static final String copyright =
		"Licensed Materials -- Property of Acme\n" +
		"(c) Copyright Acme Ltd., 2001,2003\n"+
		"US Government Users Restricted Rights - Use, duplication or" +
		" disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	public static String level() { return fgBuildLevel; }
	/**
	 * Gives the same value as level(), so both names always agree.
	 */
	public static String getWSABuildLevel() { return fgBuildLevel; }
	
}
