package com.ibm.ftt.projects.core.sync;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import org.eclipse.core.resources.IResource;

/**
 * The part of a state map relating to a single logical resource, containing
 * the online and offline information for that logical resource.
 * 
 */
public interface IStateMapEntry {

	/**
	 * Copyright notice.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	/**
	 * The logical resource of the state map entry that is the parent of the logical
	 * resource corresponding to the key to this state map entry.
	 * @return The parent logical resource stored in this state map entry.
	 */
	public ILogicalResource getLogicalParent();
	
	/**
	 * The logical resource of the state map entry that is the parent of the logical
	 * resource corresponding to the key to this state map entry.
	 * @param logicalParent The parent logical resource for this state map entry.
	 */
	public void setLogicalParent(ILogicalResource logicalParent);

	/**
	 * The local resource as currently stored in this state map entry.
	 * @return The local resource portion of this state map entry.
	 */
	public IResource getOfflineResource();
	
	/**
	 * Sets the local resource in this state map entry.
	 * @param offlineResource The local resource to change in this state map entry.
	 */
	public void setOfflineResource(IResource offlineResource);

	/**
	 * The physical resource as currently stored in this state map entry.
	 * @return The physical resource portion of this state map entry.
	 */
	public IPhysicalResource getOnlineResource();
	
	/**
	 * Sets the physical resource in this state map entry.
	 * @param onlineResource The physical resource to change in this state map entry.
	 */
	public void setOnlineResource(IPhysicalResource onlineResource);
	
	/**
	 * Returns <code>true</code> if this entry is stale.
	 * @return <code>true</code> if entry is stale.
	 */
	public boolean isStale();
	
	/**
	 * Sets whether this entry is stale.
	 * @param isStale Sets the entry as stale.
	 */
	public void setStale(boolean isStale);
}
