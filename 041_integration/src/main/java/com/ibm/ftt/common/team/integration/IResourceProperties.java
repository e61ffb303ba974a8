package com.ibm.ftt.common.team.integration;

/**
 * Use this interface to set and get a resource property. A resource property can be used to change
 * the behavior of syntax check, dependency parser, generators and build.
 * 
 */
public interface IResourceProperties extends IResourcePropertiesInput {
	
	/**
	 * Writable form of IResourcePropertiesInput, adding setters and default values for the same
	 * string keys.
	 */
	public final static String COPY_RIGHT = 
		  "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2009"  //$NON-NLS-1$
		+ " All rights reserved."                                                //$NON-NLS-1$
		+ "  US Government Users Restricted Rights - Use, duplication or"        //$NON-NLS-1$
		+ " disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	

	/**
	 * Sets the property.
	 * 
	 * @param key The property key.
	 * @param value the property value
	 */
	void setProperty(String key, String value);

	/**
	 * Returns the default value for the given property id.
	 * 
	 * @param key The property key.
	 * @return the default property value for that key.
	 */
	String getDefaultValue(String key);
}
