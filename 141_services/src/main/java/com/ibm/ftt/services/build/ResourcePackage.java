package com.ibm.ftt.services.build;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * The purpose of this class is to act as a container for the logical
 * and physical representation of a resource.
 */
public class ResourcePackage {
	
	public final static String COPY_RIGHT =
			"  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2008, 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * The file name to resolve.
	 */
	protected String resourceFileName;

	/**
	 * The physical representation of the resource.
	 */
	protected IPhysicalResource resAsPhysical = null;

	/**
	 * The logical representation of the resource.
	 */
	protected IAbstractResource resAsLogical = null;

	public String getResourceFileName() {
		return resourceFileName;
	}

	/**
	 * The name is kept separately from the two resource fields, and setting it resolves nothing.
	 */
	public void setResourceFileName(String resourceFileName) {
		this.resourceFileName = resourceFileName;
	}

	/**
	 * Each representation is null until set, and the two are not kept consistent with each other
	 * by this class.
	 */
	public IPhysicalResource getResAsPhysical() {
		return resAsPhysical;
	}

	public void setResAsPhysical(IPhysicalResource resAsPhysical) {
		this.resAsPhysical = resAsPhysical;
	}

	public IAbstractResource getResAsLogical() {
		return resAsLogical;
	}

	public void setResAsLogical(IAbstractResource resAsLogical) {
		this.resAsLogical = resAsLogical;
	}
}
