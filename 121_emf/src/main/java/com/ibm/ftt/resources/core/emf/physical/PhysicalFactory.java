/*
 * Declares the factory that creates copy managers, their registry, the resource root registry,
 * systems and resource attributes, reached through the shared eINSTANCE.
 */
package com.ibm.ftt.resources.core.emf.physical;

import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalFactoryImpl;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import org.eclipse.emf.ecore.EFactory;

public interface PhysicalFactory extends EFactory {

	String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, Copyright Example Vendor Corp. All rights reserved.";

	/**
	 * Created once when the interface is first initialized, and shared by every caller.
	 */
	PhysicalFactory eINSTANCE = new PhysicalFactoryImpl();

	ICopyManager createCopyManager();

	ICopyManagerRegistry createCopyManagerRegistry();

	ResourceRootRegistry createResourceRootRegistry();

	/**
	 * Fully qualified so that the return type is not taken as java.lang.System.
	 */
	com.ibm.ftt.resources.core.physical.System createSystem();

	ResourceAttributes createResourceAttributes();

	PhysicalPackage getPhysicalPackage();

}
