package com.ibm.ftt.projects.core.logical;

/**
 * Registered at the <code>builders</code> extension point.  Defines a Builder of the
 * Logical Layer.  A Logical Layer Builder operates in a specified Layer of the Project.
 * A Logical Layer Builder is a plug-in point for operations to occur during a build process
 * (i.e. Compile, Link, Deploy, etc...)
 * Access is restricted: This class is not intended to be extended or
 * implemented. No external implementers or external subclasses is permitted.*
 *  
 * @deprecated Instead of using this class use {@link AbstractLogicalSubProjectBuilder}
 */
@Deprecated
public abstract class LogicalSubProjectBuilder extends AbstractLogicalSubProjectBuilder {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

}
