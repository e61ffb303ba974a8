/*
 * Declares creation methods for the z/OS resource finder, the physical resource factory, the
 * identifier filter and the identifier. Callers reach them through the shared eINSTANCE rather
 * than constructing the implementation themselves.
 */
package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryFactoryImpl;

public interface ZosfactoryFactory 
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" //$NON-NLS-1$
			+ " All rights reserved. "
			+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public IPhysicalResourceFinder createZOSPhysicalResourceFinder();
	public IPhysicalResourceFactory createZOSPhysicalResourceFactory();
	public ZOSResourceIdentifierFilter createZOSResourceIdentifierFilter();
	public ZOSResourceIdentifier createZOSResourceIdentifier();

	/**
	 * Interface constants are static and final, so this single factory is built when
	 * ZosfactoryFactory is first initialized and is then reused for every call.
	 */
	public static final ZosfactoryFactory eINSTANCE = new ZosfactoryFactoryImpl();
}
