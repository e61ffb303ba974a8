/*
 * Wraps the locally stored base copy of a Logical FS resource as a team sync resource variant. The
 * constructor resolves the base File from the EFS resource. Name, container flag, storage and
 * content identifier all come from that File. The remote modification stamp instead comes from a
 * persistent property on the EFS resource, and the base-versus-remote compare in
 * LogicalFSResouceVariantComparator reads it.
 */
package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.logical.CoreProjectsPlugin;

import java.io.File;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;

/**
 * Simple implementation of IResourceVariant for base resources
 */
public class LogicalFSBaseResourceVariant implements IResourceVariant {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";
	
	private File _baseResource = null;
	private IResource _efsResource = null;
	
	/**
	 * Ctor
	 * @param efsResource - Logical FS resource to retrieve Base remote resource for
	 */
	public LogicalFSBaseResourceVariant(IResource efsResource)
	{
		_efsResource = efsResource;
		// The base file is looked up once here, so every later call reads this same File rather
		// than resolving it again.
		_baseResource = LogicalFSSyncUtils.getBaseResource(efsResource);
	}

	/**
	 * @see org.eclipse.team.core.variants.IResourceVariant#getName()
	 */
	public String getName() {
		return _baseResource.getName();
	}
	
	
	/**
	 * @see org.eclipse.team.core.variants.IResourceVariant#isContainer()
	 */
	public boolean isContainer() {
		return _baseResource.isDirectory();
	}
	
	
	/**
	 * @see org.eclipse.team.core.variants.IResourceVariant#getStorage(IProgressMonitor)
	 */
	public IStorage getStorage(IProgressMonitor progress) throws TeamException {
		// Directories have no readable content, so only files get a LogicalFSBaseStorage and
		// containers yield null.
		if (!isContainer())
			return new LogicalFSBaseStorage(_baseResource);
		else return null;
	}
	
	
	/**
	  * @see org.eclipse.team.core.variants.IResourceVariant#getContentIdentifier()
	 */
	public String getContentIdentifier() {
		// The identifier follows the base file's last-modified time; File.lastModified returns 0
		// for a missing file, giving "Base: 0".
		return "Base: " + _baseResource.lastModified();
	}
	
	
	/**
	 * @see org.eclipse.team.core.variants.IResourceVariant#asBytes()
	 */
	public byte[] asBytes() {
		return null;
	}


	/**
	 * Get the remote resource time stamp
	 * @return Remote resource time stamp
	 */
	public long getRemoteModificationStamp() {
		
		long ts;
			
		try {
			// The property holds the remote stamp as a decimal string, so "12345" parses to
			// 12345L.
			String timeStamp = _efsResource.getPersistentProperty(CoreProjectsPlugin.TIMESTAMP_REMOTE);
			if (timeStamp != null)
			{
				Long tsl = Long.parseLong(timeStamp);
				ts = tsl.longValue();
			}
			else { 
				LogUtil.log(IStatus.ERROR, "Found null TIMESTAMP_REMOTE property for " + _efsResource.getName(),
						"com.ibm.ftt.projects.core.impl");
				// -1 marks a missing stamp, and the comparator counts -1 as equal, so a missing
				// property never reports a remote change.
				ts = -1;
			}
		} catch (CoreException e) {
			LogUtil.log(IStatus.ERROR, "Caught exception getting TIMESTAMP_REMOTE property for " + _efsResource.getName(),"com.ibm.ftt.projects.core.impl",e);
			ts = -1;					
		}			
		
		return ts;
	}
}
