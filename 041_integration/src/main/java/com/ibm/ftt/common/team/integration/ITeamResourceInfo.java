package com.ibm.ftt.common.team.integration;

import org.eclipse.core.runtime.IPath;

/**
 * Team-side resource info, identified by getIdentifier so getResourceInfo(String) on the proxy can
 * find it again.
 */
public interface ITeamResourceInfo extends IResourceInfo {

	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * Returns the local sandbox path
	 */
	public IPath getLocalSandboxPath();

	/**
	 * Returns the remote sandbox path
	 */
	public IPath getRemoteSandboxPath();

	/**
	 * Sets the remote sandbox path
	 */
	public void setRemoteSandboxPath(IPath sandboxPath);

	/**
	 * Get a unique identifier for the given resource. It should be possible to retrieve the
	 * resource by this identifier.
	 * 
	 * @return Returns a string id for a resource.
	 */
	public String getIdentifier();

}
