package com.ibm.ftt.projects.core.logical;

/**
 * Defines a build command for the Logical Project Model.  A Build Command
 * is used to designate the Builder to be invoked on a build request.
 * 
 */
public interface LogicalProjectBuildCommand extends IBuildCommand {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

}
