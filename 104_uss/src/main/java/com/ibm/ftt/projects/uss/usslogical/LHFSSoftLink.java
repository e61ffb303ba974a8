package com.ibm.ftt.projects.uss.usslogical;

/**
 * This is the logical representation of a HFS soft link that exists inside a project.
 */
public interface LHFSSoftLink extends LHFSResource {
	/**
	 * A soft link is a plain resource with no children; its states come from the factory as
	 * LHFSSoftLinkState.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
}
