package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.properties.DuplicatePropertyGroupException;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A logical resource is a resource that cannot be directly accessed or located.
 * An example of this is a MVS dataset member. There is not MVS file system for
 * a developer to locate a resource in order to utilize it.
 * 
 * ILogicalResource can be compared to and are similar in functionality to 
 * IResource (org.eclipse.core.resources) except that ILogicalResource does not 
 * have any local file system specific methods.
 * 
 */
public interface ILogicalResource extends IAbstractResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2005 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * The physical resource is the backing object on the remote system that operations on this
	 * logical resource end up acting on.
	 */
	public IPhysicalResource getPhysicalResource();
	public void setPhysicalResource(IPhysicalResource resource);
	
	public void setName(String name);
	
	public IPath getFullPath();
	
	
	/**
	 * Deletion goes through the remote system and reports failure as OperationFailedException
	 * rather than returning a status.
	 */
	public void delete(boolean force, IProgressMonitor monitor) throws OperationFailedException;
	
	public void rename(String newName) throws OperationFailedException;
	
	
	/**
	 * Unlike copy, move declares no checked exception, so implementations must report failure some
	 * other way.
	 */
	public void move(ILogicalResource destination, boolean force, IProgressMonitor monitor);
	
	public void copy(ILogicalResource destination, boolean force, IProgressMonitor monitor) throws OperationFailedException;
	
	
	public void remove();
			
	public void refresh(int depth, IProgressMonitor monitor);

	public void releasePhysicalConnections();
	
	
	public ILogicalContainer getLogicalParent();
	public void setLogicalParent(ILogicalContainer parent);
	
	
	/**
	 * The level is expected to be one of NOT_STALE, CURRENT_LAYER_STALE or ALL_LAYERS_STALE from
	 * IProjectCoreConstants.
	 */
	public int getStalenessLevel();
	public void setStalenessLevel(int level);
	
	public ILogicalSubProject getSubProject();
	
	/* PROPERTY GROUP */
	public List<IPropertyGroup> getPropertyGroups();
	/**
	 * Adding a group that is already attached fails with DuplicatePropertyGroupException instead
	 * of being ignored.
	 */
	public void addPropertyGroup(IPropertyGroup propertyGroup) throws DuplicatePropertyGroupException;
	public void deletePropertyGroup(IPropertyGroup propertyGroup);

	
	/* MISC */
	public void setFullPath(IPath newPath);
	
}
