package com.ibm.ftt.projects.zos.zoslogicalfactory;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logicalfactory.IProjectFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalProjectSubscription;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalResourceUtility;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

public class ZOSProjectFactory implements IProjectFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Create an ILZOSProject model object given an IProject persistent repository.
	 * 
	 * @param project - the persistent repository to use.
	 * @return ILogicalProject - the new logical model object.
	 * @throws OperationFailedException - if the project cannot be created correctly.
	 */
	public ILogicalProject createProject(IProject project) throws OperationFailedException {
		 				
		// Assumes the IProject name starts with "wdz_proj_"; the first nine characters are dropped
		// without checking, so a shorter name throws StringIndexOutOfBoundsException. The stripped
		// name is not converted back, so a "U+0x3A" written in place of a colon stays in the model
		// name.
		ILZOSProject newProject = ZOSLogicalResourceUtility.createLZOSProject();
		
		ZOSLogicalProjectSubscription projSub = new ZOSLogicalProjectSubscription(newProject);
		// The subscription is attached before any name or state is set, so the subscriber is
		// already listening when those setters run.
		newProject.getResourcePublisher().subscribe(projSub);
		
		//Set the name.  Strip off the "wdz_proj_" prefix..
		String projectName =  project.getName().substring("wdz_proj_".length());
		newProject.setName(projectName);  
		((AbstractLogicalProject)newProject).setPersistentProject(project);
		// The state is set last, after setPersistentProject, as the inline comment requires; this
		// path does not call storeIntoXML.
		ILZOSProjectOnlineState onlineState = ZOSLogicalResourceUtility.createLZOSProjectOnlineState();
		onlineState.setOnline(true);
		
		//Set the state after the persistent project has been assigned.
		newProject.setState(onlineState);

		return newProject;
			
	}
	
	/**
	 * Create an ILZOSProject model object given the name of the LZOSProject.
	 * 
	 * @param project - the name of the project.
	 * @return ILogicalProject - the new logical model object.
	 * @throws OperationFailedException - if the name is invalid or the IProject cannot be created correctly.
	 */
	public ILogicalProject createProject(String project) throws OperationFailedException {
	
		// Null and empty names are rejected before any model or workspace object is created, so an
		// invalid name leaves nothing behind.
		if ((project == null) || (project.length() == 0))  {
			// this is an invalid project -- throw an exception
			LogUtil.log( IStatus.ERROR, "ZOSProjectFactoryImpl.createProject() - Invalid project name: " +project, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
				
			throw new OperationFailedException("Invalid project name: " +project,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870912); //$NON-NLS-1$
		}
        //Create the model project.
		ILZOSProject newProject = ZOSLogicalResourceUtility.createLZOSProject();
		
		//Subscribe to changes in this model project.
		ZOSLogicalProjectSubscription projSub = new ZOSLogicalProjectSubscription(newProject);
		newProject.getResourcePublisher().subscribe(projSub);
		
		String projectName = "";
		
		// Colons are swapped for "U+0x3A" only in the workspace project name, for example
		// "SYS1:DEV" becomes "wdz_proj_SYS1U+0x3ADEV". The model name set below keeps the original
		// colon. replaceAll takes a regex, but ":" has no special meaning there.
		int wIdx = project.indexOf(":"); //$NON-NLS-1$
		if(wIdx > -1)
		{
			// if there is a colon in the name, replace with "U+0x3A"
			projectName = project.replaceAll(":", "U+0x3A"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,"ZOSProjectFactoryImpl.createProject() - Modfied name for this project with real name "+project+" is "+projectName); //$NON-NLS-1$
		}
		else
		{
		  projectName = project;
		}
		
		//Set the name.
		newProject.setName(project);
		
		//Create the IProject resource.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// getProject only returns a handle; nothing exists in the workspace until create is called
		// below.
		IProject newPersistantProject = workspace.getRoot().getProject("wdz_proj_"+projectName);
		
		//Set up the description with the remote project nature.
		IProjectDescription description = workspace.newProjectDescription(newPersistantProject.getName());
		// A null location places the project in the default workspace location.
		description.setLocation(null);
		// The remote project nature is the only nature set on the project.
		String[] natures = {"com.ibm.ftt.ui.views.project.navigator.remoteproject"}; 
		description.setNatureIds(natures);
		
		//Create the IProject.
		try{
		  // create fails with a CoreException if a project of this name already exists. That
		  // becomes an OperationFailedException, and the model project, already subscribed, is
		  // dropped. If open fails after create succeeded, the created IProject stays in the
		  // workspace.
		  newPersistantProject.create(description,null);
		  newPersistantProject.open(null);		  
		}
		catch(CoreException ce){
			// log the exception
			LogUtil.log( IStatus.ERROR, "ZOSProjectFactoryImpl.createProject() - Caught Exception trying to create the IProject"+ce, "com.ibm.ftt.projects.zos",ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException("Unable to create the persistent project for project " + project,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870912, ce);  //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		//Set this in the logical project's adapter.
		((AbstractLogicalProject)newProject).setPersistentProject(newPersistantProject);		
		
		//Create the online state object and set the current state of the ILZOSProject to online.		
		ILZOSProjectOnlineState onlineState = ZOSLogicalResourceUtility.createLZOSProjectOnlineState();
		onlineState.setOnline(true);
				
        //Set the state into the project after the persistent project has been set.
		newProject.setState(onlineState);
		
		//Store the project data.
		((AbstractLogicalProject)newProject).storeIntoXML();

		// The model is stored to XML only after the persistent project and the state are in place.
		return newProject;
	}
	
	/**
	 * Create an ILZOSProject model object given the name of the LZOSProject,
	 * without storing the project data.
	 * 
	 * @param project - the name of the project.
	 * @return ILogicalProject - the new logical model object.
	 * @throws OperationFailedException - if the name is invalid or the IProject cannot be created correctly.
	 */
	public ILogicalProject createProjectDuring601to70Migration(String project) throws OperationFailedException {
	
		// This repeats createProject(String) step by step but skips storeIntoXML, so the project
		// data is not written here.
		if ((project == null) || (project.length() == 0))  {
			// this is an invalid project -- throw an exception
			LogUtil.log( IStatus.ERROR, "ZOSProjectFactoryImpl.createProject() - Invalid project name: " +project, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
				
			throw new OperationFailedException("Invalid project name: " +project,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870912); //$NON-NLS-1$
		}
        //Create the model project.
		ILZOSProject newProject = ZOSLogicalResourceUtility.createLZOSProject();
		
		//Subscribe to changes in this model project.
		ZOSLogicalProjectSubscription projSub = new ZOSLogicalProjectSubscription(newProject);
		newProject.getResourcePublisher().subscribe(projSub);
		
		String projectName = "";
		
		// Colons are replaced with the same rule as createProject(String), so both paths produce
		// the same IProject name for a given input.
		int wIdx = project.indexOf(":"); //$NON-NLS-1$
		if(wIdx > -1)
		{
			// if there is a colon in the name, replace with "U+0x3A"
			projectName = project.replaceAll(":", "U+0x3A"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,"ZOSProjectFactoryImpl.createProject() - Modfied name for this project with real name "+project+" is "+projectName); //$NON-NLS-1$
		}
		else
		{
		  projectName = project;
		}
		
		//Set the name.
		newProject.setName(project);
		
		//Create the IProject resource.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// Uses the same "wdz_proj_" prefix as createProject(IProject) expects, so a project
		// created here can be rebuilt by stripping that prefix.
		IProject newPersistantProject = workspace.getRoot().getProject("wdz_proj_"+projectName);
		
		//Set up the description with the remote project nature.
		IProjectDescription description = workspace.newProjectDescription(newPersistantProject.getName());
		description.setLocation(null);
		String[] natures = {"com.ibm.ftt.ui.views.project.navigator.remoteproject"}; 
		description.setNatureIds(natures);
		
		//Create the IProject.
		try{
		  newPersistantProject.create(description,null);
		  newPersistantProject.open(null);		  
		}
		catch(CoreException ce){
			// log the exception
			LogUtil.log( IStatus.ERROR, "ZOSProjectFactoryImpl.createProject() - Caught Exception trying to create the IProject"+ce, "com.ibm.ftt.projects.zos",ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException("Unable to create the persistent project for project " + project,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870912, ce);  //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		//Set this in the logical project's adapter.
		((AbstractLogicalProject)newProject).setPersistentProject(newPersistantProject);		
		
		//Create the online state object and set the current state of the ILZOSProject to online.		
		ILZOSProjectOnlineState onlineState = ZOSLogicalResourceUtility.createLZOSProjectOnlineState();
		onlineState.setOnline(true);
				
        //Set the state into the project after the persistent project has been set.
		newProject.setState(onlineState);

		return newProject;
	}
	
}
