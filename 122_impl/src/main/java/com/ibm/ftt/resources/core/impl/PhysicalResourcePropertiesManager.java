package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class PhysicalResourcePropertiesManager implements IResourcePropertiesManager {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Returns an IResourceProperties instance associated with the input object.
	 * 
	 * @param rResource - The object for which to retrieve the IResourceProperties
	 * @return IResourceProperties
	 */
	public IResourceProperties getResourceProperties(Object rResource) {
		// Throws ClassCastException if the object is not an IPhysicalResource.
		IPhysicalResource pResource = (IPhysicalResource)rResource;
		return new PhysicalResourceProperties(pResource);
	}

	
	/** 
	 * Returns an IResourcePropertiesInput instance associated with the supplied object, 
	 * but initialized with the values supplied by the input.
	 * @param rResource - The object for which to retrieve the IResourcePropertiesInput
	 * @param input - An input that is used to initialize the IResourcePropertiesInput
	 * @return IResourcePropertiesInput
	 */
	public IResourcePropertiesInput getResourcePropertiesInput(Object rResource, IResourcePropertiesInput input) {
		IPhysicalResource pResource = (IPhysicalResource)rResource;
		return new PhysicalResourceProperties(pResource, input);
	}


}
