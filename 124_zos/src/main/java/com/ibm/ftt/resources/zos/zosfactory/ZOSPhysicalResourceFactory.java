/*
 * Adds no members to the generic physical resource factory contract; eINSTANCE is the one shared
 * z/OS implementation.
 */
package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

public interface ZOSPhysicalResourceFactory extends IPhysicalResourceFactory 
{
	public static final ZOSPhysicalResourceFactory eINSTANCE = new com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFactory();

}
