package com.ibm.ftt.projects.core.impl.logical;

import com.ibm.ftt.projects.core.impl.sync.StateMap;
import com.ibm.ftt.projects.core.impl.sync.SyncUtils;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.impl.SystemName;
import com.ibm.ftt.resources.core.impl.SystemNameManager;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This class implements the IRemoteResourceState interface that
 * provides two states for a ILogicalResource represented source
 * tree - online and offline.
 * 
 */
public abstract class IRemoteResourceStateImpl implements IRemoteResourceState {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * <!-- begin-user-doc -->
	 * The default value of the '{@link #isOnline() <em>Online</em>}' attribute.
	 * <!-- end-user-doc -->
	 * @see #isOnline()
	 */
	protected static final boolean ONLINE_EDEFAULT = true;
	/**
	 *  This saves the currently on/offline state
	 */
	protected boolean online = ONLINE_EDEFAULT;
	/**
	 *  This is the physical resource if this ILogicalResource is a
	 *  proxy for a physical resource
	 */
	protected IPhysicalResource _physicalResource = null;
	/**
	 *  This is the cache of the name of the physical resource in case
	 *  the physical resource is removed from the local projects 
	 *  system
	 */
	protected String physicalResourceName = null;
	/**
	 *  This is the cache of the path name of the physical resource in case
	 *  the physical resource is removed from the local projects 
	 *  system
	 */
	protected String physicalResourcePathName = null;
	/**
	 *  This is the cache of the system name of the physical resource in case
	 *  the physical resource is removed from the local projects 
	 *  system
	 */
	protected String physicalResourceSystemName = null;
	/**
	 *  This is the back pointer to the logical resource that is controlled
	 *  by this state
	 */
	protected ILogicalResource _logicalResource = null;
    /**
     * This is the list of the notifiers to which 
     * LogicalResourceListenerAdapter(s) are added.
     */
    protected Vector _notifierList = null;

	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#isOnline()
	 */
	public boolean isOnline() {
		return online;
	}

    /**
     * This is called when we want to add a new notifier to the notifier
     * list that contains the basic infrastructure objects that listen
     * to changes in the resources
     * @param newNotifier
     */
    public void addNewNotifier(Notifier newNotifier) {
        // The list is created lazily on the first registration, so a state that never had a
        // notifier added keeps it null and the remove methods return early.
        if (_notifierList == null) {
            _notifierList = new Vector();
        }
        // Duplicates are skipped, so each notifier is stored at most once however often it is
        // registered.
        if (!_notifierList.contains(newNotifier)) {
            _notifierList.add(newNotifier);
        }
    }

