package com.ibm.ftt.ui.validation;

public class BuildInfo {

public static String level() {	
		return fgBuildLevel;
}	

/**
 * Gives the same result as level(), so either accessor can be used.
 */
public static String getWSABuildLevel() {
		return fgBuildLevel;
}	

public static final String copyright = 
	"Licensed Materials -- Property of Example Vendor\n" +
	"(c) Copyright Example Vendor Company, 2001,2003\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co.";

public static final String fgBuildLevel = "20031112_1345-IFix501"; //$NON-NLS-1$

}
