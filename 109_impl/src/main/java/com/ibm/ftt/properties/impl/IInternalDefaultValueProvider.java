package com.ibm.ftt.properties.impl;

import java.util.Properties;

/**
 * Supplies default property values, keyed by the old property names, to the
 * "defaultvalueprovider" extension point of com.ibm.ftt.properties.impl.
 * 
 * @see DefaultValuePersistence#loadOldDefaultValues()
 */
public interface IInternalDefaultValueProvider {

	/**
	 * Puts this provider's default values into the given properties; values of
	 * providers called later replace those with the same key.
	 * 
	 * @param properties the default values, keyed by old property name
	 */
	public void getDefaultValues(Properties properties);
}
