/*
 * Model object for the resource root registry, built on EMF's EObjectImpl; it reports its class
 * from the physical package but offers no root lookup.
 */
package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Resource Root Registry</b></em>'.
 */
public class ResourceRootRegistryImpl extends EObjectImpl implements ResourceRootRegistry {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	protected ResourceRootRegistryImpl() {
		super();
	}

	/**
	 * EMF uses this class from the package singleton as the object's metaclass for reflective
	 * access.
	 */
	protected EClass eStaticClass() {
		return PhysicalPackage.eINSTANCE.getResourceRootRegistry();
	}
	
	/**
	 * Every call throws UnsupportedOperationException, whatever the identifier.
	 */
	public IResourceRoot findRoot(IResourceRootIdentifier id) {
		throw new UnsupportedOperationException();
	}
} //ResourceRootRegistryImpl
