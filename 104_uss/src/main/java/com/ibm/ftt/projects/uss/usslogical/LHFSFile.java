package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.ILogicalFile;

/**
 * This is the logical representation of an HFS file that exists inside a project.
 */
public interface LHFSFile extends ILogicalFile, LHFSResource {
	/**
	 * LHFSFile inherits COPY_RIGHT twice, through LHFSResource and from this declaration, and this
	 * declaration hides the inherited copies.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
