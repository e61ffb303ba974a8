package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class ZosfactoryFactoryImpl extends EFactoryImpl implements ZosfactoryFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ZosfactoryFactoryImpl() {
		super();
	}

	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	public ZOSPhysicalResourceFinder createZOSPhysicalResourceFinder() {
		ZOSPhysicalResourceFinderImpl zosPhysicalResourceFinder = new ZOSPhysicalResourceFinderImpl();
		return zosPhysicalResourceFinder;
	}

	public ZOSPhysicalResourceFactory createZOSPhysicalResourceFactory() {
		ZOSPhysicalResourceFactoryImpl zosPhysicalResourceFactory = new ZOSPhysicalResourceFactoryImpl();
		return zosPhysicalResourceFactory;
	}

	public ZOSResourceIdentifierFilter createZOSResourceIdentifierFilter() {
		ZOSResourceIdentifierFilterImpl zosResourceIdentifierFilter = new ZOSResourceIdentifierFilterImpl();
		return zosResourceIdentifierFilter;
	}

	public ZOSResourceIdentifier createZOSResourceIdentifier() {
		ZOSResourceIdentifierImpl zosResourceIdentifier = new ZOSResourceIdentifierImpl();
		return zosResourceIdentifier;
	}

	public ZosfactoryPackage getZosfactoryPackage() {
		return (ZosfactoryPackage)getEPackage();
	}

	public static ZosfactoryPackage getPackage() {
		return ZosfactoryPackage.eINSTANCE;
	}

} 
//ZosfactoryFactoryImpl
