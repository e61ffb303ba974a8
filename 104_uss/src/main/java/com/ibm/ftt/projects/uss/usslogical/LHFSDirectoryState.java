package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.IRemoteContainerState;

/**
 * This interface represents the state of an LHFSDirectory.
 */
public interface LHFSDirectoryState extends IRemoteContainerState {
	
	/**
	 * Each interface redeclares COPY_RIGHT, so a plain reference to it from a class that
	 * implements several of these interfaces would be ambiguous.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
