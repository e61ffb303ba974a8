/*
 * Acts as a basic logical HFS resource that stores its project and sub-project in plain fields.
 * Most other interface methods in this class do nothing, or return null, false or 0. getFullPath
 * is the only computed result: it combines the project's path with the physical path name recorded
 * in the resource's state. In this class getState returns null, so getFullPath yields a path only
 * when getState is overridden.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.ILogicalResourceImpl;
import com.ibm.ftt.projects.core.impl.logical.IRemoteResourceStateImpl;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.sync.IStateMap;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSSubProject;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

public class LHFSResourceImpl extends ILogicalResourceImpl implements
		LHFSResource {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.";

	/**
	 * getFullPath reads this field through getProject and returns null while it is unset.
	 */
	protected LHFSProject _project = null;
	protected LHFSSubProject _subProject = null;

	@Override
	public LHFSProject getProject() {
		return _project;
	}

	@Override
	public void setProject(LHFSProject newProject) {
		_project = newProject;
	}

	@Override
	public LHFSSubProject getSubProject() {
		return _subProject;
	}

	@Override
	public void setSubProject(LHFSSubProject newSubProject) {
		_subProject = newSubProject;
	}

	/**
	 * The parent is neither stored nor returned: setParent discards its argument and getParent
	 * always returns null.
	 */
	public LHFSContainer getParent() {
		return null;
	}

	public void setParent(LHFSContainer value) {
	}

	public void addToOtherProject(LHFSProject project) {
	}

	public void moveToOtherProject(LHFSProject project) {
	}

	/**
	 * Returns null here, which makes getFullPath return null as well.
	 */
	public IRemoteResourceState getState() {
		return null;
	}

	public void setState(IRemoteResourceState value) {
	}

	/**
	 * These overloads return a null status, unlike the no-argument goOnline and goOffline below,
	 * which throw.
	 */
	public IStatus goOnline(IProgressMonitor monitor) {
		return null;
	}

	public IStatus goOffline(IStateMap stateMap, IProgressMonitor monitor) {
		return null;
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

	public void setSystem(IOSImage value) throws OperationFailedException {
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
	 * Returns null when there is no project or no state. Online, the state's path name is appended
	 * to the project path, so "/P" plus "/u/a.c" gives "/P/u/a.c". Offline, the name is made
	 * relative and not joined to the project, so "/u/a.c" gives "u/a.c".
	 */
	public IPath getFullPath() {
		ILogicalProject project = getProject();
		if (project == null)
			return null;

		IPath projectPath = project.getFullPath();
		IPath path = null;

		IRemoteResourceState state = getState();
		if (state == null)
			return null;

		// The state must be an IRemoteResourceStateImpl for this cast to succeed; the physical
		// path name it returns is taken as non-null by the steps below.
		String name = ((IRemoteResourceStateImpl) state)
				.getPhysicalResourcePathName();

		if (state.isOnline()) {

			path = projectPath.append(new Path(name));

		} else {
			// Offline paths are relative: drop the leading slash
			if (name.indexOf("/") == 0) {
				// Only one leading slash is removed, so "//x" becomes "/x".
				name = name.substring(1, name.length());

			}

			path = new Path(name);
		}

		return path;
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

	public void releasePhysicalConnections() {
	}

	public ILogicalContainer getLogicalParent() {
		return null;
	}

	public void setLogicalParent(ILogicalContainer newParent) {
	}

	/**
	 * Always reports 0, so a refresh guarded on staleness, like the file online state's doRefresh,
	 * treats this resource as already fresh and skips it.
	 */
	public int getStalenessLevel() {
		return 0;
	}

	public void setStalenessLevel(int stale) {
	}

	public IResourcePublisher getResourcePublisher() {
		return null;
	}

	/**
	 * Supports no adapters: every adapter type gives null.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * Always throws UnsupportedOperationException; the monitor-taking overloads above return null
	 * instead.
	 */
	public void goOffline() {
		throw new UnsupportedOperationException();
	}

	public void goOnline() {
		throw new UnsupportedOperationException();
	}

}
