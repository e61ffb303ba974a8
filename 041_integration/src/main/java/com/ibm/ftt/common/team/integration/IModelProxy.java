package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.CoreException;

/**
 * Model-side counterpart to ITeamProxy, used when an operation reports MODEL support.
 */
public interface IModelProxy {
	
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	/**
	 * Returns an IModelResourceInfo associated by a selected object.
	 * 
	 * @param object An object for which resource information is required.
	 * 
	 * @return Returns an IModelResourceInfo instance associated with the selected object.
	 */
	public IModelResourceInfo getResourceInfo(Object object);
	
	/**
	 * Returns any project (workspace root directory) or sub-project (root directory below the workspace).
	 * 
	 * @return Returns an array of IModelResourceInfo instances for valid projects
	 */
	public IModelResourceInfo[] getProjects();
	
	/**
	 * Loads the given modelResource into the given targetProject.
	 * 
	 * @param modelResource An IModelResource instance.
	 * 
	 * @param targetProject A target project in which the shared resource exists.
	 * 
	 * @return Returns an IModelResourceInfo instance assoicated with the given modelResource that was loaded.
	 */
	public IModelResourceInfo loadResource(IModelResourceInfo modelResource, ITeamResourceInfo targetProject) throws CoreException;

	/**
	 * Associates the model resource with the shared resource
	 * 
	 * @param modelResource An IModelResource instance.
	 * 
	 * @param sharedResource A team resource to associate with.
	 * 
	 * @param checkBuildPath flag to indicate if build path should be checked and a dialog
	 *        shown to update the build path if it does not have the subproject link
	 */
	public void shareResource(IModelResourceInfo modelResource, ITeamResourceInfo sharedResource, boolean checkBuildPath) throws CoreException;

	/**
	 * Repository id is set and read by the implementation; this interface places no format rule on
	 * it.
	 */
	public void setRepositoryId(String id);
	
	public String getRepositoryId();	
	
	/**
	 * Registers the association between the given local project and remote sandbox project
	 * 
	 * @param localResourceInfo A model instance of local resource info (IProject, etc)
	 * 
	 * @param remoteResourceInfo A team instance of remote resource info
	 * 
	 * @throws CoreException if the mappings could not be set up, or there was an
	 *         error setting up any generated project files
	 */
	public void registerResource(IModelResourceInfo localResourceInfo, ITeamResourceInfo remoteResourceInfo) throws CoreException;
	
	
	/**
	 * Returns array of model resource info representing local shared children of given shared resource
	 * 
	 * @param sharedResource a shared resource for which the children should be retrieved
	 */	
	public IModelResourceInfo[] getSharedChildren(IModelResourceInfo sharedResource);
	
	/**
	 * Updates code page info of given sourceComponent to be equal to the code page of host project it belongs to
	 */
	public void updateCodePages(IModelResourceInfo sourceComponent);
	
	/**
	 * Action that should be executed while Disconnecting shared resource
	 * @param sharedResource
	 * @throws CoreException
	 */
	public void disconnectResource(IModelResourceInfo sharedResource) throws CoreException ;

	/**
	 * Action that should be executed while Refreshing shared resource
	 * @param sharedResource
	 * @throws CoreException
	 */
	public void refreshResource(IModelResourceInfo sharedResource) throws CoreException ;

}
