/*
 * Builds LogicalResourceProperties views over logical resources for the team integration layer.
 * getResourceProperties gives a view backed only by the resource's persistent properties.
 * getResourcePropertiesInput also attaches a property input, either the caller's or one from a
 * provider registered for the resource's physical resource.
 */
package com.ibm.ftt.projects.core.impl;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInputProvider;
import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.common.team.integration.ResourcePropertiesManager;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class LogicalResourcePropertiesManager implements IResourcePropertiesManager {

	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Ltd. 2009 All rights reserved.  "
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd."; //$NON-NLS-1$
	
	/**
	 * Get the Resource Properties from the given object.
	 * 
	 * @param object - logical resource
	 * @return IResourceProperties object
	 */
	public IResourceProperties getResourceProperties(Object object) {
		// The object must be an ILogicalResource; anything else throws ClassCastException.
		ILogicalResource lResource = (ILogicalResource)object;
		return new LogicalResourceProperties(lResource);
	}

	/**
	 * Get the Resource Properties Input from the given object.
	 * 
	 * @param object - logical resource
	 * @return IResourcePropertiesInput object
	 */
	public IResourcePropertiesInput getResourcePropertiesInput(Object object, IResourcePropertiesInput input) {
		ILogicalResource lResource = (ILogicalResource)object;
		IResourcePropertiesInput properties = input;
		// A caller-supplied input takes precedence, and a provider is consulted only when none is
		// given.
		if (properties == null) {   
			IPhysicalResource pResource = lResource.getPhysicalResource(); 
			IResourcePropertiesInputProvider provider = ResourcePropertiesManager.INSTANCE.getResourcePropertiesInputProvider(pResource);
			// Without a provider the view is built with a null input, so it reads persistent
			// properties alone.
			if (provider != null) {
				properties = provider.getResourcePropertiesInput(pResource);
			}
		}
		return new LogicalResourceProperties(lResource, properties);
	}
}
