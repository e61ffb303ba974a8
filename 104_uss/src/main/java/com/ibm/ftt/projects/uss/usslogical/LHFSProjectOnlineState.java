package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;

/**
 * This interface represents the state of an LHFSProject when the project is online.
 */
public interface LHFSProjectOnlineState extends LHFSProjectState, IRemoteProjectOnlineState {
	/**
	 * This state extends both LHFSProjectState and the core online state, so it can be used where
	 * either type is expected.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
