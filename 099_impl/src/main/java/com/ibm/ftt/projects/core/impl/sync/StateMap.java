/*
 * Keeps per-logical-resource sync state in a HashMap, each value a StateMapEntry holding a logical
 * parent, an online resource and an offline resource. The typed put replaces the whole entry, and
 * get never returns null. The putParent, putOnlineResource and putOfflineResource methods change
 * one part of an entry and keep the other two, each returning the value it replaced, or null when
 * the key was new.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.projects.core.sync.IStateMapEntry;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.HashMap;

import org.eclipse.core.resources.IResource;

/**
 * Map of logical resource <-> state.
 */
public class StateMap extends HashMap implements IStateMap
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	public StateMap() 
	{
	}

	public IStateMapEntry put(ILogicalResource logicalResource,
			ILogicalResource parent, IPhysicalResource onlineResource,
			IResource offlineResource) 
	{

		// Read before overwriting so it can be returned only when it is a StateMapEntry; any other
		// stored value gives null.
		Object oldEntry = super.get(logicalResource);
		// This resolves to HashMap's two-argument put, since the four-argument form is the only
		// typed overload here.
		put(logicalResource, new StateMapEntry(parent, onlineResource,
				offlineResource));
		if (oldEntry instanceof StateMapEntry)
			return (IStateMapEntry)oldEntry;
		return null;
	}

	public IStateMapEntry get(ILogicalResource logicalResource) 
	{
		Object obj = super.get(logicalResource);
		// Missing keys and values of other types both yield a new blank entry that is not stored,
		// so setters called on it change nothing in the map.
		if (obj == null) 
			obj = new StateMapEntry(null, null, null);
		else if (!(obj instanceof StateMapEntry)) 
			obj = new StateMapEntry(null, null, null);
		return (IStateMapEntry) obj;
	}

	public ILogicalResource putParent(ILogicalResource logicalResource,
			ILogicalResource parent) 
	{
		// Membership is tested on the key set because get cannot tell a missing key from a blank
		// entry.
		if (this.keySet().contains(logicalResource)) 
		{
			IStateMapEntry entry = get(logicalResource);
			ILogicalResource oldParent = entry.getLogicalParent();
			entry.setLogicalParent(parent);
			// Putting the entry back is what saves the change when get handed out a fresh blank
			// entry for a non-StateMapEntry value.
			put(logicalResource,entry);
			return oldParent;
		}
		// A new key gets an entry with only the parent set, and null comes back as the previous
		// parent.
		put(logicalResource, new StateMapEntry(parent, null, null));
		return null;
	}

	public ILogicalResource getParent(ILogicalResource logicalResource) 
	{
		// Unknown resources give a null parent rather than an exception.
		return get(logicalResource).getLogicalParent();
	}
	public IPhysicalResource putOnlineResource(ILogicalResource logicalResource,
			IPhysicalResource onlineResource) 
	{
		if (this.keySet().contains(logicalResource)) 
		{
			IStateMapEntry entry = get(logicalResource);
			IPhysicalResource oldOnline = entry.getOnlineResource();
			entry.setOnlineResource(onlineResource);
			put(logicalResource,entry);
			return oldOnline;
		}
		// Same pattern as putParent: an existing entry keeps its parent and offline resource, and
		// a new key gets only the online resource.
		put(logicalResource, new StateMapEntry(null, onlineResource, null));
		return null;
	}

	public IPhysicalResource getOnlineResource(ILogicalResource logicalResource) 
	{
		return get(logicalResource).getOnlineResource();
	}

	public IResource putOfflineResource(ILogicalResource logicalResource,
			IResource offlineResource) 
	{
		if (this.keySet().contains(logicalResource)) 
		{
			IStateMapEntry entry = get(logicalResource);
			IResource oldOffline = entry.getOfflineResource();
			entry.setOfflineResource(offlineResource);
			put(logicalResource,entry);
			return oldOffline;
		}
		// A new key gets an entry with only the offline resource; existing entries keep their
		// parent and online resource.
		put(logicalResource, new StateMapEntry(null, null, offlineResource));
		return null;
	}

	public IResource getOfflineResource(ILogicalResource logicalResource) 
	{
		return get(logicalResource).getOfflineResource();
	}
}
