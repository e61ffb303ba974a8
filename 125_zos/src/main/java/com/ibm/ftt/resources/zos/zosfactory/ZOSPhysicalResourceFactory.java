package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;

/**
 * A factory to create a new ZOSPhysicalResource in the PhysicalResourceGraph
 *
 */
public interface ZOSPhysicalResourceFactory extends IPhysicalResourceFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
			" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
			" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * One shared factory, built while this interface initialises through
	 * ZosfactoryFactory.eINSTANCE. Every caller gets the same object.
	 */
	public final static ZOSPhysicalResourceFactory eINSTANCE = ZosfactoryFactory.eINSTANCE
			.createZOSPhysicalResourceFactory();

} // ZOSPhysicalResourceFactory
