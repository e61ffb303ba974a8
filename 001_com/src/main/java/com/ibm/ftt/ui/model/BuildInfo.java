package com.ibm.ftt.ui.model;

/**
 * Build information.
 */

public class BuildInfo {
	public static final String fgBuildLevel = "20031112_1345-IFix501";
	public static final String copyright = "Licensed Materials -- Property of Example Corp.\n" +
	"(c) Copyright Example Corp., 2001,2003\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
		/**
	 * Returns the build number.
	 */
	public static String level() {
		return fgBuildLevel;
	}
	
	
	/**
	 * Returns the build number.
	 */
	public static String getWSABuildLevel() {
		// Returns the same constant as level(), so both accessor names always report one build
		// level.
		return fgBuildLevel; 
	}	
}
