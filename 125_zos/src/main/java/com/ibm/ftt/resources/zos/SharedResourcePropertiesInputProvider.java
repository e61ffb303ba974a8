package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInputProvider;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;

/**
 * This class is the provider to extract the properties of a ZOSResource.
 */
public class SharedResourcePropertiesInputProvider implements IResourcePropertiesInputProvider {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
	 * Constant (value <code>"com.ibm.ftt.resources.zos.SharedPropertiesProvider"</code>)
	 * Unique identifier for the ZOS resource properties provider.
	 */
	public static final String PROVIDER_ID = "com.ibm.ftt.resources.zos.SharedPropertiesProvider"; //$NON-NLS-1$
	
	/**
	 * Only ZOSResource instances get properties input; any other object, including null, yields
	 * null so the caller can fall back to another provider.
	 */
	public IResourcePropertiesInput getResourcePropertiesInput(Object resource) {
		if (resource instanceof ZOSResource) {
			return new SharedResourcePropertiesInput((ZOSResource)resource);
		}
		return null;
	}
}
