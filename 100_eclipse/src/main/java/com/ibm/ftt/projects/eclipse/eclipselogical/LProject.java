package com.ibm.ftt.projects.eclipse.eclipselogical;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IProjectCoreConstants;
import com.ibm.ftt.projects.core.logicalfactory.LogicalProjectRegistryFactory;
import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZResource;

import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;

/**
 * Logical project wrapping a ZProject. Name, path and membership are read from the referent, not
 * from the stored fields.
 */
public class LProject extends AbstractLogicalProject 
							implements ILogicalProject, LResource 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.";

	/**
	 * The empty default for the nature ids.
	 */
	protected static final String[] EMPTY_NATURE_ARRAY = new String[0];
	/**
	 * The cached nature ids.
	 */
	protected String[] natureIds = EMPTY_NATURE_ARRAY;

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
	 * The default value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
	 * @see #getBuildSpec()
	 */
	protected static final IBuildCommand[] BUILD_SPEC_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getBuildSpec() <em>Build Spec</em>}' attribute.
	 * @see #getBuildSpec()
	 */
	protected IBuildCommand[] buildSpec = BUILD_SPEC_EDEFAULT;

	/**
	 * The cached value of the '{@link #getReferent() <em>Referent</em>}' reference.
	 * @see #getReferent()
	 */
	protected ZProject referent = null;

	/**
	 * The cached value of the '{@link #getLogicalParent() <em>Logical Parent</em>}' container reference.
	 * @see #getLogicalParent()
	 */
	protected ILogicalContainer logicalParent = null;

	protected int _stale = IProjectCoreConstants.NOT_STALE;

	private IResourcePublisher fResourcePublisher;

	/**
	 * Protected so projects are created through EclipseLogicalResourceUtility in this package.
	 */
	protected LProject() {
		super();
	}

	/**
	 * Returns the children of this project.
	 */
	public List<IAbstractResource> getMembers() {
		// Delegates to the inherited getChildren.
		return getChildren();
	}

	/**
	 * @return String The name of the referenced project.
	 */
	public String getName() {
		// Reads the referent, not the stored name, so setName has no effect here; null referent
		// throws.
		return getReferent().getName();
	}

	/**
	 * @param newName
	 */
	public void setName(String newName) {
		this.name = newName;
	}

	/**
	 * @return The full path of the referenced project.
	 */
	public IPath getFullPath() {
		// Like getName, ignores the stored fullPath and needs a referent.
		return getReferent().getFullPath();
	}

	/**
	 * @param newFullPath
	 */
	public void setFullPath(IPath newFullPath) {
		this.fullPath = newFullPath;
	}
        
	/**
	 * @return com.ibm.ftt.resources.eclipse.eclipsephysical.impl.ZProject
	 */
	public ZResource getReferent() {
		return this.referent;
	}

	public void setReferent(ZResource newReferent) {
		// The old referent is kept in a local that is never read.
		ZProject oldReferent = referent;
		this.referent = (ZProject) newReferent;

	}

	/**
	 * Removes this project from the logical project registry and deletes the referenced project.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException {

		// Deregisters first, so the registry no longer lists the project even if deleting the
		// referent then fails.
		LogicalProjectRegistryFactory.getSingleton().remove(this);
		getReferent().delete(force, monitor);

	}

	/**
	 * Rename this resource to the supplied name
	 * <p>
	 * @param newName The new name for this resource
	 */
	public void rename(String newName) throws OperationFailedException  {
		getReferent().rename(newName);

	}

	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor) {
		throw new UnsupportedOperationException();
	}

	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Remove this resource.  Used for cleanup.
	 */
	public void remove() {
		// The referent is cleared only after the inherited cleanup, which may still need it.
		super.remove();
		setReferent(null);
	}

	/**
	 * Refresh this resource by refreshing the referenced project.
	 */
	public void refresh(int depth,IProgressMonitor monitor) {
		getReferent().refresh(depth, monitor);
	}

	public void releasePhysicalConnections() {
		throw new UnsupportedOperationException();
	}

	public void addMember(ILogicalResource newMember) throws OperationFailedException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns whether a resource exists at the given path in the referenced project.
	 */
	public boolean exists(IPath path) {
		return ((ZProject) getReferent()).exists(path);
	}

	/**
	 * Finds and returns the child resource with the given path in the referenced project.
	 *
	 * @param path the project relative child path
	 */
	public IAdaptable findMember(IPath path) {
		return ((ZProject) getReferent()).findMember(path);
	}

	/**
	 * Finds and returns the child resource with the given name in the referenced project.
	 *
	 * @param name the name of the child
	 */
	public IAdaptable findMember(String name) {
		return ((ZProject) getReferent()).findMember(name);
	}

	/**
	 * Returns the members of the underlying Eclipse project, or an empty array
	 * if they cannot be read.
	 */
	public IAdaptable[] members() {
		try {
			// The referent's own referent must be an IProject, and its members are cast to
			// IAdaptable[].
			return (IAdaptable[]) ((IProject) getReferent().getReferent()).members();

		} catch (CoreException e) {
			// A CoreException, such as a closed or missing project, yields an empty array rather
			// than an error.
			return new IAdaptable[0];
		}
	}

	/**
	 * @return String
	 */
	public String toString() {
		// Prints the stored name and path, which can differ from what getName and getFullPath
		// return.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(this.name);
		result.append(", fullPath: ");
		result.append(this.fullPath);
		result.append(", buildSpec: ");
		result.append(this.buildSpec);
		result.append(')');
		return result.toString();
	}

	/**
	 * Projects are equal when their names match ignoring case, so "Proj" equals "PROJ"; hashCode
	 * is overridden alongside to match.
	 */
	public boolean equals(Object object) {
		if (!(object instanceof ILogicalProject)) {
			return false;
		}
		ILogicalProject project = (ILogicalProject) object;
		// Throws NullPointerException if this project's referent is null.
		return this.getName().equalsIgnoreCase(project.getName());
	}

	public int hashCode() {
		if (getReferent() == null || getName() == null) {
			return 0;
		}
		String projectName = getName();
		int h = 0;
		for (int i = 0; i < projectName.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(projectName.charAt(i)));
		}
		return h;
	}

	public Object getAdapter(Class adapter) {
		// Goes through the platform adapter manager, so registered adapter factories decide what
		// is returned.
		return Platform.getAdapterManager().getAdapter(this, adapter);
	}

	/**
	 * Always null; build specs are neither stored nor returned, and both setters ignore their
	 * argument.
	 */
	public IBuildCommand[] getBuildSpec(){
		return null;
	}
	public void setBuildSpec(IBuildCommand[] buildCommand){
	}
	
	public void setBuildSpec(com.ibm.ftt.resources.core.IBuildCommand[] value){}


	public int getStalenessLevel() {
		return _stale;
	}

	public void setStalenessLevel(int stale) {
		_stale = stale;
	}

	/**
	 * Always false for this project type.
	 */
	public boolean isRefreshing() {
		return false;
	}

	public IPhysicalResource getPhysicalResource() {
		return getReferent();
	}

	public void setPhysicalResource(IPhysicalResource physicalResource) {
		setReferent((ZResource) physicalResource);
	}

	/**
	 * Lazily creates one publisher per project and reuses it; this check is not synchronized.
	 */
	public IResourcePublisher getResourcePublisher() {
		if (fResourcePublisher == null) {
			fResourcePublisher = new ResourcePublisher();
		}
		return fResourcePublisher;
	}
	public String getSystemResourceType() {
	  return "eclipse";
	}
} // LProject
