package com.ibm.ftt.projects.eclipse.eclipselogical;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalResource;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Logical folder backed by a ZFolder referent. Membership and lifecycle operations are not
 * supported and throw.
 */
public class LFolder extends AbstractLogicalResource  implements ILogicalContainer ,LResource{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; 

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
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' reference.
	 * @see #getReferent()
	 */
	protected ZFolder referent = null;

	/**
	 * The cached value of the '{@link #getLogicalParent() <em>Logical Parent</em>}' container reference.
	 * @see #getLogicalParent()
	 */
	protected ILogicalContainer logicalParent = null;

	/**
	 * Staleness level is only stored and returned here.
	 */
	protected int _stale = IProjectCoreConstants.NOT_STALE;

	private IResourcePublisher fResourcePublisher;

	protected LFolder() {
		super();
	}

	/**
	 * @return String The name.
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param newName The name.
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * Not supported; callers must not rely on cached children from this folder.
	 */
	public List<IAbstractResource> getCachedChildren() {

		throw new UnsupportedOperationException();
	}

	/**
	 * @return IPath The path within
	 * a container of the Container.
	 */
	public IPath getFullPath() {
		return this.fullPath;
	}

	/**
	 * @param newFullPath The path within
	 * a container of the Container.
	 */
	public void setFullPath(IPath newFullPath) {
		this.fullPath = newFullPath;
	}

	/**
	 * @return com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder The z folder.
	 */
	public ZResource getReferent() {
		return this.referent;
	}

	/**
	 * Does NOT attempt to create the referent if it is null.
	 * @return com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZFolder The z folder.
	 */
	public ZFolder basicGetReferent() {
		return referent;
	}

	/**
	 * Throws ClassCastException when given a ZResource that is not a ZFolder; null is accepted.
	 */
	public void setReferent(ZResource newReferent) {
		this.referent = (ZFolder) newReferent;
	}

	public void delete(boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void rename(String newName) {
		throw new UnsupportedOperationException();
	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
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

	public void addMember(ILogicalResource newMember) throws OperationFailedException {
		
		throw new UnsupportedOperationException();
	}

	public void removeMember(ILogicalResource member) {
		throw new UnsupportedOperationException();
	}

	public boolean exists(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable findMember(IPath path) {
		throw new UnsupportedOperationException();
	}

	public IAdaptable findMember(String name) {
		throw new UnsupportedOperationException();
	}

	public List getMembers() {
		throw new UnsupportedOperationException();
	}

	public List getChildren() {
		throw new UnsupportedOperationException();
	}

	public IAdaptable[] members() {
		throw new UnsupportedOperationException();
	}

	/**
	 * @return String
	 */
	public String toString() {
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(this.name);
		result.append(", fullPath: ");
		result.append(this.fullPath);
		result.append(')');
		return result.toString();
	}

	/**
	 * @return ILogicalContainer
	 */
	public ILogicalContainer getLogicalParent() {
		return logicalParent;
	}

	/**
	 * @param newParent com.ibm.ftt.projects.core.logical.ILogicalContainer
	 */
	public void setLogicalParent(ILogicalContainer newParent) {
		this.logicalParent = newParent;
	}

	/**
	 * Always returns null, so this folder never adapts to another type.
	 */
	public Object getAdapter(Class adapter) {
		return null;
	}

	public int getStalenessLevel() {
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		_stale = stale;
	}

	public IPhysicalResource getPhysicalResource() {
		return getReferent();
	}

	/**
	 * Physical resources that are not ZFolder instances fail in the cast inside setReferent.
	 */
	public void setPhysicalResource(IPhysicalResource physicalResource) {
		setReferent((ZResource) physicalResource);
	}

	/**
	 * Lazily creates one publisher per folder and reuses it; this check is not synchronized.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}

	/*
	 *  Returns the logical resource for the given physical resource in this container,
	 *  obtained from the logical resource factory for its system resource type.
	 */
	public IAdaptable addResource(IPhysicalResource res) throws OperationFailedException {
		// The physical resource's own system type chooses the factory, so resources from another
		// system get their own logical kind.
		String resourceType = res.getSystemResourceType();
		ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory) ResourcesCorePlugin
				.getLogicalResourceFactory(resourceType);
		// Fails with NullPointerException if no factory is registered for the type.
		return lResourceFactory.getLogicalResource(this, res);
	}

	/**
	 * Does not detach anything from this folder; it only hands back the argument.
	 */
	public IAdaptable removeResource(IPhysicalResource res) {
		return res;
	}
	
	/*
	 * Returns the persistent project of the logical parent.
	 */ 
	public IProject getPersistentProject() {
		// Requires a logical parent; with none set this throws NullPointerException.
		return getLogicalParent().getPersistentProject();
	}
	
	public String getResourceType() {
    return "LOGICAL_FOLDER"; 
  }
	
	public String getSystemResourceType() {
	  return "eclipse";
	}
	
} // LFolder