    /**
     * This method removes all the LogicalResourceListenerAdapter registrations
     * from the notifiers and removes the notifiers from the _notifierList
     *
     */
    public void removeOldNotifiers() {
        if (_notifierList == null)
            return;
        // Each pass takes the first notifier and removes it at the end, so the loop ends once
        // every stored notifier has been visited exactly once.
        while(!_notifierList.isEmpty() ) {
            Notifier notifier = (Notifier)_notifierList.firstElement();
            EList list = notifier.eAdapters();
            for(int i = 0; i < list.size(); i++) {
                Adapter adapter = (Adapter)list.get(i);
                if ( adapter instanceof LogicalResourceListenerAdapter ) {
                    /*
                     *  if there are adapters that have the same logical
                     *  resource then we will remove them
                     */
                    if ( getLogicalResource() != null &&
                         getLogicalResource().equals(((LogicalResourceListenerAdapter)adapter).getLogicalResource())) {
                        notifier.eAdapters().remove(adapter);
                        // Removing from the adapter list shifts later entries down one place;
                        // stepping the index back makes the next pass look at the entry that moved
                        // into this slot instead of skipping it.
                        i--;
                    }
                }
            }
            _notifierList.remove(notifier);
        }
    }

    
    /**
     * This method removes the LogicalResourceListenerAdapter from oldNotifier
     * of this ILogicalResource from its (IRemoteResourceState) notifier list.
     * 
     * @param oldNotifier
     */
    public void removeOldNotifiers(Notifier oldNotifier) {
        if (_notifierList == null)
            return;
        // A notifier that was never registered here is ignored, and its adapters are left as they
        // are.
        int index = _notifierList.indexOf(oldNotifier);
        Notifier notifier;
        if (index >= 0) {
            notifier = (Notifier)_notifierList.remove(index);
            if (notifier != null) {
	            EList list = notifier.eAdapters();
	            for(int i = 0; i < list.size(); i++) {
	                Adapter adapter = (Adapter)list.get(i);
	                if ( adapter instanceof LogicalResourceListenerAdapter ) {
	                    /*
	                     *  if there are adapters that have the same logical
	                     *  resource then we will remove them
	                     */
	                    if ( getLogicalResource() != null &&
                        	 getLogicalResource().equals(((LogicalResourceListenerAdapter)adapter).getLogicalResource())) {
	                        // Unlike the no-argument version, the index is not stepped back after
	                        // a removal, so an adapter directly after a removed one is not checked
	                        // in this pass.
	                        notifier.eAdapters().remove(adapter);
	                    }
	                }
	            }
	        }
        }
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#setOnline(boolean)
	 */
	public void setOnline(boolean newOnline) {
		online = newOnline;
	}

    public void doDelete(boolean includeContents, IProgressMonitor monitor) throws OperationFailedException {
        IPhysicalResource pResource = this.getPhysicalResource();
        if ( pResource != null ) {
        	pResource.delete(includeContents, monitor);
        }
    }

    public void doRename(String newName) throws OperationFailedException {
        IPhysicalResource pResource = this.getPhysicalResource();
        if ( pResource != null ) {
			pResource.rename(newName);
        }
    }

    /**
     * The destination parent and this state must both have a physical resource, or the move fails
     * with a NullPointerException; doCopy has the same rule.
     */
    public void doMove(ILogicalResource destinationParent, boolean force, IProgressMonitor monitor) {
        IPhysicalResource destinationPhysicalResource = null;
        destinationPhysicalResource = destinationParent.getPhysicalResource();
        IPhysicalResource sourcePhysicalResource = getPhysicalResource();
        sourcePhysicalResource.move(destinationPhysicalResource, force, monitor);
    }

    public void doCopy(ILogicalResource destinationParent, boolean force, IProgressMonitor monitor) throws OperationFailedException {
        IPhysicalResource destinationPhysicalResource = null;
        destinationPhysicalResource = destinationParent.getPhysicalResource(); 
        IPhysicalResource sourcePhysicalResource = getPhysicalResource();
        sourcePhysicalResource.copy(destinationPhysicalResource, force,	monitor);	
    }

    /**
     * Containers get a trailing slash and files do not; the resulting path is the same either way,
     * for example parent /P plus container SRC gives /P/SRC. Returns null when the source is null.
     */
    public IPath getOfflineResourcePath(IResource destinationParent,IPhysicalResource sourcePhysicalResource) {
	    IPath newResourcePath = null;
	    if (sourcePhysicalResource instanceof IPhysicalContainer) {
	   		newResourcePath = destinationParent.getFullPath().append(new StringBuilder().append('/').append( sourcePhysicalResource.getName() ).append('/').toString());
	    }
	    else if (sourcePhysicalResource instanceof IPhysicalFile ) {
	    	newResourcePath = destinationParent.getFullPath().append(new StringBuilder().append('/').append( sourcePhysicalResource.getName() ).toString() );
	    }
	    else if (sourcePhysicalResource instanceof IPhysicalResource) {
	    	// other unknown physical resource types
	    	newResourcePath = destinationParent.getFullPath().append(new StringBuilder().append('/').append(sourcePhysicalResource.getName() ).toString() );
	    }  
	    return newResourcePath;
    }

    public IStatus doGoOffline(StateMap stateMap, ILogicalResource logicalResource, IProgressMonitor monitor) {
	    // Progress is split as 20 units for working out the target, 37 for the create, and the
	    // rest is never reported; done is called only on success.
	    monitor.beginTask("", 100);
	    IStatus status = Status.OK_STATUS;
	    // get the source
	    IPhysicalResource sourcePhysicalResource = getPhysicalResource();	
	    // get the parent of the destination
	    ILogicalResource destinationParent = stateMap.getParent(logicalResource);
	    // The parent must already be offline, otherwise the offline parent resource is null and
	    // the lookups below throw.
	    IResource destinationParentResource = stateMap.getOfflineResource(destinationParent);
	    // compute the new resource path whether it is a folder, file or unknown
	    IPath newResourcePath = getOfflineResourcePath(destinationParentResource,sourcePhysicalResource);
	    // initialize the offline resource to folder or file or unknown
	    IResource newResource = null;
	    if (sourcePhysicalResource instanceof IPhysicalContainer) {
	    	newResource = destinationParentResource.getWorkspace().getRoot().getFolder(newResourcePath);
	    }
	    else if (sourcePhysicalResource instanceof IPhysicalFile ) {
	    	newResource = destinationParentResource.getWorkspace().getRoot().getFile(newResourcePath);	
	    }
	    else if (sourcePhysicalResource instanceof IPhysicalResource) {
	    	// if the resource is some other unknown type assume it is a file
	    	newResource = destinationParentResource.getWorkspace().getRoot().getFile(newResourcePath);	
	    }  
	    monitor.worked(20);
	    // now do the copying. 
	    IProgressMonitor subMonitor = new SubProgressMonitor(monitor, 37);
	    try {
	    	if (newResource instanceof IFile) {
	    		// Any physical type that is neither container nor file is also made a workspace
	    		// file, and this cast fails for it unless it is an IPhysicalFile; the catch-all
	    		// below turns that into an error status.
	    		IPhysicalFile pFile = (IPhysicalFile)sourcePhysicalResource;
	    		((IFile)newResource).create(pFile.getContents(),false,subMonitor);
	    	}
	    	else if (newResource instanceof IFolder) {
	    		((IFolder)newResource).create(false,true,subMonitor);
	    	}
	    } catch (CoreException e) {
	    	return e.getStatus();
	    } catch (OperationCanceledException e) {
	    	return Status.CANCEL_STATUS;
	    } catch (Exception e) {
	    	return new Status(IStatus.ERROR,"com.ibm.ftt.projects.core",0,e.getMessage()==null?"":e.getMessage(),e);
	    }
	    // make sure we actually did it
	    if (newResource.exists() && newResource.isLocal(IResource.DEPTH_ONE) ) {
	    	status = Status.OK_STATUS;
	   		// The map entry is written before the sync information is reset, so the reset sees the
	   		// resource as already offline.
	   		stateMap.putOfflineResource(logicalResource,newResource);
	   		// reset the persisted sync information of the new offline resource
	   		SyncUtils.resetPersistedInformation(newResource, logicalResource.getLogicalParent(), sourcePhysicalResource);	   		
	   		monitor.done();
	    }
	    else {
	    	// This failure status has an empty message.
	    	status = new Status(IStatus.ERROR,"com.ibm.ftt.projects.core",0,"",new Throwable());	   	
	    }
	    return status;
	}

	public void doGoOnline(StateMap stateMap, ILogicalResource logicalResource) {
		throw new UnsupportedOperationException();
	}

	public boolean doRefersTo(IPhysicalResource physicalResource) {
	    // Matching is by identity, not equals, so an equal but separate physical resource object
	    // does not count.
	    if ( _physicalResource == physicalResource ) {
	      return true;
	    }
	    return false;
	}

	public void doRefresh(int depth, IProgressMonitor monitor) {
	}

	public void doSetStale(boolean stale) {
        // These delegates assume a physical resource is set; after it has been cleared they throw.
        IPhysicalResource sourcePhysicalResource = getPhysicalResource();
        sourcePhysicalResource.setStale(stale);
	}

	public boolean doIsStale() {
        IPhysicalResource sourcePhysicalResource = getPhysicalResource();
        return sourcePhysicalResource.isStale();
	}

	public boolean doExists() {
        IPhysicalResource sourcePhysicalResource = getPhysicalResource();
        return sourcePhysicalResource.exists();
	}
	
	/*
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#basicGetPhysicalResource()
     */
	public IPhysicalResource basicGetPhysicalResource() {
		return _physicalResource;
	}

	/*
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#getPhysicalResourceName()
     */
	public String getPhysicalResourceName() {
		return physicalResourceName;
	}

	/*
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#getPhysicalResourcePathName()
     */
	public String getPhysicalResourcePathName() {
		return physicalResourcePathName;
	}

	/*
     * @see com.ibm.ftt.projects.core.logical.IRemoteResourceState#getPhysicalResourceSystemName()
     */
	public String getPhysicalResourceSystemName() {
		// This reads the interned SystemName rather than the cached string field, so it throws
		// until a system name has been set.
		return systemName.getName();
	}

	/**
	 * <!-- begin-user-doc -->
	 * Returns the value of '<em><b>Logical Resource</b></em>' reference.
	 * <!-- end-user-doc -->
	 * @return the value of '<em>Logical Resource</em>' reference.
	 * @see #setLogicalResource(ILogicalResource)
	 */
	public ILogicalResource getLogicalResource() {
		return _logicalResource;
	}

	/**
	 * <!-- begin-user-doc -->
	 * Sets the value of the '{@link com.ibm.ftt.projects.core.logical.IRemoteResourceState#getLogicalResource <em>Logical Resource</em>}' reference.
	 * <!-- end-user-doc -->
	 * @param newLogicalResource the new value of the '<em>Logical Resource</em>' reference.
	 * @see #getLogicalResource()
	 */
	public void setLogicalResource(ILogicalResource newLogicalResource) {
		this._logicalResource = newLogicalResource;
	}

	public IPhysicalResource getPhysicalResource() {
		return _physicalResource;
	}

	/**
	 * This sets the physicalResource associated with the state object and manages
	 * its added and removed state changes from the projects model.  If the
	 * new physical resource is null we keep the name of the old physical resource
	 * so that we can display the old physical resource name.
	 */
	public void setPhysicalResource(IPhysicalResource newPhysicalResource) {
		// Unsubscribe from the current publisher
		if (_physicalResource != null) {
			// The old publisher is unsubscribed and the listeners removed before the field is
			// replaced, so nothing stays registered for the old resource.
			_physicalResource.getResourcePublisher().unsubscribe(this.getLogicalResource());
		}
		
		// Remove any listeners
		removeOldNotifiers();
		
		_physicalResource = newPhysicalResource;
		// Setting null leaves the cached name, path and system name unchanged, so the old resource
		// can still be shown after it is removed.
		if ( newPhysicalResource != null ) {
			setPhysicalResourceName(_physicalResource.getName());
			setPhysicalResourcePathName(_physicalResource.getFullPath().toString());
			setPhysicalResourceSystemName(_physicalResource.getSystem().getName());
		}
	}

	public void setPhysicalResourceName(String newPhysicalResourceName) {
		physicalResourceName = newPhysicalResourceName;
	}
	
	public void setPhysicalResourcePathName(String newPhysicalResourcePathName) {
		// The path is stored trimmed with one leading slash removed, for example " /A/B " is
		// stored as "A/B". A null argument throws.
		physicalResourcePathName = newPhysicalResourcePathName.trim();
		if(physicalResourcePathName.startsWith("/"))
		{
			physicalResourcePathName = physicalResourcePathName.substring(1);
		}
	}
	
	private SystemName systemName;

	public void setPhysicalResourceSystemName(String newPhysicalResourceSystemName) {
		// The name goes through the shared SystemNameManager, and the stored string is taken back
		// from the result, so it may differ from the argument.
		systemName = SystemNameManager.INSTANCE.get(newPhysicalResourceSystemName);
		physicalResourceSystemName = systemName.getName();
	}

	/**
	 * These EObject methods are all no-ops that return null or false; this state is not a real EMF
	 * object and has no features, container or adapters.
	 */
	public EClass eClass() {
		return null;
	}

	public Resource eResource() {
		return null;
	}

	public EObject eContainer() {
		return null;
	}

	public EStructuralFeature eContainingFeature() {
		return null;
	}

	public EReference eContainmentFeature() {
		return null;
	}

	public EList eContents() {
		return null;
	}

	public TreeIterator eAllContents() {
		return null;
	}

	public boolean eIsProxy() {
		return false;
	}

	public EList eCrossReferences() {
		return null;
	}

	public Object eGet(EStructuralFeature feature) {
		return null;
	}

	public Object eGet(EStructuralFeature feature, boolean resolve) {
		return null;
	}

	public void eSet(EStructuralFeature feature, Object newValue) {
	}

	public boolean eIsSet(EStructuralFeature feature) {
		return false;
	}

	public void eUnset(EStructuralFeature feature) {
	}

	public EList eAdapters() {
		return null;
	}

	public boolean eDeliver() {
		return false;
	}

	public void eSetDeliver(boolean deliver) {
	}

	public void eNotify(Notification notification) {
	}

}
