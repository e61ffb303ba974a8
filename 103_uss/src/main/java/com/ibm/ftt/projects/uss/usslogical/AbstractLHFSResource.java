/*
 * Supplies default behaviour for logical HFS resources so that subclasses such as LHFSDirectory
 * override only what they support. The project and sub-project are kept in two protected fields,
 * while most other members do nothing or return null, false or zero. The one computed member,
 * getFullPath, reads the project's path and the state's physical path name through overridable
 * getters, so a subclass that overrides getProject or getState changes its result. The no-argument
 * goOnline and goOffline throw UnsupportedOperationException.
 */
package com.ibm.ftt.projects.uss.usslogical;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.impl.LHFSSubProject;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

public abstract class AbstractLHFSResource extends AbstractLogicalResource implements IRemoteResource, ILogicalResource{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Inc., 5724-T07, Copyright Acme Inc. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";


	/**
	 * Read and written only through getProject and setProject here; a subclass may keep its own
	 * project field instead, as LHFSDirectory does.
	 */
	protected LHFSProject 	 _project = null;
	protected LHFSSubProject _subProject = null;
	public LHFSProject getProject() {
		return _project;
	}
	public void setProject(LHFSProject newProject) {
		_project = newProject;
	}
	public LHFSSubProject getSubProject() {
		return _subProject;
	}
	public void setSubProject(LHFSSubProject newSubProject) {
		_subProject = newSubProject;
	}
	/**
	 * The default has no parent: this returns null and setParent discards its argument, so
	 * containment is tracked only by subclasses that override both.
	 */
	public ILHFSContainer getParent() {
		return null;
	}
	public void setParent(ILHFSContainer value) {
	}
	public void addToOtherProject(LHFSProject _project) {
		
	}
	public void moveToOtherProject(LHFSProject _project) {
	}
		public IStatus goOnline(IProgressMonitor monitor) {

			return null;
		}
		public IStatus goOffline(IStateMap stateMap,IProgressMonitor monitor) {
			return null;	
		}
		public IRemoteResourceState getState() {
			return null;
		}
		public void setState(IRemoteResourceState newState) {
		}
		public boolean refersTo(IPhysicalResource physicalResource) {
			return false;
		}

		public boolean exists() {
			return false;
		}
		public IOSImage getSystem() {
			return null;
		}
		public void setSystem(IOSImage system) throws OperationFailedException{
		}
		public String getName() {
			return null;
		}
		public IPhysicalResource getPhysicalResource() {
			return null;
		}
		public void setPhysicalResource(IPhysicalResource physicalResource) {
		}
		public void setName(String value) {
		}
		/**
		 * Returns null when there is no project or no state. Online, the physical path name is
		 * appended to the project's full path; offline, one leading slash is dropped and the
		 * result is a path not tied to the project, so "/u/src" becomes "u/src".
		 */
		public IPath getFullPath() {
			ILogicalProject project = getProject();
			if (project == null){
				return null;
			}
			IPath fullPath = project.getFullPath();
			
			IRemoteResourceState state = getState();
			if(state == null){
				return null;
			}
			String pathName = ((AbstractRemoteResourceState)state).getPhysicalResourcePathName();
			
			if (state.isOnline()) {	
				return fullPath.append(new Path(pathName));

			} else {
				if(pathName.indexOf("/") == 0 ){
					pathName = pathName.substring(1,pathName.length());
				}
				return new Path(pathName);
			}
		}
		public void setFullPath(IPath value) {
		}
		public void delete(boolean force, IProgressMonitor monitor)
		throws OperationFailedException {
		}
		public void rename(String newName) throws OperationFailedException {
			
		}
		public void move(ILogicalResource destination, boolean force,
				IProgressMonitor monitor) {
			
			
		}
		public void copy(ILogicalResource destination, boolean force,
				IProgressMonitor monitor) throws OperationFailedException {
			
			
		}
		public void remove() {
		}
		public void refresh(int depth, IProgressMonitor monitor) {
		}
		/**
		 * Only the no-argument forms throw; goOnline(IProgressMonitor) and goOffline(IStateMap,
		 * IProgressMonitor) above return null instead.
		 */
		public void goOffline() {
			throw new UnsupportedOperationException();
		}
		public void goOnline() {
			throw new UnsupportedOperationException();
		}
		public void releasePhysicalConnections() {
		}
		
		public ILogicalContainer getLogicalParent() {
			return null;
			
		}
		public void setLogicalParent(ILogicalContainer newParent) {
		}

		/**
		 * Zero is returned whatever setStalenessLevel received, since the default keeps no
		 * staleness value.
		 */
		public int getStalenessLevel() {
			return 0;
		}
		public void setStalenessLevel(int stale) {
		}
		
		public IResourcePublisher getResourcePublisher() {
			return null;
		}
		
		public Object getAdapter(Class adapter){
			return null;
		}
		
		/**
		 * The fixed key "uss" is the same one LHFSDirectory passes when it looks up its logical
		 * resource factory.
		 */
		public String getSystemResourceType()
		{
			return "uss";
		}

}
