/*
 * Extends the generic physical resource finder with a lookup keyed by a z/OS resource identifier,
 * which carries system, data set, member and generation number. eINSTANCE is a static final
 * constant, created once when the interface is initialized and shared by all callers.
 */
package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

public interface ZOSPhysicalResourceFinder extends IPhysicalResourceFinder
{
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2015" //$NON-NLS-1$
	+ " All rights reserved. "
	+ " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public IPhysicalResource findPhysicalResourceInModel(IZOSResourceIdentifier resourceIdentifier);
	
	public static final ZOSPhysicalResourceFinder eINSTANCE = new com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder();
}
