/*
 * Builds LHFS logical projects, each backed by an Eclipse workspace project. One overload wraps an
 * existing IProject and only copies its name. The other makes a new workspace project named
 * "wdz_proj_" plus the logical name, creates and opens it with the remote project nature, and
 * links it only after both steps succeed.
 */
package com.ibm.ftt.projects.uss.usslogicalfactory;

import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.uss.usslogical.impl.USSLogicalResourceUtility;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class USSProjectFactory implements IProjectFactory
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07, Copyright Examplesoft Ltd. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

	public USSProjectFactory() {
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logicalfactory.IProjectFactory#createProject(org.eclipse.core.resources.IProject)
	 */
	public ILogicalProject createProject(IProject persistentProject) throws OperationFailedException {
		// The given IProject is not created or opened here; only its name and reference are used.
		ILogicalProject newProject = USSLogicalResourceUtility.createLHFSProject();
		newProject.setName(persistentProject.getName());
		((AbstractLogicalProject)newProject).setPersistentProject(persistentProject);
		return newProject;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.projects.core.logicalfactory.IProjectFactory#createProject(java.lang.String)
	 */
	public ILogicalProject createProject(String name) throws OperationFailedException {
		ILogicalProject newProject = USSLogicalResourceUtility.createLHFSProject();
		newProject.setName(name);
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		// For example, the name "app" gives the workspace project "wdz_proj_app", while the
		// logical project keeps the name "app".
		IProject persistentProject = ws.getRoot().getProject("wdz_proj_"+name);
		// Create and open the workspace project backing the logical project, with the remote project nature.
		IProjectDescription pd = ws.newProjectDescription(persistentProject.getName());
		// A null location places the project in the workspace's default location.
		pd.setLocation(null);
		String[] na = new String[1];
		na[0]="com.ibm.ftt.ui.views.project.navigator.remoteproject"; 
		// This single-element array is the project's whole nature list.
		pd.setNatureIds(na);
		// If the project already exists or creation fails, the error is printed and reported to
		// the caller as an OperationFailedException.
		try {
			persistentProject.create(pd,null);
			persistentProject.open(null);
		}
		catch (CoreException ce) {
			System.out.println("USSProjectFactoryImpl.createProject - Caught exception attempting to create IProject: "+ce);
			// The CoreException is kept as the cause, and the logical project made above is
			// dropped.
			throw new OperationFailedException("Unable to create the persistent project for project " + name, "com.ibm.ftt.projects.uss", 536870912, ce); //$NON-NLS-1$ //$NON-NLS-2$
		}		
		((AbstractLogicalProject)newProject).setPersistentProject(persistentProject);
		// Reached only after both create and open succeed, so a returned project always has an
		// open persistent project.
		return newProject;
	}

}
