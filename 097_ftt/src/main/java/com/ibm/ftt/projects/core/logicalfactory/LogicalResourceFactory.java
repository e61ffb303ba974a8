/*
 * Resolves logical resources by delegation. Given a logical parent and a physical child, it asks
 * the resources core plugin for the factory registered under the parent's system resource type,
 * then returns that factory's answer, or null when no factory is registered. The generic
 * getResource(IContainer, IPhysicalResource) entry point funnels into the same lookup. The create
 * method and the other lookup methods throw UnsupportedOperationException.
 */
package com.ibm.ftt.projects.core.logicalfactory;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IResource;

public class LogicalResourceFactory implements ILogicalResourceFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

    public LogicalResourceFactory() {
    }

    @Override
    public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {

        String resourceType = parentLogical.getSystemResourceType();
        // The plugin picks a factory by the type string. The cast assumes that whatever is
        // registered for that type implements ILogicalResourceFactory; anything else raises
        // ClassCastException here.
        ILogicalResourceFactory factory = (ILogicalResourceFactory) ResourcesCorePlugin.getLogicalResourceFactory(resourceType);
        if (factory == null) { // no factory registered for this system type
            return null;
        }
        ILogicalResource resource = factory.getLogicalResource(parentLogical, childPhysical);
        return resource;
    }

    public IAbstractResource getResource(IContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException {
        // The cast requires parentLogical to be an ILogicalContainer; any other IContainer raises
        // ClassCastException before the delegated lookup runs.
        return getLogicalResource((ILogicalContainer) parentLogical, childPhysical);
    }

    public IAbstractResource getResource(IContainer parent, Class type, String name) {
        throw new UnsupportedOperationException();
    }

    public IResource getLocalResource(IResource resource) {
        throw new UnsupportedOperationException();
    }

    public IAbstractResource getResource(IResource resource) {
        throw new UnsupportedOperationException();
    }
}
