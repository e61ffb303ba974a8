package com.ibm.ftt.projects.uss.usslogical;

/**
 * This interface represents the state of an LHFSProject.
 * 
 */
public interface LHFSProjectState {
	/**
	 * Base project state; it declares no members beyond this notice, and the online and offline
	 * states add the real behaviour.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
			"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
