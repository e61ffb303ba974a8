/*
 * Interface constants, inherited by any implementing class, hold two identifier strings: one under
 * the name PI_PROJECTS and one naming an older local builder.
 */
package com.ibm.ftt.projects.local.core;

public interface ILocalProjectCoreConstants {
	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, "+ //$NON-NLS-1$
	"Copyright IBM Corp. 2005 " + "All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$ //$NON-NLS-2$
	"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Matches this interface's package name without its final ".core" segment.
	 */
	public final static String PI_PROJECTS = "com.ibm.ftt.projects.local"; //$NON-NLS-1$ 
	public final static String OLD_LOCAL_BUILDER_ID = "com.ibm.ftt.ui.views.navigator.pbCobolCompileAndLink"; //$NON-NLS-1$
}
