package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This definition of a Container represents a node in the resources tree.
 * Containers contains other related resources such as the project is a
 * physical resource to contain other files or parts based on its nature.
 * 
 * Containers is separated as physical and logical. The physical container
 * can be a physical directory on hard drive. But logical container can be
 * any container exists on the host side, such as MVS Information Center,
 * MVS PDS etc..
 */
public interface IContainer extends IAbstractResource
{
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Returns whether a resource with the given path would be in this container 
	 * if such a resource existed.  This will return true even if no resource
	 * with the given path exists. However a false indicates that no resource
	 * with the given path exists.
	 *
	 * @param path the path of the resource
	 * @return checks if the path exists
	 */
	public boolean exists(IPath path);

	/**
	 * Searches for a resource resource in this container, given its path relative
	 * to this container. This will return <code>null</code> if no such resource is found.
	 *
	 * @param path the path of the resource
	 * @return the resource or <code>null</code> if <code>path</code> is <code>null</code>
	 * 			or if the resource given by the path was not found
	 */
	public IAdaptable findMember(IPath path);

	/**
	 * Searches for a resource resource in this container, given its name. This will return 
	 * <code>null</code> if no such resource is found.
	 *
	 * @param name the name of the resource
	 * @return the resource or <code>null</code> if <code>name</code> is <code>null</code>
	 * 			or if the resource given by its name was not found
	 */
	public IAdaptable findMember(String name);

	/**
	* Searches for a resource resource in this container, given its name. This will return 
	* <code>null</code> if no such resource is found.
	*
	* @param name the name of the resource
	* @param monitor the progress monitor
	* @return the resource or <code>null</code> if <code>name</code> is <code>null</code>
	* 			or if the resource given by its name was not found
	*/
	public default IAdaptable findMember(String name, IProgressMonitor monitor) {
		// The default ignores the monitor and delegates to the one-argument lookup; implementers
		// override it to report progress.
		return findMember(name);
	}

	/**
	 * Returns a list of immediate member resources of this container. The members are
	 * resources of this container, but the members are <b>not</b> resources of this
	 * container's children.
	 * 
	 * @return the list of members
	 */
	public List getMembers();
	
	/**
	 * Returns an array of immediate member resources of this container. The members are
	 * resources of this container, but the members are <b>not</b> resources of this
	 * container's children.
	 * 
	 * @return an array of members
	 */
	public IAdaptable[] members();
	
	/**
	 * Returns the name of this container.
	 * 
	 * @return The name of the container.
	 */
	public String getName();
	
	/**
	 * Adds the resource to the resources list.
	 * 
	 * @param resource The resource to be added to the tree
	 * @return The resource that was added to the tree
	 * @throws OperationFailedException if the resource already exists in the tree.
	 */
	public IAdaptable addResource(IPhysicalResource resource) throws OperationFailedException;

    /**
     * Removes the resource. This will also unhook and remove any listeners
     * on the resource added after it was created. Using this method will also
     * remove the listeners that were added to this resource but also unhook
     * that listener from the Publisher.
     * 
     * @param resource The resource to be removed from the tree
     * @return The resource that was removed from the tree
     */
    public IAdaptable removeResource(IPhysicalResource resource);
}
