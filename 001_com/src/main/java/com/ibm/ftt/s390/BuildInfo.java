package com.ibm.ftt.s390;

/**
 * Build information
 */

public class BuildInfo {

    public static final String copyright = "Licensed Materials -- Property of Acme Systems\n" + //$NON-NLS-1$
            "(c) Copyright Acme Systems, 2001,2003\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$

    /**
     * Both accessors below return this value unchanged.
     */
    public static final String fgBuildLevel = "20031112_1345-IFix501"; //$NON-NLS-1$	
    public static String level() {
    	return fgBuildLevel;
    }

	public static String getWSABuildLevel() {
		return fgBuildLevel;
	}
}
