package com.ibm.ftt.projects.uss.usslogicalfactory.impl;

import com.ibm.ftt.projects.core.impl.logical.ILogicalProjectImpl;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalFactory;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Creates logical HFS projects.
 * 
 */
public class USSProjectFactoryImpl implements IProjectFactory {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * @see com.ibm.ftt.projects.core.logicalfactory.IProjectFactory#createProject(org.eclipse.core.resources.IProject)
	 * 
	 */
	public ILogicalProject createProject(IProject project) throws OperationFailedException {

	   // Default is a HFS project
		ILogicalProject newProject = (ILogicalProject) UsslogicalFactory.eINSTANCE.createLHFSProject();

	  // Set name of the new logical project
	  newProject.setName(project.getName());
	
      // Set the IProject contained in the logical project
	  ((ILogicalProjectImpl)newProject).setPersistentProject(project);
	  
	  // The given IProject is attached as it is; it is neither created nor opened here.
	  return newProject;
	}

	/**
	 * @see com.ibm.ftt.projects.core.logicalfactory.IProjectFactory#createProject(java.lang.String)
	 * 
	 */
	public ILogicalProject createProject(String name) throws OperationFailedException {

	   // Default is a HFS project
		ILogicalProject newProject = (ILogicalProject) UsslogicalFactory.eINSTANCE.createLHFSProject();

	  // Set name of the new logical project
	  newProject.setName(name);
	  
	  // Unlike the IProject overload, this one creates the workspace project itself. The name gets
	  // the "wdz_proj_" prefix, so a logical project named "a" is backed by the workspace project
	  // "wdz_proj_a".
	  IProject persistentProject = null;
	  
	  // get the workspace
	  IWorkspace workspace = ResourcesPlugin.getWorkspace(); 

	  // get a handle for the new project in the workspace
	  persistentProject = workspace.getRoot().getProject("wdz_proj_" + name); 

 	  // create a project description for the new project 
 	  IProjectDescription description = workspace.newProjectDescription(persistentProject.getName());
	  // A null location places the project in the default location under the workspace root.
	  description.setLocation(null);
	  
	  // attach the remote project nature
	  String[] natures = {"com.ibm.ftt.ui.views.project.navigator.remoteproject"};
	  // This nature id is what marks the workspace project as a remote project.
	  description.setNatureIds(natures);
	  
	  // create the project       
	try {
		// create fails if a project with this name already exists. In that case open is skipped,
		// and the failure reaches the caller as an OperationFailedException.
		persistentProject.create(description, null);
		persistentProject.open(null);
	} catch (CoreException e) {
		System.out.println("USSProjectFactoryImpl.createProject - Caught exception attempting to create IProject: " + e);
		throw new OperationFailedException("Unable to create the persistent project for project " + name, "com.ibm.ftt.projects.uss", 536870912, e); //$NON-NLS-1$ //$NON-NLS-2$
	}

	   // Set the IProject contained in the logical project
		  ((ILogicalProjectImpl)newProject).setPersistentProject(persistentProject);

      // Reached only when the workspace project was created and opened.
      return newProject;
	}

}
