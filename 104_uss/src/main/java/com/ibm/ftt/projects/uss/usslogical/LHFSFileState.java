package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.IRemoteFileState;

/**
 * This interface represents the state of an LHFSFile.
 */
public interface LHFSFileState extends IRemoteFileState {
	/**
	 * Same notice text as the other usslogical interfaces; the factory creates both online and
	 * offline file states as this type.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 " + //$NON-NLS-1$
	"All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure " + //$NON-NLS-1$
	"restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

}
