/*
 * Wraps an object in an EclipseResourceProperties for its underlying IResource. An IResource is
 * used as is, and any other object is cast to Resource and its referent is taken. The second
 * method also attaches a properties input that is consulted before the resource.
 */
package com.ibm.ftt.resources.eclipse;

import com.ibm.ftt.common.team.integration.IResourceProperties;
import com.ibm.ftt.common.team.integration.IResourcePropertiesInput;
import com.ibm.ftt.common.team.integration.IResourcePropertiesManager;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Resource;

import org.eclipse.core.resources.IResource;

public class EclipseResourcePropertiesManager implements
		IResourcePropertiesManager {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	public IResourceProperties getResourceProperties(Object object) {
		IResource resource = null;

		if (object instanceof IResource) {
			resource = (IResource) object;
		} else {
			resource = ((Resource) object).getReferent();
		}

		return new EclipseResourceProperties(resource);
	}

	public IResourcePropertiesInput getResourcePropertiesInput(Object object,
			IResourcePropertiesInput propertiesInput) {
		IResource resource = null;

		if (object instanceof IResource) {
			resource = (IResource) object;
		} else {
			resource = ((Resource) object).getReferent();
		}

		return new EclipseResourceProperties(resource, propertiesInput);
	}

}
