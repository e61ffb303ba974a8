/*
 * Holds a fixed build-level string and a notice text as constants; level() and getWSABuildLevel()
 * both return fgBuildLevel unchanged, so callers may use either one.
 */
package com.ibm.ftt.ui.views.generator;

public class BuildInfo {
	public static final String fgBuildLevel = "20031112_1345-IFix501"; //$NON-NLS-1$
	
	public static final String copyright= "Licensed Materials -- Property of Acme\n" + //$NON-NLS-1$
						"(c) Copyright Acme, 2001,2003\n" + //$NON-NLS-1$
						"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme."; //$NON-NLS-1$
	public static String level() {
		return fgBuildLevel;
	}
	
	public static String getWSABuildLevel() {
		return( fgBuildLevel );		
	}
	
}
