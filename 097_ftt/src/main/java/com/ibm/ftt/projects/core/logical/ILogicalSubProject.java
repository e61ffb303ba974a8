package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.physical.IBuildableResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Layer Container represents a layer in the logical world.  Each layer
 * will have a tagging relationship with an OSImage, which controls the
 * level of staleness to be found within the layer.
 * 
 */
public interface ILogicalSubProject extends ILogicalContainer, IBuildableResource {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " //$NON-NLS-1$
										  + "Copyright IBM Corp. 2007 All rights reserved.  " //$NON-NLS-1$
										  + "US Government Users Restricted Rights - Use, " //$NON-NLS-1$
										  + "duplication or disclosure restricted by GSA " //$NON-NLS-1$
										  + "ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * The subproject sits inside a logical project and is itself a container of logical resources.
     */
    public ILogicalProject getProject();

    public String[] getNatureIds();

    /**
     * These systems decide which resources are marked stale on the next layer; they do not switch
     * the project online or offline.
     */
    public IOSImage[] getSystems();
    
    /**
     * Determines whether a subproject has a nature
     * @param natureId The identifier of the nature to test the subproject for
     * @return <code>true</code> If the layer subproject has the specified nature
     */
    public boolean hasNature(String natureId) throws org.eclipse.core.runtime.CoreException;

    /**
	 * Add a nature to the subproject
	 * @param natureId the id of the nature to add
	 */
	public void addNatureId(String natureId) throws CoreException;
    
	/**
	 * Remove a nature from the subproject
	 * @param natureId the id of the nature to remove
	 */
	public void removeNatureId(String natureId) throws CoreException;
    
    public IProject getOfflineSubProject();

    public void setOfflineSubProject(IProject offlineSubProject);

    /**
     * Each command in the build spec names one builder, and LogicalSubProjectBuildManager runs
     * them in array order.
     */
    public IBuildCommand[] getBuildSpec();
    public void setBuildSpec(IBuildCommand[] buildSpec);
    public void setNatureIds(String[] natureIds);

    /**
     * Creates a command that is not yet part of the build spec until it is passed to setBuildSpec.
     */
    public IBuildCommand newCommand();
    
	/**
	 * The ILogicalSubProject has a list of systems that is used to stale the resources on the next
	 * level.  These systems are not used as a way of going online or offline.  This is a admin function
	 * and the users of the api must stop any sync that the project might be doing.  ILogicalProject does
	 * not provide a way to turn the project to a offline state using a system.  This can be done using
	 * the go offline/online apis on the project.
	 * 
	 * @param systems
	 * @throws OperationFailedException
	 */
	public void setSystems(IOSImage[] systems) throws OperationFailedException;
	
}
