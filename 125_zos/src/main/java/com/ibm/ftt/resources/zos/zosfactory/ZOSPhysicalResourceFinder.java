package com.ibm.ftt.resources.zos.zosfactory;

import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * A finder for ZOSPhysicalResources
 *
 */
public interface ZOSPhysicalResourceFinder extends IPhysicalResourceFinder {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Examplesoft, 5724-T07," + //$NON-NLS-1$
			" Copyright Examplesoft 2005 All rights reserved." + //$NON-NLS-1$
			"  US Government Users Restricted Rights -" + //$NON-NLS-1$
			" Use, duplication or disclosure restricted by GSA ADP" + //$NON-NLS-1$
			" Schedule Contract with Examplesoft."; //$NON-NLS-1$ 

	/**
	 * One shared finder, built through ZosfactoryFactory.eINSTANCE when this interface
	 * initialises.
	 */
	public final static ZOSPhysicalResourceFinder eINSTANCE = ZosfactoryFactory.eINSTANCE
			.createZOSPhysicalResourceFinder();

	/**
	 * Looks only in the model. Unlike findPhysicalResource, it is not documented to navigate to a
	 * resource that is not already there.
	 */
	public IPhysicalResource findPhysicalResourceInModel(
			ZOSResourceIdentifier resourceIdentifier);

	/**
	 * Find the PhysicalResource corresponding to the
	 * ZOSResourceIdentifier filter. If it is not in the
	 * PhysicalModelGraph, navigate to it
	 * 
	 * @param resourceIdentifier
	 * @return IPhysicalResource
	 */
	public IPhysicalResource findPhysicalResource(
			ZOSResourceIdentifier resourceIdentifier);

} // ZOSPhysicalResourceFinder
