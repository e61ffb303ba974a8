/*
 * Exposes one fixed build-level string through two static accessors, level() and
 * getWSABuildLevel().
 */
package com.ibm.ftt.builders;

public class BuildInfo 
{	
    public final static String copyright = "Licensed Materials -- Property of IBM\n"
									+ "(c) Copyright International Business Machines Corporation, 2001,2003\n"
									+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    public static final String fgBuildLevel= "20031112_1345-IFix501";

	public static String level() 
	{
		return fgBuildLevel; 
	}
	// Returns the build level tag
	public static String getWSABuildLevel() 
	{
		// Same value as level(), since both read fgBuildLevel, so changing that constant changes
		// both results.
		return fgBuildLevel; 
	}
}
