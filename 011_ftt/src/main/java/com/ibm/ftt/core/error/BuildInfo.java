package com.ibm.ftt.core.error;

/**
 * A class which contains informations 
 * about current build such as build level.
 * This information is available also from 
 * the plugin.xml, but is needed in the running code
 * as well.  
 */
public class BuildInfo {


	public static final String copyright = "Licensed Materials -- Property of IBM\n" +
	"(c) Copyright International Business Machines Corporation, 2001,2003\n" +  
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The value is built by concatenation, so this line is the only place the level is set;
	 * level() and getWSABuildLevel() both return it unchanged.
	 */
	public static final String fgBuildLevel = "20031112_1345"+"-IFix"+"5"+"01";
	

	/**
    * @return Returns the buildLevel.
	 */
	public static String level() {
		return fgBuildLevel;
	}
	
	/**
	 * Same value as level(), kept as a second name for callers that ask for the WSA build level.
	 */
	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
