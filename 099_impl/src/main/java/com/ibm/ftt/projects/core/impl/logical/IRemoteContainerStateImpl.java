/*
 * Carries out directory-style operations for a remote resource state by delegating to the physical
 * container returned by getPhysicalResource. Existence checks and member listing return false and
 * null when no physical resource is attached. Adding and removing members edit that container's
 * member list directly while holding the list's lock, and do nothing when there is no physical
 * resource.
 */
package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;

/**
 * An implementation of the model object '<em><b>Dir State</b></em>'.
 */
public abstract class IRemoteContainerStateImpl extends IRemoteResourceStateImpl implements IRemoteContainerState {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 0000-X00, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";
	
	public boolean doExists(IPath path)
	{
		IContainer dir = (IContainer) getPhysicalResource(); 
		if(dir!= null){
			return dir.exists(path);
		} else
			return false;
	}

	public IAdaptable doFindMember(IPath path)
	{
		// Unlike doExists, there is no null check here, so the physical resource must already be
		// set and must be an IPhysicalContainer.
		IPhysicalContainer dir = (IPhysicalContainer) getPhysicalResource();
		return dir.findMember(path);	
	}

	public IAdaptable doFindMember(String name)
	{
		IPhysicalContainer dir = (IPhysicalContainer) getPhysicalResource();
		return dir.findMember(name);
	}	

	public IAdaptable[] doMembers()
	{			
		IContainer dir = (IContainer) getPhysicalResource(); 
		if(dir!= null){
			return dir.members();
		} else
			return null;
	}
	
	public void doAddMember(ILogicalResource newMember)
	{
		// The member must be an IRemoteResource. The list receives the physical resource taken
		// from the member's state, not the logical member itself.
		IRemoteResourceState newState = ((IRemoteResource)newMember).getState();
		IPhysicalResource newRes = newState.getPhysicalResource();
		
		IContainer dir = (IContainer) getPhysicalResource();
		if(dir != null){
			List memberList = dir.getMembers();
			// The lock is taken on the list object itself, so other code that synchronizes on the
			// same list never sees the add half done.
			synchronized(memberList){
				memberList.add(newRes);
			}
		}
	}

	public void doRemoveMember(ILogicalResource member)
	{
		IRemoteResourceState memberState = ((IRemoteResource)member).getState();
		IPhysicalResource res = memberState.getPhysicalResource();
		
		IContainer dir = (IContainer) getPhysicalResource();
		if(dir != null){
			List memberList = dir.getMembers();
			synchronized(memberList){
				// List.remove(Object) drops the first entry equal to res and leaves the list
				// unchanged when res is not present.
				memberList.remove(res);
			}
		}
	}
}
