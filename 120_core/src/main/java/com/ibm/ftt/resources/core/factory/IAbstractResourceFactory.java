package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;

/**
 * Maps physical and workspace resources to their abstract counterparts; implementations are
 * created reflectively with a no-argument constructor.
 */
public interface IAbstractResourceFactory {
    /**
     * Gets an abstract resource for the given physical resource
     * @param parent
     * @param resource
     */
	IAbstractResource getResource(IContainer parent,
			IPhysicalResource resource) throws OperationFailedException;

    /**
     * Gets an abstract resource given its existing parent and the resource name
     * @param container
     * @param resourceClass
     * @param resourceName
     */
	IAbstractResource getResource(IContainer container, Class resourceClass, String resourceName);

    /**
     * Gets the abstract resource corresponding to a resource
     * in the eclipse resource database
     * 
     * @param resource
     */
	IAbstractResource getResource(IResource resource);

    /**
     * Gets the resource in the eclipse database view of the given resource
     * @param resource
     */
	IResource getLocalResource(IResource resource);

}
