/*
 * Gives the property values of one Eclipse resource. Reads check an optional properties input
 * first and fall back to LocalResourcePropertyUtils. Writes and default values always go to
 * LocalResourcePropertyUtils for the resource.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.core.impl.utils.LocalResourcePropertyUtils;

import org.eclipse.core.resources.IResource;

public class EclipseResourceProperties implements IResourceProperties {
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private IResource resource;
	/**
	 * May be null; the one-argument constructor passes null, and then getProperty reads only from
	 * the resource.
	 */
	IResourcePropertiesInput propertiesInput;

	public EclipseResourceProperties(IResource eclipseResource) {
		this(eclipseResource, null);
	}

	public EclipseResourceProperties(IResource eclipseResource,
			IResourcePropertiesInput propertiesInput) {
		super();
		resource = eclipseResource;
		this.propertiesInput = propertiesInput;
	}

	/**
	 * A non-null value from propertiesInput wins. Only a null result, whether there is no input or
	 * the input has no value for the key, falls through to the resource's override-or-property
	 * lookup.
	 */
	public String getProperty(String key) {
		String result = null;

		if (propertiesInput != null) {
			result = propertiesInput.getProperty(key);
		}

		if (result == null) {
			result = LocalResourcePropertyUtils.getPropertyOrOverride(key,
					resource);
		}

		return result;
	}

	public void setProperty(String key, String value) {
		LocalResourcePropertyUtils.setOverride(resource, key, value);
	}

	public String getDefaultValue(String key) {
		return LocalResourcePropertyUtils.getDefaultValue(key, resource);
	}

}
