package com.ibm.ftt.ui.utils.resource;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Update the remote flags of each visited resource according to the
 * action type given.
 */
public class UpdateRemoteFlagsVisitor implements IResourceVisitor {
	
	// Copyright Header
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	// action types
	public static final int REMOTE_AND_CONNECTED = 1;
	/**
	 * Any other action value leaves the flags as they are, because the switch has no default.
	 */
	public static final int LOCAL_ARTIFACT       = 2;
	
	// action being performed
	private int actionType;
	
	public UpdateRemoteFlagsVisitor(int actionType) {
		this.actionType = actionType;
	}
	
	/**
	 * Resources must be org.eclipse.core.internal.resources.Resource instances, or the casts throw
	 * ClassCastException.
	 */
	public boolean visit(IResource resource) throws CoreException {
		
		// update the remote flags of the resource
		switch (actionType) {
		case REMOTE_AND_CONNECTED:
			((Resource)resource).setRemoteRemote(true, 0, null);
			((Resource)resource).setRemoteLocal(false, 0, null);
			break;
		case LOCAL_ARTIFACT:
			((Resource)resource).setRemoteRemote(false, 0, null);
			((Resource)resource).setRemoteLocal(false, 0, null);
			break;
		}
		
		// Always continues into children, so the flags are applied to the whole visited tree.
		return true;
	}

}
