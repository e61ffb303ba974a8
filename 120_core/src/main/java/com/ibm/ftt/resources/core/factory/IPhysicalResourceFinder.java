package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

import java.util.List;

import org.eclipse.core.resources.IResource;

/**
 * Supports physical resource browsing for a given resource filter or for a given
 * parent resource
 */
public interface IPhysicalResourceFinder {
	/**
	 * Contributed under "physicalfinder" and registered per resource type; implementations need a
	 * public no-argument constructor because they are created reflectively.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 
	
    /**
     * Returns the list of matching physical resources for the given parent resource and filter
     * @param parent
     * @param filter
     */
    public List findPhysicalResource(IContainer parent, IResourceFilter filter);

    /**
     * Returns the physical resource corresponding to a given resource
     * @param io
     */
    public IPhysicalResource findPhysicalResource(IResource io);

    /**
     * Returns the physical resource corresponding to the given filter
     * @param filter
     */
    public IPhysicalResource findPhysicalResource(IResourceFilter filter);

}
