/*
 * Walks a resource tree on reconnect and decides for each file whether its local copy is converted
 * back to remote or discarded. The decision uses the timestamp that the disconnect pass stored in
 * the cached path collection. Each visited file is removed from that collection, so after the walk
 * getRemainingCachedFiles holds only entries the walk never reached. Folders are always converted
 * to remote.
 */
package com.ibm.ftt.core.model.disconnect;

import com.ibm.ftt.core.internal.localstore.IRemoteFileSystemResourceManager;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

public class ConnectResourceOverwriteRemoteVisitor implements IResourceVisitor {
	private final static String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme Systems, " //$NON-NLS-1$
		+ "5724-B67, (C) Copyright Acme Systems 2001, 2002" //$NON-NLS-1$
		+ " All rights reserved." //$NON-NLS-1$
		+ "  US Government Users Restricted Rights -" //$NON-NLS-1$
		+ " Use, duplication or disclosure restricted" //$NON-NLS-1$
		+ " by GSA ADP Schedule Contract with Acme Systems."; //$NON-NLS-1$
	/**
	 * May be null. Every use is guarded, and with null the file branch always converts to remote.
	 */
	private ResourcePathCollection cachedFiles;

	public ConnectResourceOverwriteRemoteVisitor(ResourcePathCollection cachedFiles){
		this.cachedFiles = cachedFiles;
	}
	
	public ResourcePathCollection getRemainingCachedFiles(){
		return cachedFiles;
	}

	public boolean visit(IResource resource) throws CoreException {
		
		if(resource.getType() == IResource.FILE){	
			if(!resource.getName().equals(".project") && PBResourceUtils.getResourceUtils().isStoredLocally(resource)) //$NON-NLS-1$
			{   
				// -1 marks that no timestamp was recorded. File modification times are not
				// negative, so a file without a recorded value takes the first convert branch.
				long modifiedTimeAtDisconnect = -1;
				if(cachedFiles != null){
					String timestampString = cachedFiles.getAttribute(resource, "lastModified"); //$NON-NLS-1$
					if(timestampString != null){
						modifiedTimeAtDisconnect = Long.parseLong(timestampString);
					}
				}
				long lastModified = resource.getLocation().toFile().lastModified();

				IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager)((Resource) resource).getLocalManager();
				
				// Example: recorded 1000 and current 1000 means unchanged, so a listed file is
				// discarded. Current 1200 means it was edited, so it is converted.
				if(lastModified > modifiedTimeAtDisconnect){
					manager.convertLocalResourceToRemote(resource,null);
				}else if(cachedFiles != null && cachedFiles.contains(resource)){
					manager.discardLocalResource(resource,null);
				}else{
					manager.convertLocalResourceToRemote(resource,null);
				}
			}	
			
			// Runs for every file, including .project and files not stored locally, so those also
			// drop out of the remaining set.
			if(cachedFiles != null){
				cachedFiles.remove(resource);
			}
		}else if(resource.getType() == IResource.FOLDER){
			IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager)((Resource) resource).getLocalManager();
			manager.convertLocalResourceToRemote(resource,null);
		}
		return true; //always want to check children
	}
}
