/*
 * Models a remote HFS directory as a logical container inside a project. Most operations that
 * reach the remote side (delete, rename, move, copy, member add and remove, existence and member
 * lookup, staleness) are forwarded to the IRemoteResourceState given to setState, so that state
 * must be set before those calls and decides online or offline behaviour. Children are cached in a
 * lazily created list; members() either asks the state for fresh physical members and wraps them
 * as logical resources, or returns that cache when the directory is not stale. refresh walks the
 * physical children through the "uss" logical resource factory, and storeIntoXML writes the
 * directory and its state into a memento.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteContainerState;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.uss.PBProjectUssUtils;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSContainer;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.uss.ussphysical.IHFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.IHFSResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IMemento;

public class LHFSDirectory extends AbstractLHFSResource implements ILHFSContainer {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Inc., 5724-T07, Copyright Acme Inc. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
	/**
	 * While true, every setStalenessLevel call prints the old and new levels to standard output.
	 */
	protected boolean debug = true;
	/**
	 * Backs getState; most operations dereference it without a null check, so it must be assigned
	 * through setState first.
	 */
	protected IRemoteResourceState state = null;

	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * Never assigned in this class, since setFullPath does nothing; toString prints it, while
	 * getFullPath computes a path from the project and state.
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	protected LHFSProject project = null;

	protected ILHFSContainer parent = null;

	/**
	 * Created on first use by getChildren; addMember and removeMember update it alongside the
	 * state, and members() returns it when the directory is not stale.
	 */
	protected List<IAbstractResource> children = null;

	protected ILogicalContainer logicalParent = null;
	
	/**
	 * Compared against NOT_STALE in members() to choose between asking the state for members and
	 * returning the cached children.
	 */
	protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;
	
	private IResourcePublisher fResourcePublisher = null;
	
	protected LHFSDirectory() {
		super();
		
	}

	public IRemoteResourceState getState() {
		return state;
	}

	public IRemoteResourceState basicGetState() {
		return state;
	}

	/**
	 * Also links the state back to this directory; the state must be an
	 * AbstractRemoteResourceState or the cast throws, and a null argument makes the call throw
	 * NullPointerException.
	 */
	public void setState(IRemoteResourceState newState) {
		state = newState;
		((AbstractRemoteResourceState) state).setLogicalResource(this);
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	public void setFullPath(IPath newFullPath) {
		
	}
	public IPhysicalResource getPhysicalResource() {
		IRemoteResourceState state = getState();
		if (state != null){
			return state.getPhysicalResource();
		} else {
			return null;
		}
	}
	public LHFSProject getProject() {
		return project;
	}

	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteResourceState state = getState();
		if (state != null){
			state.setPhysicalResource(physicalResource);
		}
	}
	/**
	 * Registers this directory as a member of the new project before storing it; if addMember
	 * fails, the exception is swallowed and the project is still stored. Null only clears the
	 * field.
	 */
	public void setProject(LHFSProject newProject) {
		if (newProject != null) {
			try {
				newProject.addMember(this);
			} catch (OperationFailedException e) {
			}
		}
		project = newProject;
	}

	public ILHFSContainer getParent() {
		return parent;
	}

	public ILHFSContainer basicGetParent() {
		return parent;
	}

	public void setParent(ILHFSContainer newParent) {
		this.parent = newParent;
	}

	public List<IAbstractResource> getCachedChildren() {
		return this.getChildren();
	}

	/**
	 * getCachedChildren and getMembers return this same live list, so a change made through any of
	 * them is seen by all three.
	 */
	public List<IAbstractResource> getChildren() {
		if (children == null) {
			children = new ArrayList();
		}
		return children;
	}

	public List getMembers() {
		return getChildren();
	}

	/**
	 * A failed delete is only printed as a stack trace; the caller receives no exception.
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		try {
			getState().doDelete(force, monitor);
		} catch (OperationFailedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names that differ only in letter case count as no change and return early. The old path is
	 * taken before setName so persistent properties can be moved from it, and the state performs
	 * the remote rename last.
	 */
	public void rename(String newName) throws OperationFailedException {
		if (getName().equalsIgnoreCase(newName)) {
			return;
		}
		IPath oldPath = getFullPath();
		setName(newName);
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties(this, oldPath);
		getState().doRename(newName);
	}
	
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
			getState().doMove( destination,  force,
					 monitor);
	}
	
	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		getState().doCopy( destination,  force,
				 monitor);
	}
	
	/**
	 * getLogicalParent returns the container given to setParent, so that parent must be set;
	 * setLogicalParent does nothing here, so only the parent's list and the project field change.
	 */
	public void remove() {
        ((ILHFSContainer)getLogicalParent()).getChildren().remove(this);
        setLogicalParent(null);		
		setProject(null);
	}
	
	
	public void addToOtherProject(LHFSProject _project) {
		throw new UnsupportedOperationException();
	}
	public void moveToOtherProject(LHFSProject _project) {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * The state performs the remote add first; if it throws, the child list and the member's
	 * parent are left unchanged.
	 */
	public void addMember(ILogicalResource newMember)
			throws OperationFailedException {
		IRemoteResourceState state = getState();
		((IRemoteContainerState)state).doAddMember(newMember);
		this.getChildren().add(newMember);
		newMember.setLogicalParent(this);
	}
	public void removeMember(ILogicalResource member) {
		((IRemoteContainerState)getState()).doRemoveMember(member);
        getChildren().remove(member);
        member.setLogicalParent(null);
	}
	
	public boolean refersTo(IPhysicalResource physicalResource){
			return getState().doRefersTo(physicalResource) ;
	}

	
	public boolean exists() {
		throw new UnsupportedOperationException();
	}
	
	public boolean exists(IPath path) {	
			boolean exists = ((IRemoteContainerState)getState()).doExists(path);
			return exists;	
	}

	
	 
	/**
	 * Walks the path one segment at a time from this directory. At each container it takes
	 * members() and moves to the first member whose name equals the segment; reaching a file, it
	 * returns that file only when the segment matches and is the last one. For "src/a.c" it steps
	 * into member "src" and then ends on its member "a.c". An empty path returns null after the
	 * state lookup.
	 */
	public IAdaptable findMember(IPath path) {
		 ((IRemoteContainerState)getState()).doFindMember(path);
		 int segmentCount = path.segmentCount();
		 if (segmentCount == 0){
			 return null;
		 }
		 IAdaptable current = this;
		 for (int i = 0; i < segmentCount; i++){
			 if (current instanceof ILogicalContainer){
				 // Members are compared through ILogicalResource, so files and directories both
				 // match.
				 IAdaptable[] children = ((LHFSDirectory)current).members();
				 // a segment that matches no member ends the search
				 if (children.length == 0) return null;
				 for (int j = 0, jmax = children.length; j < jmax; j++) {
			    	IAdaptable adaptable =  children[j];
			    	current = children[j];
			    	if (((ILogicalResource)adaptable).getName().equals(path.segment(i))){
				    	break;
			        }
			    	if(j == jmax-1) return null;		        
			    }
				 
			 }else {
			 	if(((LHFSFile)current).getName().equals(path.segment(i))){    	
			 		if(i+1 == segmentCount) {
			 			return current;
			 		}
			 		else {
			 			return null;
			 		}
			 	}
			 } 
		}
		return current;
	}

	/**
	 * Compares names exactly, including case, against members(), so it may ask the state for fresh
	 * members; the first match wins and no match gives null.
	 */
	public IAdaptable findMember(String name) {
    	((IRemoteContainerState)getState()).doFindMember(name);
    	IAdaptable[] children = members();
    	for (int j = 0, jmax = children.length; j < jmax; j++) {
	    	IAdaptable adaptable =  children[j];
	    	if (((ILogicalResource)adaptable).getName().equals(name)){
	    		return children[j];
	        }
	    }   	
    	
    	return null;	
	}	 

	/**
	 * At any level other than NOT_STALE, each physical member from the state is turned into a
	 * logical resource by PBProjectUssUtils.createResource with this directory as parent;
	 * otherwise the cached child list is copied into a new array. With an offline state the stale
	 * case yields an empty array.
	 */
	public IAdaptable[] members() {
		IAdaptable[] array = null;
		if(this.getStalenessLevel() != IProjectCoreConstants.NOT_STALE){
			IRemoteContainerState state = (IRemoteContainerState)getState();
			
			array = state.doMembers();
				
			IHFSDirectory physicalResource = (IHFSDirectory)state.getPhysicalResource();
			AbstractLHFSResource[] logicalResources = new AbstractLHFSResource[array.length];

			for(int i = 0; i < array.length; i++)
			{
				IHFSResource pRes = (IHFSResource)array[i];
				logicalResources[i] = (AbstractLHFSResource)PBProjectUssUtils.createResource( this, pRes);

			}
				array = logicalResources;

			} 
		else {
			array = getChildren().toArray(new IAdaptable[0]);
		}
		return array;
	}  

	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", fullPath: ");
		result.append(fullPath);
		result.append(')');
		return result.toString();
	}
	/**
	 * Returns the container given to setParent; setLogicalParent below does nothing, so addMember
	 * and removeMember calls on it do not change this result.
	 */
	public ILogicalContainer getLogicalParent() {
		ILogicalContainer container = getParent();
		return container;
			
	}
	
	public void setLogicalParent(ILogicalContainer newParent) {
	}
	
	/**
	 * Delegates to the platform adapter manager, whereas the base class returns null.
	 */
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * Gets a logical resource for each physical child from the "uss" factory with this directory
	 * as container and copies the physical name onto it. Child directories are refreshed while
	 * depth is above zero: depth 3 passes 2, which then stays 2 for the whole subtree, and depth 1
	 * passes 0, so the child still lists its own children but recurses no further. A failed lookup
	 * skips only that child.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		IHFSDirectory dir = (IHFSDirectory)getPhysicalResource();
		ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("uss");
		ILogicalContainer container = this;
		List listToBeRefreshed = dir.getChildren();
		Iterator it = listToBeRefreshed.iterator();
		while (it.hasNext()){
			IHFSResource res = (IHFSResource)it.next();
			try {
				AbstractLHFSResource lres = (AbstractLHFSResource)factory.getLogicalResource(container,res );				
				lres.setName(res.getName());
				if (res instanceof IHFSDirectory && depth > 0){
					// depth 2 is passed on unchanged, other depths count down
					int newDepth = depth;
					if (depth == 2){
						newDepth = 2;
					}else{
						newDepth--;
					}
					((LHFSDirectory)lres).refresh(newDepth, monitor);
				}
				
			} catch (OperationFailedException e) {
			}
		}
	}

	@Override
	public void releasePhysicalConnections() {
		IRemoteResourceState state = getState();
		if (state != null){
			((AbstractRemoteResourceState)state).setPhysicalResource(null);
		}
	}
	
	public IOSImage getSystem() {
		return null;
	}

	public void setSystem(IOSImage system) {
	}
	
	public void loadFromXML(IMemento folderMemento) {
	}
	
	/**
	 * Adds one FOLDER child holding the name, full path, the fixed type "hfs-folder" and a
	 * FOLDER-STATE block; a null name or path is written as an empty string. The state must be
	 * set, since isOnline is called on it without a check.
	 */
	public void storeIntoXML(IMemento folderListMemento) {
		
		IMemento folderMemento = folderListMemento.createChild("FOLDER");
		
		IMemento folderNameMemento = folderMemento.createChild("FOLDER-NAME");
		folderNameMemento.putTextData(getName() != null ? getName() : "");
		
		IMemento folderFullPathMemento = folderMemento.createChild("FOLDER-FULL-PATH");
		folderFullPathMemento.putTextData(getFullPath() != null ? getFullPath().toString() : "");
		
		IMemento folderTypeMemento = folderMemento.createChild("FOLDER-TYPE");
		folderTypeMemento.putTextData("hfs-folder");
		
		IMemento folderStateMemento = folderMemento.createChild("FOLDER-STATE");
		
		IRemoteResourceState resourceState = getState();
		IMemento resourceStateOfflineMemento = folderStateMemento.createChild("STATE-IS-OFFLINE");
		if(resourceState.isOnline()){
			resourceStateOfflineMemento.putTextData("false");
		}else{
			resourceStateOfflineMemento.putTextData("true");
		}		
		
		// Online, the remote name and path are stored; offline, the physical resource is mapped to
		// a workspace resource and its OS path is stored only if it is a folder, otherwise a
		// message is printed and no OFFLINE-FOLDER entry is written.
		if (getState().isOnline() ) {
			IMemento filePhysicalMemento = folderStateMemento.createChild("PHYSICAL-FOLDER");
			
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FOLDER-NAME");
			filePhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : "");
			
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FOLDER-PHYSICAL-PATH");
			filePhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() != null ? resourceState.getPhysicalResourcePathName() : "");
			
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FOLDER-TYPE");
			filePhysicalTypeMemento.putTextData("hfs-folder");
		} else {
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			if (physicalResource instanceof IFolder) {
				IMemento folderOfflineMemento = folderStateMemento.createChild("OFFLINE-FOLDER");
				
				IMemento folderOfflineNameMemento = folderOfflineMemento.createChild("FOLDER-FULL-PATH");
				folderOfflineNameMemento.putTextData(((IFolder)physicalResource).getFullPath().toOSString());
			} else {
				System.out.println("LHFSDirectoryImpl::storeIntoXML - LZOSPartitionedDataSet: " + this + " does not have a ZOSPartitionedDataSet: " +resourceState.getPhysicalResource() );
			}
		}

	}
	
	public int getStalenessLevel() {
		return _stale;
	}

	/**
	 * Stores the level and tells the state; any value other than NOT_STALE marks the state stale,
	 * so two different stale levels look the same to the state.
	 */
	public void setStalenessLevel(int stale) {
		if(debug){
			System.out.println("LHFSDirectoryImple#setStalenessLevel(): " + _stale + " <== " + stale); 
		}
		_stale = stale;
		if(stale == IProjectCoreConstants.NOT_STALE){
			getState().doSetStale(false);
		} else {
			getState().doSetStale(true);
		}
	}
	/**
	 * Created on first request and then reused, so all callers of this directory share one
	 * publisher.
	 */
	public IResourcePublisher getResourcePublisher() {
		if(fResourcePublisher==null)
		{
			fResourcePublisher = new ResourcePublisher();
		}

		return fResourcePublisher;
	}
	
	/**
	 * Gets the logical wrapper for the physical resource from the "uss" factory, with this
	 * directory as its container.
	 */
	public IAdaptable addResource(IPhysicalResource res) throws OperationFailedException {
		 ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("uss");
		 return lResourceFactory.getLogicalResource(this, res);	
	}
	
	/**
	 * Returns its argument unchanged and removes nothing from the child list.
	 */
	public IAdaptable removeResource(IPhysicalResource res) {
		return res;
	}
	
	/**
	 * Resolved through the logical parent, so a directory with no parent throws
	 * NullPointerException here.
	 */
	public IProject getPersistentProject() {
		return getLogicalParent().getPersistentProject();
	}

	public String getResourceType() {
		return "LOGICAL_HFS_DIRECTORY";
	}
	
}
