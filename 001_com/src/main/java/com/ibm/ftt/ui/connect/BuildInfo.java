package com.ibm.ftt.ui.connect;

public class BuildInfo {
	public static final String copyright = "Licensed Materials -- Property of Northwind Systems\n" + //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
                                       "(c) Copyright Northwind Systems, 2001,2003\n"  + //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
						               "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$

    /**
     * Build level string; getWSABuildLevel returns the same literal, so both must be changed
     * together to stay in step.
     */
    public static final String fgBuildLevel = "20031112_1345-IFix501"; //$NON-NLS-1$

    /**
     * Returns the constant above, so it always matches fgBuildLevel.
     */
    public static String level() { return fgBuildLevel; }
	
	/*
	 * Return the WSA build level
	 */
	public static String getWSABuildLevel() {
		return "20031112_1345-IFix501"; //$NON-NLS-1$ 
	}
}
