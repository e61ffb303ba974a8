/*
 * Creates a SharedResourcePropertiesInput for z/OS resources and returns null for any other
 * object.
 */
package com.ibm.ftt.resources.zos;

import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInputProvider;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;

public class SharedResourcePropertiesInputProvider implements IResourcePropertiesInputProvider {

	
	public static final String PROVIDER_ID = "com.ibm.ftt.resources.zos.SharedPropertiesProvider"; //$NON-NLS-1$

	public IResourcePropertiesInput getResourcePropertiesInput(Object object) {
		// The instanceof test also rejects null, which yields null.
		if (object instanceof IZOSResource) {
			IZOSResource zosResource = (IZOSResource)object;
			return new SharedResourcePropertiesInput(zosResource);
		}
		return null;
	}
}
