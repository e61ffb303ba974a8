package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.Date;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;

/**
 * IResourceVariant of the remote version of an offline resource.
 * The remote version is the version of an offline resource at the moment
 * of synchronization.  The remote resource is the online resource that
 * corresponds 1-1 with the offline resource.
 */
public class LogicalProjectRemoteResourceVariant implements IResourceVariant 
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	protected IPhysicalResource physicalResource = null;
	
	public LogicalProjectRemoteResourceVariant(IPhysicalResource resource)
	{
		this.physicalResource = resource;
	}
	
	public String getName() 
	{
		return physicalResource.getName();
	}

	public boolean isContainer() 
	{
		return physicalResource instanceof IPhysicalContainer;
	}

	public IStorage getStorage(IProgressMonitor monitor) throws TeamException 
	{
		// A new storage is built, and the remote file copied, on every call.
		return new CachedRemoteStorage(physicalResource, monitor);
	}

	public String getContentIdentifier() 
	{
		// The content identifier is the remote modification time shown as a date string.
		return new Date(getModificationStamp()).toString();
	}

	public byte[] asBytes() 
	{
		return null;
	}
	
	public long getModificationStamp(){
		return this.physicalResource.getModificationStamp();
	}

}
