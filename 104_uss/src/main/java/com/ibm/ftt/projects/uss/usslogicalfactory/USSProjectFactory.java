/*
 * Creates LHFS logical projects and links each one to an Eclipse workspace project that stores it.
 * One overload wraps an existing Eclipse project. The other builds a new project with the
 * remote-project nature, creates and opens it in the default workspace location, and links it to
 * the logical project only after both steps succeed.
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
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class USSProjectFactory implements IProjectFactory {
  
  public static final String COPY_RIGHT = 
  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NLS-1$

  /**
   * Changes nothing in the workspace, and the logical project takes the Eclipse project's name
   * exactly, without the prefix the other overload adds.
   */
  public ILogicalProject createProject(IProject eclipseProject) throws OperationFailedException {
    ILogicalProject pLtr = USSLogicalResourceUtility.createLHFSProject();
    pLtr.setName(eclipseProject.getName());
    ((AbstractLogicalProject)pLtr).setPersistentProject(eclipseProject);
    return pLtr;
  }

  public ILogicalProject createProject(String newProjectName) throws OperationFailedException {
    ILogicalProject pLtr = USSLogicalResourceUtility.createLHFSProject();
    pLtr.setName(newProjectName);
    String projectName = newProjectName;
    IWorkspace wS = ResourcesPlugin.getWorkspace();
    IWorkspaceRoot root = wS.getRoot();
    // The workspace name is prefixed and the logical name is not; for example, "MyProj" gives an
    // Eclipse project "wdz_proj_MyProj" and a logical project "MyProj".
    IProject eP = root.getProject("wdz_proj_"+projectName); //$NON-NLS-1$
    IProjectDescription projectDescription = wS.newProjectDescription(eP.getName());
    projectDescription.setLocation(null); // will set the local file location to be the default workspace area
    String[] natureIDs = new String[] {"com.ibm.ftt.ui.views.project.navigator.remoteproject"};
    projectDescription.setNatureIds(natureIDs);

    try {
      // The project must exist before it can be opened; both calls pass a null progress monitor.
      eP.create(projectDescription, null);
      eP.open(null);
    }
    catch (CoreException cE) {
      // A CoreException is printed and reported to the caller as an OperationFailedException, for
      // example when a project with that name already exists.
      System.out.println("USSProjectFactoryImpl.createProject - Caught exception attempting to create IProject: "+cE); //$NON-NLS-1$
      // The new logical project is dropped, and the original CoreException is kept as the cause of
      // the thrown exception.
      throw new OperationFailedException("Unable to create the persistent project for project " + newProjectName, "com.ibm.ftt.projects.uss", 536870912, cE); //$NON-NLS-1$ //$NON-NLS-2$
    } 
    ((AbstractLogicalProject)pLtr).setPersistentProject(eP);
   
    return pLtr;
  }
  
}
