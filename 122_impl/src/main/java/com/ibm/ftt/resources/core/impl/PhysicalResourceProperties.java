/*
 * Reads and writes the properties of a physical resource. A lookup checks the optional input
 * first, then the resource's persistent properties, then a per-key fallback from
 * PhysicalPropertyManager. Writes go straight to the resource, and default values come from the
 * shared manager.
 */
package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class PhysicalResourceProperties implements IResourceProperties {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private IPhysicalResource pResource;
	
	/**
	 * Null when built through the one-argument constructor, and then lookups skip it.
	 */
	private IResourcePropertiesInput propertiesInput;
	
	public PhysicalResourceProperties(IPhysicalResource pResource) {
		this(pResource, null);
	}
	
	public PhysicalResourceProperties(IPhysicalResource pResource, IResourcePropertiesInput input) {
		this.pResource = pResource;
		this.propertiesInput = input;
	}
	
	public String getProperty(String key) {
		String value = null;
		
		// try returning the value from the input first
		if (propertiesInput != null) {
			value = propertiesInput.getProperty(key);
		}
		
		// Reached when no input is set and also when the input has no value for the key, so input
		// values shadow persisted ones.
		if (value == null) {
			value = pResource.getPersistentProperty(key);
		}
		
		// as for logical resources: properties such as the main programs are "" when nothing sets them
		return value != null ? value : PhysicalPropertyManager.nullOrEmptyString(key);
	}

	public void setProperty(String key, String value) {
		pResource.setPersistentProperty(key, value);
	}

	public String getDefaultValue(String key) {
		return ((PhysicalPropertyManager)PhysicalPropertyManager.getManager()).getDefaultValue(key, pResource);
	}


}
