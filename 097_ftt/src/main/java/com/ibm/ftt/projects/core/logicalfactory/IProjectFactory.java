/*
 * Declares two ways to obtain a logical project: from an existing Eclipse workspace IProject, or
 * from a project name alone. Both declare OperationFailedException, so callers must catch or
 * rethrow it.
 */
package com.ibm.ftt.projects.core.logicalfactory;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;

public interface IProjectFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

    /**
     * Create a logical project from a local project.
     */
    public ILogicalProject createProject(IProject project) throws OperationFailedException;

    /**
     * Create a logical project by name.
     */
    public ILogicalProject createProject(String projectName) throws OperationFailedException;
}
