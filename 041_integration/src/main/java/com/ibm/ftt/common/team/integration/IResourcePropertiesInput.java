package com.ibm.ftt.common.team.integration;

/**
 * Use this interface to get properties for the given resource or the corresponding delivery
 * repository. A resource property can be used to change the behavior of syntax check, dependency
 * parser, generators and build.
 */
public interface IResourcePropertiesInput extends IResourcePropertiesConstants{
	
	/**
	 * Read-only property access; keys are plain strings, and the interface states no result for an
	 * unknown key.
	 */
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * Retrieves the value for the given property.
	 * 
	 * @param key The property key.
	 * @return Returns the property value.
	 */
	String getProperty(String key);

}
