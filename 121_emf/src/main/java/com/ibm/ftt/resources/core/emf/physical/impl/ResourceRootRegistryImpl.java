/*
 * An EMF object for the resource-root registry that the physical factory builds for classifier ID
 * 10. It holds no state of its own, and findRoot throws UnsupportedOperationException for every
 * identifier.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ResourceRootRegistryImpl extends EObjectImpl implements
		ResourceRootRegistry {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Protected, so instances come from PhysicalFactoryImpl.createResourceRootRegistry in the same
	 * package.
	 */
	protected ResourceRootRegistryImpl() {
		super();
	}

	/**
	 * Links instances to the registry's EClass in PhysicalPackage, which reflective EMF access
	 * relies on.
	 */
	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE
				.getResourceRootRegistry();
	}

	public IResourceRoot findRoot(IResourceRootIdentifier id) {
		throw new UnsupportedOperationException();
	}

} // ResourceRootRegistryImpl
