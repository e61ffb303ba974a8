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
 * This is the container state logic for a IRemoteContainer instance.
 */
public abstract class AbstractRemoteContainerState extends AbstractRemoteResourceState implements IRemoteContainerState {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 "
			+ "All rights reserved.  "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP "
			+ "Schedule Contract with IBM Corp.";
            
    /**
     * Invoke exists(IPath) on the physical container and capture the results.
     * @see IRemoteContainerState#doExists(IPath)
     */
    public boolean doExists(IPath path) {
        // This cast needs the physical resource to be an IContainer. A null physical resource
        // reports as not existing.
        IContainer dir = (IContainer)getPhysicalResource();
        if (dir != null) {
            return dir.exists(path);
        }
        else {
			// No physical container; avoid a NullPointerException.
            return false;
        }
    }
    
    /**
     * Invoke findMember(IPath) on the physical container and capture the results.
     * @see IRemoteContainerState#doFindMember(IPath)
     */
    public IAdaptable doFindMember(IPath path) {
        // Unlike doExists(), there is no null check here: a missing physical container causes a
        // NullPointerException.
        IPhysicalContainer dir = (IPhysicalContainer)getPhysicalResource();
        return dir.findMember(path);
    }
    
    /**
     * Invoke findMember(String) on the physical container and capture the results.  The
     * members can return null and that is a legal state. It is the caller's responsibility
     * to detect the null object.
     * 
     * @see IRemoteContainerState#doFindMember(String)
     */
    public IAdaptable doFindMember(String name) {
        // Unlike doExists(), there is no null check here: a missing physical container causes a
        // NullPointerException.
        IPhysicalContainer dir = (IPhysicalContainer)getPhysicalResource();
        return dir.findMember(name);
    }
       
    /**
     * Invoke members() on the physical container and capture the results.  Returns null if
     * there is no physical container.
     * 
     * @see IRemoteContainerState#doMembers()
     */
    public IAdaptable[] doMembers() {
        IContainer dir = (IContainer)getPhysicalResource();
        if (dir != null) {
            return dir.members();
        }
        else {
            // null here means there is no physical container, which is different from an empty
            // array.
            return null;
        }
    }
    
    /**
     * Adds the physical resource of newMember to the member list of the physical container.
     * 
     * @see IRemoteContainerState#doAddMember(ILogicalResource)
     */
    public void doAddMember(ILogicalResource newMember) {
       	// newMember must implement IRemoteResource, or this cast throws ClassCastException.
       	IRemoteResourceState newState = ((IRemoteResource)newMember).getState();
        IPhysicalResource newRes = newState.getPhysicalResource();
        IContainer dir = (IContainer)getPhysicalResource();
        if (dir != null) {
            List memberList = dir.getMembers();
            // The lock is on the container's own member list, so this add is serialized with other
            // code that synchronizes on the same list.
            synchronized(memberList) {
                // No duplicate check is made, so adding the same member twice puts it in the list
                // twice.
                memberList.add(newRes);
            }
        }
    }
        
    /**
     * This method removes all references to the specified resource from the work area.  It does not
     * physically delete the resource.
     * 
     * @see IRemoteContainerState#doRemoveMember(ILogicalResource)
     */
    public void doRemoveMember(ILogicalResource member) {
        // member must implement IRemoteResource, or this cast throws ClassCastException.
        IRemoteResourceState memberState = ((IRemoteResource)member).getState();
        IPhysicalResource res = memberState.getPhysicalResource();
        IContainer dir = (IContainer)getPhysicalResource();
        if (dir != null) {
            List memberList = dir.getMembers();
            synchronized(memberList) {
                // List.remove(Object) removes only the first matching entry, so a duplicate added
                // twice leaves one copy behind.
                memberList.remove(res);
            }
        }
    }
}
