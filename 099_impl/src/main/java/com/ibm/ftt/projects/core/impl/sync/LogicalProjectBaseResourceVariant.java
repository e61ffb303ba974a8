/*
 * Represents the base side of a sync for an offline resource. It wraps the workspace resource and,
 * for files, hands out a BaseStorage over the base resource chosen by SyncUtils. Its content
 * identifier and remote stamp come from the TIMESTAMP_REMOTE persistent property recorded on the
 * resource, with the workspace modification stamp as the fallback.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;

/**
 * IResourceVariant of the base version of an offline resource.
 * The base version is the version of an offline resource at the moment
 * of synchronization.  The base resource is generally the offline resource.
 */
public class LogicalProjectBaseResourceVariant implements IResourceVariant 
{
    public static final String COPY_RIGHT = 
    "  Licensed Materials - "
    + "Property of IBM, 5724-T07, " 
    + "Copyright IBM Corp. 2005 All rights reserved.  "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with IBM Corp."; 
    
	IResource resource = null;
	
	public LogicalProjectBaseResourceVariant(IResource resource)
	{
		this.resource = resource;
	}
	
	public String getName() 
	{
		return resource.getName();
	}

	public boolean isContainer() 
	{
		return resource instanceof IContainer;
	}

	public IStorage getStorage(IProgressMonitor monitor) throws TeamException 
	{
		// Containers have no contents, so they get no storage.
		if (!isContainer())
			return new BaseStorage(SyncUtils.getBaseResource(resource));
		return null;
	}

	public String getContentIdentifier() 
	{
		try
		{
			// If the property was never set, string concatenation gives "Base: null".
			return "Base: " + resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
		}
		catch (CoreException e)
		{
			LogUtil.log(IStatus.ERROR, "Caught exception getting TIMESTAMP_REMOTE property for "
					+ resource.getName(), "com.ibm.ftt.projects.core.impl",e);
			// The local modification stamp stands in when the property cannot be read.
			return "Base: " + resource.getModificationStamp();
		}
	}

	public byte[] asBytes() 
	{
		return null;
	}
	
	public long getRemoteModificationStamp(){
		// -1 is the value the comparator treats as an unreadable stamp, and it is also what comes
		// back if the property read throws.
		long remoteStamp = -1;
		try
		{
			// For an existing resource the recorded remote stamp is parsed from the property text;
			// for a missing one Eclipse reports IResource.NULL_STAMP, which is -1.
			if (resource.exists()) remoteStamp = Long.parseLong(resource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE));
		    else remoteStamp = resource.getModificationStamp();				    
		}
		catch (CoreException e)
		{
			LogUtil.log(IStatus.ERROR, "Caught exception getting TIMESTAMP_REMOTE property for "
					+ resource.getName(), "com.ibm.ftt.projects.core.impl",e);
			return remoteStamp;
		}
		return remoteStamp;
	}

}
