package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.resources.core.impl.SystemName;
import com.ibm.ftt.resources.core.impl.SystemNameManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.IResourceNotificationAdapter;
import com.ibm.ftt.resources.core.physical.util.IResourceNotifier;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * This class contains all of the common IRemoteResourceState functionality.
 * 
 */
public abstract class AbstractRemoteResourceState implements IRemoteResourceState {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
	                                        "Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - "
	                                      + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected static final boolean ONLINE_EDEFAULT = true;
	protected boolean online = ONLINE_EDEFAULT;
	protected IPhysicalResource _physicalResource = null;
	
	protected String physicalResourceName = null;
	protected String physicalResourcePathName = null;
	protected String physicalResourceSystemName = null;
	
	protected ILogicalResource _logicalResource = null;
	
	protected List<IResourceNotifier> _notifierList = null;
	
	public AbstractRemoteResourceState() { 
	}
	
	/**
	* Answer whether this resource state is online.
	*/
	public boolean isOnline() {
		return online;
	}
	
	/**
	 * Registers a notifier once; a duplicate, judged by equals, is ignored. The list is created
	 * lazily on the first call.
	 */
	public void addNewNotifier(IResourceNotifier newNotifier) {
		if (_notifierList == null) {
			_notifierList = new ArrayList<IResourceNotifier>();
		}
		if (_notifierList.contains(newNotifier)) {
			// already registered
			return;
		}
		_notifierList.add(newNotifier);
	}
	
	/**
	 * Empties the notifier list. From each notifier it detaches only the
	 * LogicalResourceListenerAdapters that point to this state's logical resource. Other adapters
	 * stay attached.
	 */
	public void removeOldNotifiers() {
		if (_notifierList == null) {
			return;
		}
		
		// process all notifiers
		while (!_notifierList.isEmpty()) {
			IResourceNotifier notifier = _notifierList.get(0);
			
			// remove node listeners
			List<IResourceNotificationAdapter> list = notifier.getAdapters();
	
			// go through the adapters and look for a LogicalResourceListenerAdapter
			// unsubscribe those that are pointing to the same logicalresource that i am pointing to
			for (int i=0; i < list.size(); i++ ) {
				IResourceNotificationAdapter currentAdapter = list.get(i);
				if (!(currentAdapter instanceof LogicalResourceListenerAdapter)) {
					continue;
				}
				// When there is no logical resource, nothing is detached, but the notifier is
				// still removed from the list.
				if (getLogicalResource() == null) {
					continue;
				}
				if (!getLogicalResource().equals(
						((LogicalResourceListenerAdapter)currentAdapter).getLogicalResource())) {
					continue;
				}
				notifier.removeAdapter(currentAdapter);
				
				// adjust the index because we took out an element
				i--;
			}
			
			// remove the notifier
			_notifierList.remove(notifier);
		}
	}
	
	/**
	 * Removes a single notifier from the list and detaches its matching adapters. Notifiers that
	 * are not in the list are ignored.
	 */
	public void removeOldNotifiers(IResourceNotifier oldNotifier) {
		if (_notifierList == null) {
			return;
		}
		
		// remove the notifier
		int index = _notifierList.indexOf(oldNotifier);
		if (index >= 0) {
			IResourceNotifier notifier = _notifierList.remove(index);
			
			if (notifier != null) {
				// remove node listeners
				List<IResourceNotificationAdapter> list = notifier.getAdapters();
		
				// go through the adapters and look for a LogicalResourceListenerAdapter
				// unsubscribe those that are pointing to the same logicalresource that i am pointing to
				for (int i=0; i < list.size(); i++ ) {
					IResourceNotificationAdapter currentAdapter = list.get(i);
					if (!(currentAdapter instanceof LogicalResourceListenerAdapter)) {
						continue;
					}
					if (getLogicalResource() == null) {
						continue;
					}
					if (!getLogicalResource().equals(
							((LogicalResourceListenerAdapter)currentAdapter).getLogicalResource())) {
						continue;
					}
					// The index is not stepped back here, unlike in removeOldNotifiers, so an
					// adapter that directly follows a removed one is not checked.
					notifier.removeAdapter(currentAdapter);
				}
			}
		}
	}
	
