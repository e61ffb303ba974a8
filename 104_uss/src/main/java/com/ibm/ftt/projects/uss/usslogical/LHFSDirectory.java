package com.ibm.ftt.projects.uss.usslogical;

/**
 * This is the logical representation of an HFS directory that exists inside a project.
 */
public interface LHFSDirectory extends LHFSResource, LHFSContainer {
	/**
	 * Notice repeated here, since LHFSDirectory is both a resource and a container and so inherits
	 * COPY_RIGHT from each parent.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
