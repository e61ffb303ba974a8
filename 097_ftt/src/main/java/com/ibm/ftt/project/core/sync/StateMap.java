/*
 * Keeps one entry per logical resource, holding its logical parent, its online physical
 * counterpart and its offline workspace resource. The typed lookup returns a blank entry instead
 * of null for a missing key, so the getters yield null rather than failing. Each single-field put
 * updates an existing entry in place, or creates an entry with only that field set, and returns
 * the previous value. An entry marked stale re-resolves its online resource from the connected
 * system the next time it is read.
 */
package com.ibm.ftt.project.core.sync;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.CoreResourcesPlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;

import java.util.HashMap;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;

public class StateMap extends HashMap {

  public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-L44, (C) Copyright Acme Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp."; 

  public StateMap() {}
  
  /**
   * Replaces the whole entry. Because the typed get returns a blank entry for an unknown key, the
   * result for a new key is a blank entry, not null.
   */
  public StateMapEntry put(ILogicalResource logicalResource, ILogicalResource parent, IPhysicalResource onlineResource, IResource offlineResource){
    Object oldEntry = get(logicalResource);
    put(logicalResource, new StateMapEntry(parent, onlineResource, offlineResource));

    if(oldEntry instanceof StateMapEntry) {
      return (StateMapEntry)oldEntry; 
    } else {
      return null;
    }
  }
  /**
   * A miss returns a fresh blank entry that is not stored, so changes made to it are lost unless
   * it is put back.
   */
  public StateMapEntry get(ILogicalResource logicalResource){
    Object obj = super.get(logicalResource);
    if(obj != null && obj instanceof StateMapEntry) {
      return (StateMapEntry)obj;      
    } else {
      return new StateMapEntry(null, null, null);    
    }
  }


  /**
   * Holds the three links for one logical resource plus a stale flag. The flag starts false, is
   * set through setStale and is cleared by getOnlineResource after a lookup.
   */
  public static class StateMapEntry {

    ILogicalResource logicalParent = null;
    IPhysicalResource onlineResource = null;
    IResource offlineResource = null;
    boolean stale = false;
    
    public StateMapEntry(ILogicalResource logicalParent, IPhysicalResource onlineResource, IResource offlineResource){
      this.logicalParent = logicalParent;
      this.onlineResource = onlineResource;
      this.offlineResource = offlineResource;
      this.stale = false;
    }
    public ILogicalResource getLogicalParent() {
      return logicalParent;
    }
    public void setLogicalParent(ILogicalResource logicalParent) {
      this.logicalParent = logicalParent;
    }
    public IResource getOfflineResource() {
      return offlineResource;
    }
    public void setOfflineResource(IResource offlineResource) {
      this.offlineResource = offlineResource;
    }
    public IPhysicalResource getOnlineResource() {
      // Nothing is looked up unless the entry is stale and has an online resource to take the name
      // from; otherwise the stored value is returned unchanged.
      if (isStale() && onlineResource != null) {
        IOSImage system = onlineResource.getSystem();
        if (system != null) {
          if (system.isConnected()) {
            IResourceRoot root = system.getRoot();
            if (root != null) {
              // For a folder, the online resource is replaced by the member with the same name
              // directly under the system root.
              if (offlineResource instanceof IFolder) {
                // If the lookup misses, this sets onlineResource to null.
                onlineResource = (IPhysicalResource) root.findMember(onlineResource.getName());
                stale = false;
                CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, (new StringBuilder("StateMapEntry#getOnlineResource stale == false dataset name == ")).append(onlineResource == null ? null : onlineResource.getName()).toString());
              } else if (offlineResource instanceof IFile) {
                IPhysicalContainer dataset = (IPhysicalContainer)onlineResource.getParent();
                // A file with no parent is looked up at the root, as for a folder; otherwise its
                // parent is found at the root by name, and the file is then found inside that
                // parent.
                if (dataset == null) {
                  onlineResource = (IPhysicalResource) root.findMember(onlineResource.getName());
                  stale = false;
                  CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, (new StringBuilder("StateMapEntry#getOnlineResource stale == false seq dataset name == ")).append(onlineResource == null ? null : onlineResource.getName()).toString());
                } else {
                  dataset = (IPhysicalContainer) root.findMember(dataset.getName());
                  // If the parent is not found, stale stays true and the old online resource is
                  // kept, so the next read tries again.
                  if (dataset != null) {
                    dataset.setStale(true);
                    onlineResource = (IPhysicalResource) dataset.findMember(onlineResource.getName());
                    stale = false;
                    CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, (new StringBuilder("StateMapEntry#getOnlineResource stale == false mem name == ")).append(onlineResource == null ? null : onlineResource.getName()).toString());
                  }
                }
              }
            }
          } else {
            // While the system is disconnected, stale stays set and the old resource is returned,
            // so resolution resumes once the system reconnects.
            CoreResourcesPlugin.getDefault().writeMsg(Level.FINEST, (new StringBuilder("StateMapEntry#getOnlineResource stale and system disconnected. ")).append(onlineResource.getName()).toString());            
          }
        }
      }
      return onlineResource;
    }
    public void setOnlineResource(IPhysicalResource onlineResource) {
      this.onlineResource = onlineResource;
    }
    public boolean isStale() {
      return stale;
    }
    public void setStale(boolean stale) {
      this.stale = stale;
    }
  }
  
  public ILogicalResource putParent(ILogicalResource logicalResource, ILogicalResource parent){
    // Works like containsKey: an unknown key gets a new entry with only the parent set, and null
    // is returned.
    if (keySet().contains(logicalResource)) {
      StateMapEntry entry = get(logicalResource);
      ILogicalResource oldParent = entry.getLogicalParent();
      entry.setLogicalParent(parent);
      // The entry is already the stored object, so this put only stores the same reference again.
      put(logicalResource, entry);
      return oldParent;
    } else {
      put(logicalResource, new StateMapEntry(parent, null, null));
      return null;
    }
  }
  public ILogicalResource getParent(ILogicalResource logicalResource){
    return get(logicalResource).getLogicalParent();
  }
  public IPhysicalResource putOnlineResource(ILogicalResource logicalResource, IPhysicalResource onlineResource){
    if (keySet().contains(logicalResource)) {
      StateMapEntry entry = get(logicalResource);
      // Reading the old value through the getter can first re-resolve a stale entry, so the
      // returned previous value may be the freshly looked-up resource.
      IPhysicalResource oldOnline = entry.getOnlineResource();
      entry.setOnlineResource(onlineResource);
      put(logicalResource, entry);
      return oldOnline;
    } else {
      put(logicalResource, new StateMapEntry(null, onlineResource, null));
      return null;
    }
  }
  public IPhysicalResource getOnlineResource(ILogicalResource logicalResource){
    return get(logicalResource).getOnlineResource();
  }
  public IResource putOfflineResource(ILogicalResource logicalResource, IResource offlineResource){
    if (keySet().contains(logicalResource)) {
      StateMapEntry entry = get(logicalResource);
      IResource oldOffline = entry.getOfflineResource();
      entry.setOfflineResource(offlineResource);
      put(logicalResource, entry);
      return oldOffline;
    } else {
      put(logicalResource, new StateMapEntry(null, null, offlineResource));
      return null;
    }
  }
  public IResource getOfflineResource(ILogicalResource logicalResource){
    return get(logicalResource).getOfflineResource();
  }
}
