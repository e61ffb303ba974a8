package com.ibm.ftt.common.team.integration;

/**
 * <p>
 * This interface is to manage the build properties for a given resource.
 * </p>
 */
public interface IResourcePropertiesManager {
	
	/**
	 * Central access point handing out writable or read-only property views for a resource.
	 */
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * Get the properties for the given resource.
	 * 
	 * @param object The object to retrieve the properties for.
	 * @return Returns a single interface with property access.
	 */
	IResourceProperties getResourceProperties(Object object);

	/**
	 * Get the read-only properties for the given resource.
	 * 
	 * @param object The object to retrieve the properties for.
	 * @param input An optional IResourcePropertiesInput interface.
	 * @return Returns a single interface with property access.
	 */
	IResourcePropertiesInput getResourcePropertiesInput(Object object, IResourcePropertiesInput input);
}
