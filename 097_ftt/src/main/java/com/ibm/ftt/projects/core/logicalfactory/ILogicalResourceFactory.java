/*
 * Declares the factory contract, an extension of the abstract resource factory, for logical
 * resources that sit under a logical container. One method builds a resource from a class and a
 * name. The other finds the logical resource that matches a given physical child, and it may fail
 * with OperationFailedException.
 */
package com.ibm.ftt.projects.core.logicalfactory;

import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.factory.IAbstractResourceFactory;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

public interface ILogicalResourceFactory extends IAbstractResourceFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

    public ILogicalResource createLogicalResource(ILogicalContainer parentLogical, Class type, String name);

    public ILogicalResource getLogicalResource(ILogicalContainer parentLogical, IPhysicalResource childPhysical) throws OperationFailedException;
}
