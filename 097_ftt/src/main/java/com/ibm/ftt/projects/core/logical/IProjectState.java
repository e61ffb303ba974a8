package com.ibm.ftt.projects.core.logical;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Represents a logical model of a project state.
 */
public interface IProjectState {

    /**
     * Public constant inherited by every implementing state class; it carries text only and plays
     * no part in doDelete or doRemove.
     */
    public static final String COPY_RIGHT = 
    	"  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005" + //$NON-NLS-1$
    	" All rights reserved." + //$NON-NLS-1$
    	"  US Government Users Restricted Rights - Use, duplication or disclosure" + //$NON-NLS-1$
    	" restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
     * Performs a delete operation against this project state.
     * 
     * @param deleteResources whether project resources are deleted in addition to the project definition
     * @param monitor a progress monitor to track the operation
     */
    public void doDelete(boolean deleteResources, IProgressMonitor monitor);

    /**
     * Performs a remove operation against this project state.
     */
    public void doRemove();
}
