package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.IRemoteProject;

/**
 * This is the logical representation of an HFS project.
 */
public interface LHFSProject extends IRemoteProject, LHFSContainer {
	/**
	 * LHFSProject is a container holding directories and files, and it declares its own COPY_RIGHT
	 * to hide the ones it inherits.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
