/*
 * Supplies the sub-project factory for USS projects. Both creation methods return null and ignore
 * their arguments.
 */
package com.ibm.ftt.projects.uss.usslogicalfactory;

import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;

public class USSSubProjectFactory implements ISubProjectFactory
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	public USSSubProjectFactory() {
	}

	/*
	 * Sub-projects are not supported; always returns null.
	 */
	public ILogicalSubProject createSubProject(IProject hostedProject, ILogicalProject parentProject) throws OperationFailedException {
		// Neither argument is read, and no OperationFailedException is ever thrown, so callers see
		// only the null result.
		return null;
	}

	/*
	 * Sub-projects are not supported; always returns null.
	 */
	public ILogicalSubProject createSubProject(String subprojectName, ILogicalProject parentProject) throws OperationFailedException {
	// This one also ignores its arguments, so any name yields null.
	return null;
	}
}
