package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.ILogicalSubProject;

/**
 * This is a logical subProject object that exists inside a project.
 */
public interface LHFSSubProject extends ILogicalSubProject{

	/**
	 * The subproject notice text carries a different year from the other interfaces in this
	 * package.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2007 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
