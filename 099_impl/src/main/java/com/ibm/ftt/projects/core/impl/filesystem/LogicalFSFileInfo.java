/*
 * Extends Eclipse's FileInfo so that a missing, zero last-modified time is filled in lazily from
 * the logical resource the info was built for. For an online remote resource, the stamp comes from
 * its cached physical resource, and only when the system is connected and this info is marked as
 * existing. For an offline remote resource, it comes from LogicalFSResourceProperties. For any
 * other resource, it comes from the local file's timestamp on disk. A nonzero result is stored
 * back, so later calls return the superclass value directly.
 */
package com.ibm.ftt.projects.core.impl.filesystem;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.io.File;

import org.eclipse.core.filesystem.provider.FileInfo;
import org.eclipse.core.resources.IResource;

/**
 * This class provides the extension to the Eclipse FileInfo class.
 */
public class LogicalFSFileInfo extends FileInfo {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2010 All rights reserved."+"  US Government Users Restricted Rights - Use, duplication or disclosure restricted" //$NON-NLS-1$ //$NON-NLS-2$
	+" by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	// the logical resource associated with this file info
	ILogicalResource fLogicalResource;
	
	/**
	 * The logical resource may be null, in which case getLastModified returns the superclass value
	 * unchanged.
	 */
	public LogicalFSFileInfo(String name, ILogicalResource logicalResource){
		super(name);
		//keep track of the logical resource - we will use it later
		fLogicalResource = logicalResource;
	}
	
	public long getLastModified(){
		long timeStamp = super.getLastModified();
		// No lookup happens when a stamp is already set or while the logical resource is creating
		// its EFS resource; the raw zero is returned then.
		if (timeStamp == 0 && fLogicalResource!=null && !((AbstractLogicalResource)fLogicalResource).isCreatingEFSResource() ){
			if (fLogicalResource instanceof IRemoteResource)
			{
				IRemoteResourceState state = ((IRemoteResource)fLogicalResource).getState();
				if (state.isOnline())
				{
					IOSImage system = ((IRemoteResource) fLogicalResource).getSystem();								
					// exists() is this info's own flag, which LogicalFSFileStore.fetchInfo
					// refreshes before callers read it.
					if (system.isConnected() && exists()) {
						IPhysicalResource pResource = ((AbstractRemoteResourceState) state).getCachedPhysicalResource();
						if (pResource != null && pResource.exists())
							timeStamp = pResource.getModificationStamp(false);
					}
				}
				else
				{
					// Offline resources are read from the stored properties, since no live
					// physical resource is consulted here.
					LogicalFSResourceProperties store = LogicalFSResourceProperties.INSTANCE;
					timeStamp = store.getModificationStamp(fLogicalResource);
				}		
			}
			else
			{
				IResource localResource = ((AbstractRemoteResource) fLogicalResource).getLocalFile();	
				if (localResource!=null){
					// File.lastModified returns 0 for a missing file, which leaves the stamp
					// uncached below.
					File baseFile = new File(localResource.getLocation().toOSString());
					timeStamp = baseFile.lastModified();
				}
			}
			// Caching only nonzero values means a failed lookup is retried on the next call
			// instead of freezing at zero.
			if (timeStamp !=0)
				super.setLastModified(timeStamp);
		}
		return timeStamp;
	}
}
