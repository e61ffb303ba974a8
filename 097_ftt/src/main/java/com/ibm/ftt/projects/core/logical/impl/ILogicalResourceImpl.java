/*
 * Base logical resource whose persistent properties are kept by a shared property manager, with
 * this resource as the key. Reads return the override when there is one and otherwise the stored
 * property; writes always store an override. Every other member does nothing or returns null or 0.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.LogicalPropertyManager;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ILogicalResourceImpl extends EObjectImpl implements
		ILogicalResource {

	/**
	 * Looked up once per instance when it is constructed; both property methods use this
	 * reference.
	 */
	protected ILogicalPropertyManager manager = LogicalPropertyManager.getManager();
	
	public String getName() {
		return null;
	}

	public IPhysicalResource getPhysicalResource() {
		return null;
	}

	public void setPhysicalResource(IPhysicalResource physicalResource){
	}

	public void setName(String value) {
	}

	public IPath getFullPath() {
		return null;
	}

	public void setFullPath(IPath value) {
	}

	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {
	}

	public void rename(String newName) throws OperationFailedException {
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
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

	public int getStalenessLevel() {
		return 0;
	}

	public void setStalenessLevel(int stale) {
	}

	public IResourcePublisher getResourcePublisher() {
		return null;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	/**
	 * Gets a persistent property or its override from the property manager.
	 */
	public String getPersistentProperty(String key) {
		return manager.getPropertyOrOverride(this,key);
	}

	public void setPersistentProperty(String key, String value) {
		// Stores the value only as an override on this resource, and getPersistentProperty returns
		// it from then on.
		manager.setOverride(this,key,value);
	}
}
