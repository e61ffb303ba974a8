package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

/**
 * Applies container operations to the physical resource behind a remote container; most methods
 * check for a null physical resource first.
 */
public class IRemoteContainerStateImpl extends IRemoteResourceStateImpl implements IRemoteContainerState {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 " +  "All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$	
	/**
	 * Returns whether a member with the given path exists in this remote container.
	 * @param path
	 * @return boolean
	 */
	public boolean doExists(IPath path){
		// access the file handle for this resource
		IContainer dir = (IContainer)getPhysicalResource();
		if (dir != null) {
			return dir.exists(path);
		}
		return false;
	}

	/**
	 * Finds a member of this remote container with the given path
	 * @param path
	 * @return IAdaptable
	 */
	public IAdaptable doFindMember(IPath path){
		// Unlike doExists, this does not check for null, so it throws NullPointerException when no
		// physical resource is set.
		IPhysicalContainer dir = (IPhysicalContainer)getPhysicalResource();
		return dir.findMember(path);
	}

	/**
	 * Finds a member of this remote container with the given name
	 * @param name
	 * @return IAdaptable
	 */
	public IAdaptable doFindMember(String name){
		IPhysicalContainer dir = (IPhysicalContainer)getPhysicalResource();
		return dir.findMember(name);
	}

	/**
	 * Returns all members of this container.
	 * @return IAdaptable[]
	 */
	public IAdaptable[] doMembers() {
		IContainer dir = (IContainer)getPhysicalResource();
		if (dir != null) {
			return dir.members();
		}
		// A null result means there is no physical resource, which is different from an empty
		// container.
		return null;
	}

	/**
	 * The member must be an IRemoteResource or the cast fails; the change edits the physical
	 * member list in memory only.
	 */
	public void doAddMember(ILogicalResource newMember){
		IRemoteResourceState newState = ((IRemoteResource)newMember).getState();
		IPhysicalResource newRes = newState.getPhysicalResource();
		IContainer dir = (IContainer)getPhysicalResource();
		if (dir != null) {
			dir.getMembers().add(newRes);
		}
	}

	/**
	 * Removes this member from the physical resource
	 * @precondition None
	 * @param member is the resource to be removed
	 */
	public void doRemoveMember(ILogicalResource member){
		// Removal uses equality on the physical resource, so a member that is not in the list is
		// silently ignored.
		IRemoteResourceState memberState = ((IRemoteResource)member).getState();
		IPhysicalResource res = memberState.getPhysicalResource();
		
		IContainer dir = (IContainer)getPhysicalResource();
		if (dir != null) {
			dir.getMembers().remove(res);
		}
	}
}
