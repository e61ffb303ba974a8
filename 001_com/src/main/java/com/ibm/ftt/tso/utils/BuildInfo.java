package com.ibm.ftt.tso.utils;

/**
 * This class is responsible for keeping track of the build level and licensing agreement text for the application.
 * 
 */

public class BuildInfo
{
	// update the fgBuildLevel value before shipping!!!!
	public static final String fgBuildLevel = "20031112_1345-IFix501";

	//	keeps track of the license text - should probably be in an nls'd propertybundle
	public static final String copyright = "Licensed Materials -- Property of IBM\n" +
			"(c) Copyright International Business Machines Corporation, 2001,2003\n" +
			"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Both accessors return the same constant, so changing fgBuildLevel changes what each of them
	 * reports.
	 */
	public static String level()
	{
		return fgBuildLevel;
	}

	/**
	 * Same value as level(); callers asking for the WSA build level get the shipped build string.
	 */
	public static String getWSABuildLevel()
	{
		return fgBuildLevel;
	}
}
