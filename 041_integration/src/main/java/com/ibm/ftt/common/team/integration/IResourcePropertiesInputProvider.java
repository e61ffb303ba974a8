package com.ibm.ftt.common.team.integration;

/**
 * Use this interface to get properties access for the given resource.
 */

public interface IResourcePropertiesInputProvider {
	
	/**
	 * Implemented by ITeamProxy, so each team proxy can hand out property access for its
	 * resources.
	 */
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * Get the interface to access properties of the given resource
	 * 
	 * @param resource The object to retrieve the properties for.
	 * @return Returns the property access for this resource.
	 */
	IResourcePropertiesInput getResourcePropertiesInput(Object resource);
}
