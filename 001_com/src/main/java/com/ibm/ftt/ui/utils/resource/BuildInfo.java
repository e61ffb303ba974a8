package com.ibm.ftt.ui.utils.resource;

/**
 * This class keeps the informations related to this build.
 *
 */
public class BuildInfo {
	
	/**
	 * Copyrights informations.
	 */
	public static final String copyright =
		"Licensed Materials -- Property of IBM\n" +
		"(c) Copyright International Business Machines Corporation, 2001,2003\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final String fgBuildLevel = "20031112_1345-IFix501"; //$NON-NLS-1$
	
	/**
	 * Returns the level of this build.
	 */
	public static String level() {
		// Both accessors return the same constant, so callers of either see the identical build
		// level string.
		return fgBuildLevel;
	}
	/**
	 * Returns the level of this build.
	 */
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
