package com.ibm.ftt.projects.core.impl.filesystem.sync;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.net.URI;
import java.util.Date;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.core.TeamException;
import org.eclipse.team.core.variants.IResourceVariant;

/**
 * Implementation of the Sync Remote variant for Logical FS resources.
 */
public class LogicalFSRemoteResourceVariant implements IResourceVariant {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Inc. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Inc.";  

	// The logical resource that the EFS resource links to.
	protected ILogicalResource logicalResource = null;

	// The EFS resource we are tracking
	protected IResource efsResource;
	
	// The location of the efsResource
	protected URI efsURI;
	
	// The IFileStore for the efsResource 
	protected IFileStore efsFileStore;

	/**
	 * Constructor
	 */
	public LogicalFSRemoteResourceVariant(IResource efsResource) {
		this.efsResource = efsResource;
	}

	/**
	 * Method getName
	 * @return String
	 */
	public String getName() {
		return efsResource.getName();
	}
	
	
	/**
	 * Method isContainer
	 * @return Returns the boolean
	 */
	public boolean isContainer() {
		return efsResource instanceof IContainer;
	}

	/**
	 * Method getStorage 
	 * @return Returns the IStorage
	 * @throws TeamException
	 */
	public IStorage getStorage(IProgressMonitor progress) throws TeamException {
		IStorage storage = new LogicalFSCachedRemoteStorage(efsResource,progress);
		return  storage;
	}

	/**
	   * @see org.eclipse.team.core.variants.IResourceVariant#getContentIdentifier()
	   */
	public String getContentIdentifier() {
		// With no online resource the stamp is -1, shown as a date just before the epoch.
		return new Date(getModificationStamp()).toString();
	}

	public long getModificationStamp() {
		long modificationStamp = -1;
		
		// The lookup happens on every call, so the value reflects the current remote state and may
		// be costly.
		IPhysicalResource pResource = LogicalFSSyncUtils.getMissingOnlineResource(efsResource);
		if (pResource != null) {
			modificationStamp = pResource.getModificationStamp();
		}
		return modificationStamp;
	}

	/**
	 * Method asBytes
	 * @see org.eclipse.team.core.variants.IResourceVariant#asBytes()
	 */
	public byte[] asBytes() {
		// Binary serialization is not supported
		return null;
	}
}
