package com.ibm.ftt.projects.core.logicalfactory;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;

/**
 * Creates sub projects. Each call takes the intended parent logical project, so a sub project is
 * always created against a known parent.
 */
public interface ISubProjectFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$

    /**
     * Create a sub project from an IProject object, with the passed in
     * ILogicalProject object as its intended parent project.
     */
    public ILogicalSubProject createSubProject(IProject subProject, ILogicalProject parentProject) throws OperationFailedException;

    /**
     * Create a sub project by name.
     */
    public ILogicalSubProject createSubProject(String subProjectName, ILogicalProject parentProject) throws OperationFailedException;
}