	/**
	*
	* Specifies whether this resource state is online.
	*/
	public void setOnline(boolean newOnline) {
		online = newOnline;
	}
		
	/**
	 * Delete the currently connected resource, if any. The force parameter
	 * is passed on to the physical delete.
	 * 
	 */
	public void doDelete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
		// only delete if this was a matched resource
		IPhysicalResource physicalResource = getPhysicalResource();
		if ( physicalResource != null ) {
			physicalResource.delete(force, monitor);
		} 
		// Mark the parent as stale.
		ILogicalContainer parent = getLogicalResource().getLogicalParent();
        parent.setStalenessLevel(IProjectCoreConstants.CURRENT_LAYER_STALE);
       
	    LogicalUIEventWrapper wrapper = new LogicalUIEventWrapper(new LogicalEvent(LogicalEvent.REMOVE, getLogicalResource()));
	    LogicalUIEventBroker.getInstance().fire(wrapper);
	    
	}
	
	/**
	 * 
	 * Rename the resource represented by this object, using the supplied new
	 * resource name.
	 */
	public void doRename(String newName) throws OperationFailedException {
		IPhysicalResource physicalResource = getPhysicalResource();
		if (physicalResource != null) {
			physicalResource.rename(newName);
		}
	}
	
	public void doMove(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
        IPhysicalResource physicalDestination = null;

        // determine the physical resource of the destination
        physicalDestination = destination.getPhysicalResource();
        
        // perform the move on the physical resource of the source
        getPhysicalResource().move(physicalDestination, force, monitor);
	}
	
	public void doCopy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		IPhysicalResource physicalDestination = null;

        // determine the physical resource of the destination
        physicalDestination = destination.getPhysicalResource();
        
        // perform the copy on the physical resource of the source
        getPhysicalResource().copy(physicalDestination, force, monitor);

	}
	
	public IPath getOfflineResourcePath(IResource parent, IPhysicalResource pResource) {
        IPath newResourcePath = null; 

        // If it is a container, add a trailing slash to the resource path
        if (pResource instanceof IPhysicalContainer) {
            // Containers get a trailing slash and files do not. For parent /P and name X, this
            // gives /P/X/ for a container and /P/X for a file.
            newResourcePath = parent.getFullPath().append(new StringBuilder(String.valueOf('/')).append(pResource.getName()).append('/').toString());
        
            // It is a file, no trailing slash is needed
        } else if (pResource instanceof IPhysicalFile) {
            newResourcePath = parent.getFullPath().append(new StringBuilder(String.valueOf('/')).append(pResource.getName()).toString());
        
            // It is an unknown type of physical resource, default to this        
        } else if (pResource instanceof IPhysicalResource) {
        	newResourcePath = parent.getFullPath().append(new StringBuilder(String.valueOf('/')).append(pResource.getName()).toString());        
        } 
        
        return newResourcePath;
	}

	public IStatus doGoOffline(IStateMap stateMap, ILogicalResource logicalResource, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void doGoOnline(IStateMap stateMap, ILogicalResource logicalResource) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Answer whether the logical resource currently points to the supplied
	 * physical resource.
	 * 
	 */
	public boolean doRefersTo(IPhysicalResource physicalResource) {
		boolean referencesThis = false;

		// compares by identity
		if (_physicalResource == physicalResource) {
			referencesThis = true;
		}

		return referencesThis;
	}

	/**
	 * Default implementation, which does nothing.
	 * 
	 */
	public void doRefresh(int depth, IProgressMonitor monitor) {
		// Default implementation does nothing; subclasses may override.
	}

	/**
	 * Set the staleness of the underlying physical resource.
	 * 
	 */
	public void doSetStale(boolean stale) {
		getPhysicalResource().setStale(stale);
	}
	
	public boolean doIsStale() {
		return getPhysicalResource().isStale();
	}	
	
	public boolean doExists() {
		return getPhysicalResource().exists();
	}

	/**
	 * Return the current physical resource, if any. This does not initiate
	 * contact to open the remote resource.
	 * 
	 */
	public IPhysicalResource basicGetPhysicalResource() {
		return _physicalResource;
	}

	public String getPhysicalResourceName() {
		return physicalResourceName;
	}

	@Override
	public String getPhysicalResourcePathName() {
		return physicalResourcePathName;
	}

	@Override
	public String getPhysicalResourceSystemName() {
		// Throws NullPointerException until setPhysicalResourceSystemName has run, because
		// systemName starts as null.
		return this.systemName.getName();
	}
	
	private SystemName systemName;

	/**
	 * Return the current physical resource, if any. This does not initiate
	 * contact to open the remote resource.
	 * 
	 */
	public IPhysicalResource getCachedPhysicalResource() {
		return _physicalResource;
	}

	/**
	 * Returns the logical resource.
	 * 
	 */
	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	/**
	 * Set the logical resource to be the supplied value.
	 * 
	 */
	public void setLogicalResource(ILogicalResource newLogicalResource) {
		_logicalResource = newLogicalResource;
	}

	/**
	 * Return the current physical resource, if any.
	 * 
	 */
	@Override
	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;	
	}

	/**
	 * Set the physical resource to be the supplied value, detaching the
	 * logical resource from the previous one and recording the new name,
	 * path and system name.
	 */
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		// assure that anything associated with the old physical resource is
		// removed.
		if (_physicalResource != null ) {
		    _physicalResource.getResourcePublisher().unsubscribe(getLogicalResource());
		}
		
		removeOldNotifiers();
		_physicalResource = newPhysicalResource;
		
		if ( newPhysicalResource != null ) {
			// save the name of the resource, this will be used to match when offline
			setPhysicalResourceName( _physicalResource.getName());
			// save the path name of the resource
			setPhysicalResourcePathName( _physicalResource.getFullPath().toString());
			// save the system name of the resource
			setPhysicalResourceSystemName(getSystemName());
		} 
		
	}
	
	/**
	 * When online, this uses the physical system. When offline, it walks up to the first
	 * subproject whose first system is not null. If there is none, it logs the problem and returns
	 * an empty string.
	 */
	private String getSystemName() {
		
	   if (isOnline()) return this._physicalResource.getSystem().getName();
	   	   
	   // offline: take the system of the owning subproject
	   ILogicalContainer parent = getLogicalResource().getLogicalParent();
	   while (parent != null) {
		   if (parent instanceof ILogicalSubProject) {
		       // Only index 0 is consulted, so a subproject with an empty systems array throws
		       // ArrayIndexOutOfBoundsException here.
		       IOSImage os = ((ILogicalSubProject)parent).getSystems()[0];
		       if (os != null) return os.getName();
		   }
		   parent = parent.getLogicalParent();
	   }
	   
	   LogUtil.log(IStatus.INFO, "Unable to find subproject for offline resource "+getLogicalResource().getName(),"com.ibm.ftt.projects.core.impl");
	   return ""; 

	}

	public void setPhysicalResourceName(String newPhysicalResourceName) {
		this.physicalResourceName = newPhysicalResourceName;
	}

	/**
	 * Stores the trimmed path name without a leading slash.
	 */
	@Override
	public void setPhysicalResourcePathName(String newPhysicalResourcePathName) {
		// A null argument throws here. For example, " /a/b " is stored as "a/b".
		this.physicalResourcePathName = newPhysicalResourcePathName.trim();
		if (this.physicalResourcePathName.startsWith("/")) {
			this.physicalResourcePathName = this.physicalResourcePathName.substring(1);
		}
	}

	public void setPhysicalResourceSystemName(String newPhysicalResourceSystemName) {
		// Names go through the shared SystemNameManager, so the stored string is the name that the
		// manager answers, which may differ from the argument.
		this.systemName = SystemNameManager.INSTANCE.get(newPhysicalResourceSystemName);
		this.physicalResourceSystemName = this.systemName.getName();
	}
}
