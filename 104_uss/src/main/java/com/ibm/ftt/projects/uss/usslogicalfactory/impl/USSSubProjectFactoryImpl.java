/*
 * Implements the ISubProjectFactory contract for USS projects with both createSubProject overloads
 * ignoring their arguments and returning null, so callers get a null sub-project instead of an
 * exception.
 */
package com.ibm.ftt.projects.uss.usslogicalfactory.impl;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;

/**
 * Sub-project factory for USS projects; sub-projects are not created.
 * 
 */
public class USSSubProjectFactoryImpl implements ISubProjectFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * @see com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory#createSubProject(org.eclipse.core.resources.IProject, com.ibm.ftt.projects.core.logical.ILogicalProject)
	 * 
	 */
	public ILogicalSubProject createSubProject(IProject project, ILogicalProject parentProject) throws OperationFailedException {
		
		// Returns null for any input, null arguments included; nothing is added to the workspace
		// and OperationFailedException is never thrown.
		return null;
	}

	/**
	 * @see com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory#createSubProject(java.lang.String, com.ibm.ftt.projects.core.logical.ILogicalProject)
	 * 
	 */
	public ILogicalSubProject createSubProject(String name, ILogicalProject project)
	    throws OperationFailedException {

		// Like the IProject overload, the name and parent project are unused and null is returned,
		// so no workspace project is created for the name.
		return null;
	}
}
