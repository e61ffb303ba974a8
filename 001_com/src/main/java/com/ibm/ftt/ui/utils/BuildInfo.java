package com.ibm.ftt.ui.utils;

public class BuildInfo {
	/**
	 * Build label returned by both level() and getWSABuildLevel(), so changing it changes both.
	 */
	public static final String fgBuildLevel= "20031112_1345-IFix501"; //$NON-NLS-1$
	
	public static String level() {
		return fgBuildLevel;
	}

	public static final String copyright = "Licensed Materials -- Property of ExampleCo\n" + //$NON-NLS-1$
	"(c) Copyright ExampleCo, 2001,2003\n" + //$NON-NLS-1$
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo."; //$NON-NLS-1$

	/**
	* Returns the build label (timestamp) used to build and deliver the WSA UI.
	**/
	public static String getWSABuildLevel()
	{
		return fgBuildLevel;
	}
}
