package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.logical.IRemoteResourceState;


/**
 * Marker type for soft link states; it adds nothing beyond IRemoteResourceState.
 */
public interface ILHFSSoftLinkState extends IRemoteResourceState {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Inc., 5724-T07, Copyright Acme Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

}
