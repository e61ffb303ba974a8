package com.ibm.ftt.projects.core.logical;

import com.ibm.ftt.resources.core.IBuildCommand;
import com.ibm.ftt.resources.core.physical.IBuildableResource;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * Classes implementing this interface are offline projects
 */
public interface ILogicalSubProject extends ILogicalContainer, IBuildableResource {
    
        /**
         * Constant string held in the class file; nothing here reads it.
         */
        public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$ 
         
    /**
     * Returns the list of systems to use when selecting a target member.
     * 
     * @return A non null possibly empty array of IOSImage.
     */
    public IOSImage[] getSystems();

    /**
      * 
      * Add a nature to a project
      * 
      */
    public void addNatureId(String natureId) throws CoreException;

    /**
     * @return the project in which a sub project is contained
     */
    public ILogicalProject getProject();

    /**
      * Returns the logical sub-project natures IDs.
      */
    public String[] getNatureIds();

    /**
      * Check if the logical sub-project contains a nature ID.
      */
    public boolean hasNature(String natureId) throws CoreException;

    /**
      * Remove a nature ID from the logical sub-project.
      */
    public void removeNatureId(String natureId) throws CoreException;

    /**
      * Set the logical sub-project nature IDs.
      */
    public void setNatureIds(java.lang.String[] natureIds);

    /**
     * Set the list of systems associated with a logical sub-project.
     */
    public void setSystems(IOSImage[] systems) throws OperationFailedException;
    
    /**
     * Get the offline subproject wrapped by the logical subproject
     * @return an offline subproject
     */
    public IProject getOfflineSubProject();
    
    /**
     * Set the offline offlineSubProject wrapped by the logical offlineSubProject
     *
     */
    public void setOfflineSubProject(IProject IOfflineSubProject);
    
    /**
     * The build spec is the ordered list of commands that LogicalSubProjectBuildManager.build
     * walks; each entry is cast to ILogicalProjectBuildCommand there, so entries of another type
     * make the build fail with a ClassCastException.
     */
    public IBuildCommand[] getBuildSpec();
    
    /**
     * Replaces the command list used by the next build; the array order is the order in which
     * builders run.
     */
    public void setBuildSpec(IBuildCommand[] commands);

    /**
     * Creates a command for use in setBuildSpec; creating it does not add it to the spec.
     */
    public IBuildCommand newCommand();
}
