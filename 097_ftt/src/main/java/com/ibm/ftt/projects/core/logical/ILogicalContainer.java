package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * A logical resource that holds other logical resources: a folder, a subproject, a project.
 */
public interface ILogicalContainer extends IContainer, ILogicalResource {

	/**
	 * The members of this container, read from its physical resource when they are not cached yet.
	 */
	public List<IAbstractResource> getChildren();

	/**
	 * The members already known to this container, without reading its physical resource.
	 */
	public List<IAbstractResource> getCachedChildren();

	/**
	 * Takes only logical resources, although the child lists can hold any IAbstractResource.
	 */
	public void addMember(ILogicalResource newMember) throws OperationFailedException;

	/**
	 * A failure is reported by throwing OperationFailedException, not by returning a flag.
	 */
	public void removeMember(ILogicalResource member) throws OperationFailedException;

	/**
	 * The workspace project that persists the store of the project this container belongs to.
	 */
	public IProject getPersistentProject();

}
