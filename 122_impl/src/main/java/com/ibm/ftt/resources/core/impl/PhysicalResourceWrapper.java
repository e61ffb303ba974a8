/*
 * Presents a physical resource as an IResourceWrapper. The path comes from its full path and the
 * system from its system's name. The parent is wrapped again, as another wrapper of this type or
 * as a wrapper of the system.
 */
package com.ibm.ftt.resources.core.impl;

import com.ibm.ftt.properties.impl.IResourceWrapper;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public class PhysicalResourceWrapper implements IResourceWrapper {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2008 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private IPhysicalResource resource;

	public PhysicalResourceWrapper(IPhysicalResource resource) {
		this.resource = resource;
	}

	public String getPath() {
		return resource.getFullPath().toString();
	}

	/**
	 * Returns null when the resource has no system, rather than failing on the name lookup.
	 */
	public String getSystem() {
		if(resource.getSystem() == null) {
			return null;
		} else {
			return resource.getSystem().getName();
		}
	}

	public String getSubProject() {
		return null;
	}

	public IResourceWrapper getParent() {
		IContainer parent = resource.getParent();
		// A null parent also fails this test, so it too ends in the system wrapper.
		if(parent instanceof IPhysicalResource) {
			return new PhysicalResourceWrapper((IPhysicalResource)parent);
		} else {
			// top-level resources are parented by their system
			return new IOSImageWrapper(resource.getSystem());
		}
	}

}
