/*
 * Factory contract that extends the abstract resource factory with one method, which builds a
 * physical resource from a parent container, a resource class and a qualified name. Classes
 * registered under "physicalfactory" are cast to this type by
 * ResourcesCorePlugin.getPhysicalResourceFactory.
 */
package com.ibm.ftt.resources.core.factory;

import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface IPhysicalResourceFactory extends IAbstractResourceFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; 
	
    /**
     * Returns a physical resource
     * 
     * @param parent
     * @param resourceType
     * @param qualifiedName
     */
    public IPhysicalResource getPhysicalResource(IContainer parent, Class resourceType, String qualifiedName);
}
