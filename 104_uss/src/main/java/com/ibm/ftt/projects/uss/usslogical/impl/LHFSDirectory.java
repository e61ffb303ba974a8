/*
 * Models a directory in a USS logical project, handing most work (delete, rename, move, copy,
 * member add/remove, exists, lookup) to a remote resource state that setState links back to this
 * directory. Logical children are kept in a lazily created list. members() either builds fresh
 * logical wrappers from the state's physical listing, while the staleness level is non-zero, or
 * returns that cached list. findMember walks path segments through members(). storeIntoXML writes
 * the name, path and online or offline state into a memento.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.project.utils.PBProjectUtils;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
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

public class LHFSDirectory extends AbstractLHFSResource implements ILHFSContainer{

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * While true, setStalenessLevel prints every change to standard output.
	 */
	protected boolean debug = true;

	/**
	 * Most operations call getState() without a null check, so setState must run before delete,
	 * rename, members and the like, or they throw NullPointerException.
	 */
	protected IRemoteResourceState state = null;

		protected static final String NAME_EDEFAULT = null;

		protected String name = NAME_EDEFAULT;

		/**
		 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
		 * @see #getFullPath()
		 */
		protected static final IPath FULL_PATH_EDEFAULT = null;

		protected IPath fullPath = FULL_PATH_EDEFAULT;

		protected LHFSProject project = null;

		protected ILHFSContainer parent = null;

		/**
		 * Created on first access by getChildren; callers receive this live list, so remove() and
		 * addMember change the cache directly through it.
		 */
		protected List<IAbstractResource> children = null;

		protected ILogicalContainer logicalParent = null;


	protected LHFSDirectory() {
		
	}

	public IRemoteResourceState getState(){
		return state;  
	}
	
	public IRemoteResourceState basicGetState(){
		return state;  
	}	

	/**
	 * The cast requires an AbstractRemoteResourceState, and any other implementation throws
	 * ClassCastException; the back-link lets the state reach this directory, for example to read
	 * its staleness level.
	 */
	public void setState(IRemoteResourceState newState){
		state = newState; 
		((AbstractRemoteResourceState)state).setLogicalResource(this); 
	}
	
	public String getName() {
		return name;
	}

	public void setName(String newName) {
		name = newName;
	}

	
	public void setFullPath(IPath newFullPath) {
		
	}

	

	/**
	 * Yields null when no state has been set, rather than failing.
	 */
	public IPhysicalResource getPhysicalResource(){ 
		IRemoteResourceState state = getState();
		if(state!=null){  
			return state.getPhysicalResource(); 
		}else{
			return null;
		}
	}
	
	public LHFSProject getProject() {
		return project;
	}

	public void setPhysicalResource(IPhysicalResource physicalResource){ 
		IRemoteResourceState state = getState();
		if(state!=null){  
			state.setPhysicalResource(physicalResource);
		}
	}
	
	/**
	 * The new project registers this directory before the field is set; an
	 * OperationFailedException from addMember is swallowed, so the field is updated even when
	 * registration fails. Passing null skips registration.
	 */
	public void setProject(LHFSProject newProject) {
		if(newProject!=null){
			try{
				newProject.addMember(this);
			}catch(OperationFailedException e){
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
		parent = newParent;
	}
	
	public List<IAbstractResource> getCachedChildren(){
		return getChildren();		
	}
	
	 public List<IAbstractResource> getChildren() {
		 if(children==null){
			 children = new ArrayList<IAbstractResource>(); 
		 }
	  return children;
	 }
	 
	 public List getMembers(){
	  return getChildren();
	 }
	 
	/**
	 * A failure in the state is printed and not passed to the caller.
	 */
	public void delete(boolean force, IProgressMonitor monitor) {
		try {
			getState().doDelete(force, monitor);
		} catch (OperationFailedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The comparison ignores case, so renaming "Src" to "src" returns at once and changes nothing.
	 * The old path is taken before setName so the property manager can move properties stored
	 * under it; only then does the state rename the remote directory.
	 */
	public void rename(String newName) throws OperationFailedException {
		if(getName().equalsIgnoreCase(newName))
			return;
		IPath oldPath = getFullPath();
		setName(newName);
		LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
		lPropertyMgr.renamePersistentProperties(this, oldPath);
		getState().doRename(newName);    
	}	
	
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		getState().doMove(destination, force, monitor); 
	}

	public void copy(ILogicalResource destination, boolean force,IProgressMonitor monitor) throws OperationFailedException {
		getState().doCopy(destination, force, monitor);
	}

	/**
	 * The logical parent must be a non-null ILHFSContainer, or the cast or the call on it fails.
	 */
	public void remove() {
		ILHFSContainer logicalParent = (ILHFSContainer)getLogicalParent();
		((ILHFSContainer)logicalParent).getChildren().remove(this);
		setLogicalParent(null);
		setProject(null);
	}	
	
	public void addToOtherProject(LHFSProject newProject) {
		throw new UnsupportedOperationException();
	}

	public void moveToOtherProject(LHFSProject newProject) {
		throw new UnsupportedOperationException();
	}

	/**
	 * The state acts first, so if doAddMember throws, the new member is not added to the cached
	 * children and keeps its old parent.
	 */
	public void addMember(ILogicalResource newMember) throws OperationFailedException {
		IRemoteResourceState state = getState();
		((IRemoteContainerState)state).doAddMember(newMember);
		getChildren().add(newMember);
		newMember.setLogicalParent(this);		
	}
	
	public void removeMember(ILogicalResource member) {
		((IRemoteContainerState)getState()).doRemoveMember(member);
		getChildren().remove(member);
		member.setLogicalParent(null);
	}
	
	public boolean refersTo(IPhysicalResource physicalResource) {
		return getState().doRefersTo(physicalResource);
	}
	
	public boolean exists() {
		throw new UnsupportedOperationException();
	}

	public boolean exists(IPath path) {
		boolean exists = ((IRemoteContainerState)getState()).doExists(path);
		return exists;
	}

	/**
	 * The state's lookup result is discarded; the walk below uses members(). An empty path yields
	 * null. Every child is cast to AbstractLHFSResource, so a child of another type throws
	 * ClassCastException. When the current resource is a file and its name does not match the
	 * segment, the loop keeps going without moving.
	 */
	public IAdaptable findMember(IPath path){
		((IRemoteContainerState)getState()).doFindMember(path);
		int segmentCount = path.segmentCount();
		if(segmentCount==0){
		  return null;
		}
		IAdaptable current = (IAdaptable)this;
		for(int i = 0; i < segmentCount; i++){
			if(current instanceof ILogicalContainer){
			   // The cast means any ILogicalContainer met along the path must be an LHFSDirectory.
			   IAdaptable[] children = ((LHFSDirectory)current).members();
			   boolean segmentFound = false;
			   for(int j=0, jmax=children.length; j<jmax; j++){
						if(((AbstractLHFSResource)children[j]).getName().equals(path.segment(i))){
							current = children[j];
							segmentFound = true;
							break;
						}
				}
				// Cannot find the path segment
				if(segmentFound==false){
					return null;
				}
			}else{
				// Child is a file;
				if(((LHFSFile)current).getName().equals(path.segment(i))){
					// A file that matches is a result only at the last segment; for "a/b.txt/c",
					// where b.txt is a file, the walk returns null.
					if((i+1)==segmentCount){
						return current;
					}else{
						return null;
					}
				}
			}
		}
		
		// For "src/main", "src" is matched among this directory's members, then "main" among src's
		// members, and that resource is returned.
		return (IAdaptable)current; 
	}
	
	/**
	 * Only direct children are searched, with a case-sensitive match; the first child whose name
	 * equals the argument is returned.
	 */
	public IAdaptable findMember(String name){
		((IRemoteContainerState)getState()).doFindMember(name);
		IAdaptable[] children = members();
		IAdaptable current;
		for(int j=0, jmax=children.length; j<jmax; j++){
			if(((AbstractLHFSResource)children[j]).getName().equals(name)){
				current = children[j];
				return current;
			}
		}
		return null; 
	}	
	
	public IAdaptable[] members(){
		IAdaptable[] array = null;

		// With the initial level of 1, each call asks the state for the physical listing and makes
		// new wrappers through PBProjectUssUtils; the wrappers are returned but not stored in
		// children.
		if(getStalenessLevel()!=0)
		{
			IRemoteContainerState state = (IRemoteContainerState)getState();
			array = state.doMembers();
			IHFSDirectory physicalResource = (IHFSDirectory) state.getPhysicalResource();
			AbstractLHFSResource[] array2 = new AbstractLHFSResource[array.length];
			for(int i=0; i<array.length; i++){
				// Each entry of the state's listing must be an IHFSResource.
				IHFSResource pRes = (IHFSResource)array[i];
				array2[i] = PBProjectUssUtils.createResource(this, pRes);
			}
			array = array2;
		}
		else
		{
			// At level zero the cached children are copied into a new array, so changing the array
			// does not change the cache.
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
	 * The logical parent is just the parent field.
	 */
	public ILogicalContainer getLogicalParent() {
		ILogicalContainer container = getParent();
		return container;
	}

	public void setLogicalParent(ILogicalContainer newParent) {
		
	}
	
	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);		
	}	

	/**
	 * Wrappers come from the "uss" factory with this directory as container. Depth 2 is passed on
	 * unchanged, so the whole tree is walked; other positive depths drop by one. With depth 1,
	 * subdirectories are refreshed at depth 0, which renames their own children but goes no
	 * deeper. A child whose factory call fails is skipped.
	 */
	public void refresh(int depth, IProgressMonitor monitor) {
		IHFSDirectory dir = (IHFSDirectory)getPhysicalResource();
		ILogicalResourceFactory factory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("uss");
		ILogicalContainer container = this;
		for(Iterator it = dir.getChildren().iterator(); it.hasNext();)
		{
			IHFSResource res = (IHFSResource)it.next();
			try
			{
				AbstractLHFSResource lres = (AbstractLHFSResource)factory.getLogicalResource(container, res);
				lres.setName(res.getName());
				if(res instanceof IHFSDirectory && depth > 0)
				{
					((LHFSDirectory)lres).refresh((depth == 2) ? 2 : depth - 1, monitor);
				}
			}
			catch(OperationFailedException e)
			{
			}
		}
	}

	/**
	 * With the physical resource cleared, the online state's getPhysicalResource finds it again on
	 * the next call from the names it stored.
	 */
	public void releasePhysicalConnections()
	{
		IRemoteResourceState state = getState();
		if( state!= null )
		{
			((AbstractRemoteResourceState)state).setPhysicalResource(null);
		}
		else
		{
			return;
		}
	}

	public IOSImage getSystem()
	{
		return null;
	}
	
	public void setSystem(IOSImage iSystem)
	{
	}
	
	public void loadFromXML(IMemento folderMemento)
	{
	}	
	
	/**
	 * Writes a FOLDER child holding name, full path, type and a FOLDER-STATE element; null name or
	 * path becomes an empty string. The state must be non-null.
	 */
	public void storeIntoXML(IMemento folderListMemento)
	{
		IMemento folderMemento = folderListMemento.createChild("FOLDER");

		IMemento folderNameMemento = folderMemento.createChild("FOLDER-NAME");
		folderNameMemento.putTextData(getName() != null ?  getName() : "");
		IMemento folderFullPathMemento = folderMemento.createChild("FOLDER-FULL-PATH");
		folderFullPathMemento.putTextData(getFullPath() != null ?  getFullPath().toString() : "");
		
		IMemento folderTypeMemento = folderMemento.createChild("FOLDER-TYPE");
		folderTypeMemento.putTextData("hfs-folder");
		
		IMemento folderStateMemento = folderMemento.createChild("FOLDER-STATE");
		
		
		IRemoteResourceState resourceState = this.getState();
		IMemento resourceStateOfflineMemento = folderStateMemento.createChild("STATE-IS-OFFLINE");
		if(resourceState.isOnline())
			resourceStateOfflineMemento.putTextData("false");
		else
			resourceStateOfflineMemento.putTextData("true");
		
		// Online folders record the physical name and path the state keeps.
		if(this.getState().isOnline())
		{
			IMemento filePhysicalMemento = folderStateMemento.createChild("PHYSICAL-FOLDER");
			
			IMemento filePhysicalNameMemento = filePhysicalMemento.createChild("FOLDER-NAME");
			filePhysicalNameMemento.putTextData(resourceState.getPhysicalResourceName() != null ? resourceState.getPhysicalResourceName() : "");
		
			IMemento filePhysicalPathMemento = filePhysicalMemento.createChild("FOLDER-PHYSICAL-PATH");
			filePhysicalPathMemento.putTextData(resourceState.getPhysicalResourcePathName() != null ? resourceState.getPhysicalResourcePathName() : "");
		
			IMemento filePhysicalTypeMemento = filePhysicalMemento.createChild("FOLDER-TYPE");
			filePhysicalTypeMemento.putTextData("hfs-folder");
			
		}
		else
		{
			// Offline folders are stored by the OS path of the matching workspace folder; if the
			// physical resource does not map to an IFolder, a message is printed and no
			// OFFLINE-FOLDER element is written.
			IResource physicalResource = PBProjectUtils.iPhysicalResourceToIResource(resourceState.getPhysicalResource());
			if(physicalResource instanceof IFolder)
			{
				IMemento folderOfflineMemento = folderStateMemento.createChild("OFFLINE-FOLDER");
				
				IMemento folderOfflineNameMemento = folderOfflineMemento.createChild("FOLDER-FULL-PATH");
				folderOfflineNameMemento.putTextData(((IFolder)physicalResource).getFullPath().toOSString());
				
			}
			else
			{
				System.out.println("LHFSDirectoryImpl::storeIntoXML - LZOSPartitionedDataSet: " + this + " does not have a ZOSPartitionedDataSet: " + resourceState.getPhysicalResource());
			}
		}
	}
	
	
	/**
	 * Starts at 1, so members() queries the state until the level is set to zero.
	 */
	protected int _stale = 1;

	public int getStalenessLevel()
	{
		return _stale;
	}

	/**
	 * Zero marks the state not stale; any other value, such as 1 or 2, marks it stale.
	 */
	public void setStalenessLevel(int stale)
	{
		if(debug)System.out.println("LHFSDirectoryImple#setStalenessLevel(): "+_stale+" <== "+stale);
		_stale = stale;
		if (stale == 0) {
			getState().doSetStale(false);
		} else {
			getState().doSetStale(true);
		}
	}

	private IResourcePublisher fResourcePublisher;

	/**
	 * Created on first request and reused after that.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/**
	 * The "uss" logical factory makes or finds the logical wrapper for the physical resource, with
	 * this directory as its container.
	 */
	public IAdaptable addResource(IPhysicalResource res)
			throws OperationFailedException {

		ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin
				.getLogicalResourceFactory("uss");

		return lResourceFactory.getLogicalResource(this, res);

	}

	public IAdaptable removeResource(IPhysicalResource res) {
		return res;
	}

	/**
	 * Asks the logical parent for its persistent project, so a directory without a parent throws
	 * NullPointerException.
	 */
	public IProject getPersistentProject() {

		return this.getLogicalParent().getPersistentProject();
	}

	public String getResourceType() {
		return "LOGICAL_HFS_DIRECTORY";
	}
}
