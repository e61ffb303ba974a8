package com.ibm.ftt.projects.zos.zoslogicalfactory;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.projects.core.impl.logical.AbstractLogicalSubProject;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalSubProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logicalfactory.ISubProjectFactory;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.ILZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalProjectSubscription;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalResourceUtility;
import com.ibm.ftt.projects.zos.zoslogical.impl.ZOSLogicalSubProjectSubscription;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;

/**
 * Factory method for creating the z/OS sub project resource.
 *
 */
public class ZOSSubProjectFactory implements ISubProjectFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Create an ILZOSSubProject model object given an IProject persistent repository.
	 * 
	 * @param project - the persistent repository to use.
	 * @param parent - the parent of the sub project model object.
	 * @return ILogicalSubProject - the new logical model object.
	 * @throws OperationFailedException - if the sub project cannot be created correctly.
	 */	
	public ILogicalSubProject createSubProject(IProject project, ILogicalProject parent) throws OperationFailedException{
		
		//Create a new model ILZOSSubProject.
		int prefixSize = "wdz_proj_".length() + parent.getName().length() + 1;
		// prefixSize covers "wdz_proj_", the parent's model name and the "_" separator. For parent
		// "P" this is 9+1+1=11. If the parent name contained a colon, the on-disk name holds
		// "U+0x3A" instead, so this length no longer matches what was stripped.
		ILogicalSubProject newSubProject = ZOSLogicalResourceUtility.createLZOSSubProject();
		
		//Add a subscription to this new model project to watch for changes in parent project's properties, or deletion.
		ZOSLogicalProjectSubscription projSub = new ZOSLogicalProjectSubscription(parent);
		newSubProject.getResourcePublisher().subscribe(projSub);
		
		//set the name.
		String name = project.getName().substring(prefixSize);
		
		// get the modified name (if one exists) 
		// if there is no property, the stripped name is used
		String modifiedName = "";
		// The property key is the stripped on-disk name, and its value is the original sub project
		// name as stored by createSubProject(String). A CoreException is only logged, and the code
		// falls back to the stripped name.
		try {
			modifiedName = project.getPersistentProperty(new QualifiedName("com.ibm.ftt.projects.core",name)); //$NON-NLS-1$
		} catch (CoreException e) {
			// log the exception
			LogUtil.log( IStatus.ERROR, "ZOSSubProjectFactoryImpl.createSubProject():Exception while getting the modified name persistent property for project "+project.getName()+e, "com.ibm.ftt.projects.zos",e); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		
		// set the modified name in the model if one was found
		if (modifiedName != null) {
		    // getPersistentProperty returns null when the property is missing; the stripped name
		    // is kept in that case.
		    name = modifiedName;
		}
		newSubProject.setName(name);
		
		//Set the persistent repository/IProject field.
		((AbstractLogicalSubProject)newSubProject).setPersistentProject(project);
		
		//set the parent.
		newSubProject.setLogicalParent(parent);
		// The sub project is linked to its parent before subscriptions and the EFS resource are
		// set up.
		parent.addMember(newSubProject);
		
		ZOSLogicalSubProjectSubscription sub = new ZOSLogicalSubProjectSubscription(newSubProject);
		parent.getResourcePublisher().subscribe(sub);
		
		// Register to listen to changes in parent logical resource
		ZOSLogicalProjectSubscription lrs = new ZOSLogicalProjectSubscription(parent);
		// A second ZOSLogicalProjectSubscription on the parent is added here, on top of the one
		// added at creation, so the sub project publisher holds two.
		newSubProject.getResourcePublisher().subscribe(lrs);
		
		// Failure to create the EFS resource is only logged; the sub project is still returned.
		try {
			((LZOSSubProject)newSubProject).createEFSResource(new NullProgressMonitor());
		} catch (CoreException ce) {
			// log the exception
			LogUtil.log( IStatus.ERROR, "ZOSLogicalResourceFactoryImpl#getLogicalResource() - Caught exception creating EFS resource for "+newSubProject.getName(), "com.ibm.ftt.projects.zos",ce); //$NON-NLS-1$ //$NON-NLS-2$								
		}
		
		return newSubProject;
	}
	
	/**
	 * Create an ILZOSSubProject model object given a name.
	 * 
	 * @param subproject - the name of the sub project.
	 * @param parent - the parent of the sub project model object.
	 * @return ILogicalSubProject - the new logical model object.
	 * @throws OperationFailedException - if the name is invalid or the natures cannot be configured.
	 */
	public ILogicalSubProject createSubProject(String subproject, ILogicalProject parent) throws OperationFailedException{

		// Null and empty names are rejected before any model object or subscription is created.
		if ((subproject == null) || (subproject.length() == 0)) {
			// this is an invalid project -- throw an exception
			LogUtil.log( IStatus.ERROR, "ZOSSubProjectFactoryImpl.createSubProject() - Invalid subproject name: " +subproject, "com.ibm.ftt.projects.zos"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException("Invalid subproject name: " +subproject,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870912);  //$NON-NLS-1$ //$NON-NLS-2$
		}

		//Create a new model ILZOSSubProject.
		ILZOSSubProject newSubProject = ZOSLogicalResourceUtility.createLZOSSubProject();
		
		//Add a subscription to this new model project to watch for changes in parent project's properties, or deletion.
		ZOSLogicalProjectSubscription projSub = new ZOSLogicalProjectSubscription(parent);
		newSubProject.getResourcePublisher().subscribe(projSub);
		
		//Set the name for this model project.
		newSubProject.setName(subproject);
		//Initialize the systems array.
		IOSImage osImage[] = new IOSImage[1];
		// Starts with a one-element array whose only slot is null; no system is assigned here.
		newSubProject.setSystems(osImage);

		String projectName = "";
		
		int wIdx = subproject.indexOf(":"); //$NON-NLS-1$
		if(wIdx > -1)
		{
			// if there is a colon in the name, replace with "U+0x3A"
			projectName = subproject.replaceAll(":", "U+0x3A"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,"ZOSSubProjectFactoryImpl.createSubProject() - Modfied name for this sub project with real name "+subproject+" is "+projectName); //$NON-NLS-1$
		}
		else
		{
		  projectName = subproject;
		}
		
		//Create a new IProject resource.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		// The parent name gets the same colon replacement, so the workspace name matches the form
		// "wdz_proj_<parent>_<sub>" that the IProject overload strips.
		String pName = parent.getName();

		String parentName = "";
		
		int pIdx = pName.indexOf(":"); //$NON-NLS-1$
		if(pIdx > -1)
		{
			// if there is a colon in the name, replace with "U+0x3A"
			parentName = pName.replaceAll(":", "U+0x3A"); //$NON-NLS-1$
			Trace.trace(this, "com.ibm.ftt.projects.core", Trace.FINEST,"ZOSSubProjectFactoryImpl.createSubProject() - Modfied name for this project with real name "+pName+" is "+parentName); //$NON-NLS-1$
		}
		else
		{
		  parentName = pName;
		}
		
		// Because names are joined with "_", different parent and sub name pairs can map to the
		// same IProject, for example "a_b" with "c" and "a" with "b_c".
		IProject newPersistantProject = workspace.getRoot().getProject("wdz_proj_"+parentName+"_"+projectName); //$NON-NLS-1$ //$NON-NLS-2$
		
		IProjectDescription description = workspace.newProjectDescription(newPersistantProject.getName());
		description.setLocation(null);
		String[] natures = {"com.ibm.ftt.ui.views.project.navigator.remotesubproject"};  //$NON-NLS-1$
		description.setNatureIds(natures);
		// set the modified name as the value of a persistent property
		QualifiedName modifiedNameQualifiedName = new QualifiedName("com.ibm.ftt.projects.core",projectName);
		
		// A failure here is logged and rethrown, so the model is not bound to a project that was
		// not created, opened or given the property.
		try{
			newPersistantProject.create(description,null);
			newPersistantProject.open(null);
			newPersistantProject.setPersistentProperty(modifiedNameQualifiedName, subproject);
		}
		catch(CoreException ce){
			// log the exception
			LogUtil.log( IStatus.ERROR, "ZOSSubProjectFactoryImpl.createSubProject() - Caught exception attempting to create IProject: " +ce, "com.ibm.ftt.projects.zos",ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException("Unable to create project for subproject " + subproject,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870912, ce);  //$NON-NLS-1$ //$NON-NLS-2$
		}

		((AbstractLogicalSubProject)newSubProject).setPersistentProject(newPersistantProject);
		
		//Set the parent - bottom up.
		newSubProject.setLogicalParent(parent);
		parent.addMember(newSubProject);
		
		ZOSLogicalSubProjectSubscription sub = new ZOSLogicalSubProjectSubscription(newSubProject);
		parent.getResourcePublisher().subscribe(sub);
		
		// Register to listen to changes in parent logical resource
		ZOSLogicalProjectSubscription lrs = new ZOSLogicalProjectSubscription(parent);
		newSubProject.getResourcePublisher().subscribe(lrs);
		
		// A nature failure aborts the method, with code 536870928, after the parent already
		// lists the sub project as a member.
		try {
			//Set the natures for this sub project.
			newSubProject.addNatureId("com.ibm.ftt.projects.zos.zosnature");  //$NON-NLS-1$
		} catch (CoreException ce) {
			// log the exception
		    LogUtil.log( IStatus.ERROR, "ZOSSubProjectFactoryImpl.createSubProject() - Caught Exception trying to add natures: " +ce, "com.ibm.ftt.projects.zos",ce); //$NON-NLS-1$ //$NON-NLS-2$
			throw new OperationFailedException("Unable to configure natures for subproject " + subproject,"com.ibm.ftt.projects.zos.zoslogicalfactory.impl", 536870928, ce);  //$NON-NLS-1$ //$NON-NLS-2$
		}
			
		((AbstractLogicalSubProject)newSubProject).storeIntoXML();

		//Create the EFS resource for the new sub project.
		try {
			((LZOSSubProject)newSubProject).createEFSResource(new NullProgressMonitor());
		} catch (CoreException ce) {
			// log the exception
			LogUtil.log( IStatus.ERROR, "ZOSLogicalResourceFactoryImpl#getLogicalResource() - Caught exception creating EFS resource for "+newSubProject.getName(), "com.ibm.ftt.projects.zos",ce); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		//Make this sub project offline if the parent is offline.
		if(((ILZOSProject)parent).getState() instanceof IRemoteProjectOfflineState)
			newSubProject.goOffline();

		return newSubProject;
	}
}
