package com.ibm.ftt.ui.utils.resource;

import com.ibm.ftt.ui.views.navigator.PBPlugin;
import com.ibm.ftt.util.general.AbstractValidator;

import org.eclipse.core.internal.localstore.CoreFileSystemLibrary;
import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * Validate that workspace files are in sync with the local file system.
 */
public class ValidateSynchronizedFileVisitor extends AbstractValidator implements IResourceVisitor {
	
	// Copyright Header
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-B67, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	// workspace valid/invalid flag
	private boolean valid;
        
	/**
	 * Create an validator.
	 */
	public ValidateSynchronizedFileVisitor() {
	    super(PBPlugin.PB_ID);
	    // Starts valid; it only ever becomes false, so reuse needs a new instance.
	    valid = true;
	}
	
	/**
	 * Get a localized resource associated with the resource bundle for this plugin.
	 */
	protected String getResource(String msgKey, Object[] objects) {
		String retVal = null;
		if (objects == null) {
			retVal = PBPlugin.getResource(msgKey);
		} else {
			retVal = PBPlugin.getResource(msgKey, objects);
		}
		
		return retVal;
	}
		
	/**
	 * Check that the IResource is in sync with the local file system. 
	 * 
	 * @param resource the IResource being visited
	 * @return false for closed projects, true (continue processing) otherwise
	 * @exception CoreException
	 */
	public boolean visit(IResource resource) throws CoreException {
		
		PBPlugin.writeMsg(7,
		                  "*** com.ibm.ftt.ui.utils.resource.ValidateSynchronizedFileVisitor.visit() begins ...");
		
		boolean retVal = true;
		
		// ignore closed projects
		if (resource.getType() == IResource.PROJECT && !((IProject)resource).isOpen()) {
			retVal = false;
			
		// compare synchronization time stamps
		} else if (resource.getType() == IResource.FILE) {
			Resource rresource = (Resource) resource;
			// The workspace's recorded local timestamp, compared exactly against the file system
			// below.
			long lastModifiedRI   = rresource.getResourceInfo(false, false).getLocalSyncInfo();
			
			String resourceLocation = resource.getLocation().toOSString();
			// The timestamp is read from the file's OS location, so resources without a local
			// location are not handled here.
			long   stat             = CoreFileSystemLibrary.getStat(resourceLocation);
			long   lastModified     = CoreFileSystemLibrary.getLastModified(stat);
			
			// Any difference in either direction counts as out of sync, whether the disk copy is
			// newer or older.
			boolean inSync = lastModified == lastModifiedRI;
					
			if (!inSync) {
				// invalid resource because it is out of sync with the file system
				valid = false;
				// Both timestamps go into the message so the mismatch can be seen.
				this.addStatusMsg(2, 7, 
						                 "%PBWorkspaceValidator.ResourceOutOfSync",
						                 new Object[] { resource.getFullPath().toString(),
						                                String.valueOf(lastModifiedRI),
						                                String.valueOf(lastModified) });	
			}
		}
			
		PBPlugin.writeMsg(7,
                          "*** com.ibm.ftt.ui.utils.resource.ValidateSynchronizedFileVisitor.visit() ends.");
		
		return retVal;
	}
	
	/**
	 * Whether all visited files were in sync.
	 * 
	 * @return false if any visited file was out of sync
	 */
	public boolean isValid() {
		return valid;
	}

}
