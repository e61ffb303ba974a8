/*
 * Holds one link between a logical resource, its remote physical counterpart and its local
 * workspace resource, plus a stale flag. The three links are plain fields with getters and
 * setters. The exception is getOnlineResource. When the entry is stale, it looks the remote handle
 * up again through the remote system's root, clears the flag and then returns the handle.
 * SyncUtils keeps these entries as session properties on the local resource, and marks them stale
 * to force that refresh on the next read.
 */
package com.ibm.ftt.projects.core.impl.sync;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.sync.IStateMapEntry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

public class StateMapEntry implements IStateMapEntry
{
    /** Copyright notice **/
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
    

    ILogicalResource logicalParent = null;
	IPhysicalResource onlineResource = null;
	IResource offlineResource = null;
	/**
	 * When true, the next getOnlineResource call tries a fresh remote lookup instead of returning
	 * the cached handle; the constructor always starts an entry as not stale.
	 */
	boolean stale = false;
		
    
    /**
     * @param logicalParent
     * @param onlineResource
     * @param offlineResource
     */
    public StateMapEntry(ILogicalResource logicalParent, IPhysicalResource onlineResource, IResource offlineResource) {
        this.logicalParent = logicalParent;
        this.onlineResource = onlineResource;
        this.offlineResource = offlineResource;
        this.stale = false;
    }

    /**
     * @return Returns the logicalParent.
     */
    public ILogicalResource getLogicalParent() {
        return logicalParent;
    }

    /**
     * @param logicalParent The logicalParent to set.
     */
    public void setLogicalParent(ILogicalResource logicalParent) {
        this.logicalParent = logicalParent;
    }

    /**
     * @return Returns the offlineResource.
     */
    public IResource getOfflineResource() {
        return offlineResource;
    }

    /**
     * @param offlineResource The offlineResource to set.
     */
    public void setOfflineResource(IResource offlineResource) {
        this.offlineResource = offlineResource;
    }

    /**
     * @return Returns the onlineResource.
     */
    public IPhysicalResource getOnlineResource() {
        // A stale entry is looked up again on the remote system,
    	// but only while that system is connected.
    	if ( isStale() && onlineResource != null ) {    		
    		Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINE,"StateMapEntry#getOnlineResource() -- entry is stale. Entry == "+this+" online resource == "+onlineResource.getName());
    		IOSImage system = onlineResource.getSystem();
    		if ( system != null ) {
    			if (system.isConnected()) {
    				IResourceRoot root = system.getRoot();
    				// If the root is null, or the offline resource is neither a folder nor a file,
    				// the flag stays set and the old cached handle is returned unchanged.
    				if ( root != null ) {
    					// A folder is resolved by its name directly under the system root, with no
    					// intermediate container.
    					if ( offlineResource instanceof IFolder ) {
    						onlineResource = (IPhysicalResource)root.findMember(onlineResource.getName());
    						// The flag is cleared even when findMember returns null, so a failed
    						// lookup leaves a null handle and later calls return null without
    						// retrying.
    						stale = false;
    						Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINE,"StateMapEntry#getOnlineResource stale == false dataset name == "+(onlineResource == null ? null : onlineResource.getName()));
    					}
    					else if ( offlineResource instanceof IFile ) {
    						// For a file, the old remote parent decides the lookup: with no parent
    						// the file is searched directly under the root, otherwise the parent
    						// is found again by name under the root and the file is searched
    						// inside it.
    						IPhysicalContainer dataset = (IPhysicalContainer)onlineResource.getParent();
    						if ( dataset == null ) {
    							onlineResource = (IPhysicalResource)root.findMember(onlineResource.getName());
    							stale = false;
    							Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"StateMapEntry#getOnlineResource stale == false seq dataset name == "+(onlineResource == null ? null : onlineResource.getName()));
    						}
    						else {
    							dataset = (IPhysicalContainer)root.findMember(dataset.getName());
    							// If the parent is no longer found under the root, stale stays
    							// true and the old handle is returned, so the next call tries
    							// again.
    							if ( dataset != null ) {
    								dataset.setStale(true);
    								onlineResource = (IPhysicalResource)dataset.findMember(onlineResource.getName());
    								stale = false;
    								Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"StateMapEntry#getOnlineResource stale == false mem name == "+(onlineResource == null ? null : onlineResource.getName()));
    							}
    						}
    					}
    				}
    			} else {
    				Trace.trace(this,"com.ibm.ftt.projects.core", Trace.FINEST,"StateMapEntry#getOnlineResource stale and system disconnected. "+onlineResource.getName());
   					// The cached handle is kept, so the stale branch runs again on a later call
   					// once the system is connected.
   					return null;
    			}
    		}
    	}
        // Reached for non-stale entries, for a null system and after every lookup branch; the
        // value may be null.
        return onlineResource;
    }

    /**
     * @param onlineResource The onlineResource to set.
     */
    public void setOnlineResource(IPhysicalResource onlineResource) {
        this.onlineResource = onlineResource;
    }

    /**
     * @return Returns the stale.
     */
    public boolean isStale() {
        return stale;
    }
    
    /**
     * @param stale
     */
    public void setStale(boolean stale) {
        // Only sets the flag; the remote lookup happens lazily in the next getOnlineResource call.
        this.stale = stale;
    }
}
