/*
 * Declares the container that IOSImage.getRoot returns; it restates the getSystem and setSystem
 * pair already declared by IPhysicalResource.
 */
package com.ibm.ftt.resources.core.physical;

public interface IResourceRoot extends IPhysicalContainer
{
    static String COPY_RIGHT = 
    "  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
    "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	IOSImage getSystem();
	void setSystem(IOSImage system);

}
