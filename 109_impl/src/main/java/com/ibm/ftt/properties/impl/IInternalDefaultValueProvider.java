package com.ibm.ftt.properties.impl;

import java.util.Properties;

/**
 * Supplies default property values, keyed by the old property names, to the
 * "defaultvalueprovider" extension point of com.ibm.ftt.properties.impl.
 * 
 * @see DefaultValuePersistence#loadOldDefaultValues()
 */
public interface IInternalDefaultValueProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Puts this provider's default values into the given properties; values of
	 * providers called later replace those with the same key.
	 * 
	 * @param properties the default values, keyed by old property name
	 */
	public void getDefaultValues(Properties properties);
}
