package com.ibm.ftt.projects.core.impl;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.projects.core.impl.logical.LogicalPropertyManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;

/**
 * Property view of a logical resource; values from an optional input take priority over persistent
 * properties.
 */
public class LogicalResourceProperties implements IResourceProperties {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2009 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	
	private ILogicalResource lResource = null;
	private IResourcePropertiesInput propertiesInput = null;

	
	public LogicalResourceProperties(ILogicalResource lResource)
	{
		this(lResource, null);
	}
	
	public LogicalResourceProperties(ILogicalResource lResource, IResourcePropertiesInput propertiesInput)
	{
		this.lResource = lResource;
		this.propertiesInput = propertiesInput;	
	}
	
	/**
	 * Gets the property value using the given key.
	 *
	 * @param key
	 * @return property value
	 */
	@Override
	public String getProperty(String key) {
		// The persistent property is read only when the input is absent or holds no value for the
		// key.
		String value = null;
		if (propertiesInput != null) {
			value = propertiesInput.getProperty(key);
		}
		if (value == null) {
			value = lResource.getPersistentProperty(key);
		}
		return value;
	}
	
	/**
	 * Sets the property value with the given key.
	 *
	 * @param key   The key for the property
	 * @param value The property value
	 */
	public void setProperty(String key, String value) {
		// Writes go only to the persistent store, never to the input, so getProperty may still
		// return the input's value afterwards.
		lResource.setPersistentProperty(key, value);
	}

	/**
	 * Get the default value of the property represented by the key.
	 *
	 * @param key   The key for the property
	 * @return the default value
	 */
	public String getDefaultValue(String key) {
		// Relies on the shared manager being a LogicalPropertyManager, or the cast throws
		// ClassCastException.
		return ((LogicalPropertyManager)LogicalPropertyManager.getManager()).getDefaultValue(lResource, key);
	}
	
}
