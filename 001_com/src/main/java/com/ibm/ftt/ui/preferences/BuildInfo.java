package com.ibm.ftt.ui.preferences;

/**
 * Simple class for retrieving the build level.
 * 
 * This class is not internationalized
 */
public class BuildInfo 
{

	public static final String copyright = "Licensed Materials -- Property of Example Software Ltd.\n(c) Copyright Example Software Ltd., 2001,2003\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Software Ltd.";

	public static final String fgBuildLevel = "20031112_1345-IFix501";
	
	/**
	 * Retrieve just the build level
	 */
	public static String level()
	{
		return fgBuildLevel;
	}

	/**
	 * Returns the same value as level(), so both callers always see one build level string.
	 */
	public static String getWSABuildLevel()
	{
		return fgBuildLevel;
	}
}
