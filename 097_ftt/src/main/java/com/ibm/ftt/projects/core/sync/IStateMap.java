package com.ibm.ftt.projects.core.sync;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Map;

import org.eclipse.core.resources.IResource;

/**
 * General contract for an online/offline "state map", mapping logical resources
 * to physical (online) and local (offline/workstation) resources.
 * 
 */
public interface IStateMap extends Map {
	
	/**
	 * Copyright notice.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

	/**
	 * Add a new entry to the map for the logicalResource key.
	 * @param logicalResource The key to add to or retrieve from the state map. 
	 * @param logicalParent The logical parent resource of the logical resource input to this method.
	 * @param onlineResource The physical resource equivalent of the logical resource.
	 * @param offlineResource The local resource equivalent of the logical resource.
	 * @return The reference to the included resources for the logicalResource key in the state map.
	 */
	public IStateMapEntry put(ILogicalResource logicalResource, ILogicalResource logicalParent, IPhysicalResource onlineResource, IResource offlineResource);
	
	/**
	 * Retrieves the reference to the included resources for the logicalResource key.
	 * @param logicalResource The key to the state map.
	 * @return The reference to the included resources for the logicalResource key.
	 */
	public IStateMapEntry get(ILogicalResource logicalResource);
	
		
	/**
	 * Add the parent logical resource for the logicalResource key to the state map.
	 * @param logicalResource The key to the state map.
	 * @param parent The logical parent resource associated with the logicalResource key.
	 * @return The logical parent resource that was stored for the logicalResource key, if one existed.
	 */
	public ILogicalResource putParent(ILogicalResource logicalResource, ILogicalResource parent);
	
	/**
	 * Retrieves the logical parent associated with the logicalResource key from the state map.
	 * @param logicalResource The key to the state map.
	 * @return The logical parent associated with the logicalResource key.
	 */
	public ILogicalResource getParent(ILogicalResource logicalResource);
	
	
	/**
	 * Add the physical resource (online resource) reference for the logicalResource key to the state map.
	 * @param logicalResource The key to the state map.
	 * @param onlineResource The physical resource associated with the logicalResource key.
	 * @return The physical resource that was stored for the logicalResource key, if one existed.
	 */
	public IPhysicalResource putOnlineResource(ILogicalResource logicalResource, IPhysicalResource onlineResource);
	
	/**
	 * Retrieves the online resource associated with the logicalResource key from the state map.
	 * @param logicalResource The key to the state map.
	 * @return The physical resource (online resource) associated with the logicalResource key.
	 */
	public IPhysicalResource getOnlineResource(ILogicalResource logicalResource);
	
		
	/**
	 * Add the local resource (offline resource) reference for the logicalResource key to the state map.
	 * @param logicalResource The key to the state map.
	 * @param offlineResource The local resource associated with the logicalResource key.
	 * @return The local resource that was stored for the logicalResource key, if one existed.
	 */
	public IResource putOfflineResource(ILogicalResource logicalResource, IResource offlineResource);
	
	/**
	 * Retrieves the offline resource associated with the logicalResource key from the state map.
	 * @param logicalResource The key to the state map.
	 * @return The local resource (offline resource) associated with the logicalResource key.
	 */
	public IResource getOfflineResource(ILogicalResource logicalResource);
	
}
