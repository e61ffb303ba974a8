package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.impl.logical.AbstractRemoteResourceState;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.uss.usslogical.AbstractLHFSResource;
import com.ibm.ftt.projects.uss.usslogical.ILHFSContainer;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

/**
 * Logical representation of an HFS symbolic link.
 * 
 * A Soft Link refers to a remote managed system resource.  This resource is represented by a physical resource,
 * which is reached through the link's state.
 */
public class LHFSSoftLink extends AbstractLHFSResource {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " //$NON-NLS-1$
			+ "5724-T07, Copyright Example Corp. 2005 All rights reserved. " //$NON-NLS-1$
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by " //$NON-NLS-1$
			+ "GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * The cached value of the '{@link #getState() <em>State</em>}' reference.
	 * @see #getState()
	 */
	protected IRemoteResourceState state = null;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected static final IPath FULL_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFullPath() <em>Full Path</em>}' attribute.
	 * @see #getFullPath()
	 */
	protected IPath fullPath = FULL_PATH_EDEFAULT;

	/**
	 * The cached value of the '{@link #getProject() <em>Project</em>}' reference.
	 * @see #getProject()
	 */
	protected LHFSProject project = null;

	/**
	 * The cached value of the '{@link #getParent() <em>Parent</em>}' container reference.
	 * @see #getParent()
	 */
	protected ILHFSContainer parent = null;

	protected LHFSSoftLink() {
		super();
	}

	public IRemoteResourceState getState() {
		return state;
	}

	public IRemoteResourceState basicGetState() {
		return state;
	}

	/**
	 * The cast assumes every state passed in extends AbstractRemoteResourceState; any other
	 * implementation, or null, throws here after the field is already assigned.
	 */
	public void setState(IRemoteResourceState newState) {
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
		this.fullPath = newFullPath;
	}

	/**
	 * Returns null when no state has been set, rather than failing.
	 */
	public IPhysicalResource getPhysicalResource() {
		IRemoteResourceState state = getState();
		if (state != null) {
			return state.getPhysicalResource();
		}
		return null;
	}

	/**
	 * With no state set, the value is silently dropped.
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		IRemoteResourceState state = getState();
		if (state != null) {
			state.setPhysicalResource(physicalResource);
		}
	}

	public LHFSProject getProject() {		
		return project;
	}

	public LHFSProject basicGetProject() {
		return project;
	}

	public void setProject(LHFSProject newProject) {
			project = newProject;

	}

	public ILHFSContainer getParent() {
		return parent;
	}

	/**
	 * Equality is by reference, so the same parent is never reassigned.
	 */
	public void setParent(ILHFSContainer newParent) {
		if (newParent != parent) {
			parent = newParent;
		}
	}

public void delete(boolean force, IProgressMonitor monitor) {
	throw new UnsupportedOperationException();
}

/**
 * A name differing only in case counts as unchanged and returns early; a null current name throws
 * NullPointerException.
 */
public void rename(String newName) throws OperationFailedException {
	if (getName().equalsIgnoreCase(newName)) {
		return;
	}
	
	// get old path:
	IPath oldPath = getFullPath();
	
	//set new name:
	setName(newName);
	
	//update the persistent properties with the new name:
	LogicalPropertyManager lPropertyMgr = (LogicalPropertyManager)LogicalPropertyManager.getManager();
	// Properties are moved before the remote rename, so if doRename fails the local name and
	// properties already carry the new name.
	lPropertyMgr.renamePersistentProperties(this, oldPath);
	
	//rename remote resource:
	getState().doRename(newName);
}

public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
	throw new UnsupportedOperationException();
}

public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor)throws OperationFailedException {
	throw new UnsupportedOperationException();
}

public void remove() {
	throw new UnsupportedOperationException();
}

public void refresh(int depth, IProgressMonitor monitor) {
	throw new UnsupportedOperationException();
}

public void releasePhysicalConnections() {
	throw new UnsupportedOperationException();
}

public void addToOtherProject(LHFSProject project) {
	throw new UnsupportedOperationException();
}

public void moveToOtherProject(LHFSProject project) {
	throw new UnsupportedOperationException();
}

/**
 * Throws NullPointerException if no state has been set, unlike getPhysicalResource.
 */
public boolean refersTo(IPhysicalResource physicalResource) {
	return state.doRefersTo(physicalResource);
}

public boolean exists() {
	throw new UnsupportedOperationException();
}

	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: "); //$NON-NLS-1$
		result.append(name);
		result.append(", fullPath: "); //$NON-NLS-1$
		result.append(fullPath);
		result.append(')');
		return result.toString();
	}
	
	
	 public String getResourceType() {
		 return "LOGICAL_HFS_SYMLINK"; //$NON-NLS-1$
	 }

	public ILogicalContainer getLogicalParent() {
		ILogicalContainer container = this.getParent();
		return container;
	}

	/**
	 * Ignores its argument; the parent can only be changed through setParent.
	 */
	public void setLogicalParent(ILogicalContainer newParent) {
		
	}

	public Object getAdapter(Class adapter) {
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	public IOSImage getSystem() {
		return null;
	}

	public void setSystem(IOSImage system) {
	}

	
	/**
	 * Starts at 1, so a new link counts as stale and the first doRefresh in the online state will
	 * refresh it.
	 */
	protected int _stale = IProjectCoreConstants.CURRENT_LAYER_STALE;
	public int getStalenessLevel() {
		return _stale;
	}
	public void setStalenessLevel(int stale) {
		_stale = stale;
	}
	
	/**
	 * Created lazily on first use; the check is unsynchronized, so concurrent first calls may each
	 * build a publisher.
	 */
	private IResourcePublisher fResourcePublisher;
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	
} //LHFSSoftLink
