package com.ibm.ftt.configurations.extensionpoints;

import java.util.List;

import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The interface for access control provider implementations, of which instances 
 * are contributions by other plugins to the access control extension point (accessControl)
 */
public interface IConfigurationAccessControl {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2010, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * The method receives the accessProviderId for the access control provider that is to be used
	 * 
	 * @param accessProviderId
	 */
	public void setAccessProviderId(String accessProviderId);
	
	
	/**
	 * Checks if current user has write access to the given resources for the pushtoclient operation
	 * @return isAuthorized boolean[] 
	 * @param resourceToCheck String[] 
	 * @param subSystem
	 */
	public boolean[] checkResourceAccess(String[] resourceToCheck, ISubSystem subSystem);
	
	
	/**
	 * Checks if current user has write or delete access to the given resources for the pushtoclient operation
	 * @return isAuthorized boolean[] 
	 * @param resourceToCheck String[]
	 * @param write
	 * @param subSystem
	 */
	public boolean[] checkResourceAccess(String[] resourceToCheck, boolean write, ISubSystem subSystem);
	
	/**
	 * Returns the list of set ids for which the current user has pushtoclient authority
	 * @param setId
	 * @param subSystem
	 * @return List
	 */
	public List<String> getAuthorizedPushtoclientSetIds(String setId, ISubSystem subSystem);
	
	/**
	 * Returns the description text for the group ID
	 * @param setId
	 * @param subSystem
	 * @return String
	 */
	public String getGroupDescription(String setId, ISubSystem subSystem);

	/**
	 * Returns the system name for the passed subsystem
	 * @param subSystem
	 * @return String
	 */
	public String getSystemName(ISubSystem subSystem);
	
	
	/**
	 * Clears cached authority information
	 */
	public void clearCache();
}
