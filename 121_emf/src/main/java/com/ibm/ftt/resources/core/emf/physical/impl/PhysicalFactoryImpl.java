/*
 * Creates the objects of the physical model when the EMF runtime or this package asks for them.
 * create maps a classifier ID to a concrete constructor. createFromString and convertToString
 * handle one enumerated data type. The remaining methods call each implementation class's
 * protected constructor directly, which works because they share this package. Any ID that is not
 * handled raises IllegalArgumentException.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class PhysicalFactoryImpl extends EFactoryImpl implements PhysicalFactory {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor."; //$NON-NLS-1$

	/**
	 * Only IDs 9, 10 and 15 are handled here. Any other EClass is printed to standard output and
	 * then rejected, so other objects must be built through their own create methods.
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case 9: return createCopyManagerRegistry();
			case 10: return createResourceRootRegistry();
			case 15: return createResourceAttributes();
			default:
				System.out.println("(PhysicalFactoryImpl) didn't create eClass: "+eClass); //$NON-NLS-1$
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case 16:
				// A null lookup result means the text matched no enumerator. It becomes an
				// IllegalArgumentException rather than being returned.
				IZContentType result = IZContentType.get(initialValue);
				if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return result;
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case 16:
				// A null value converts to null, not to the text "null".
				return instanceValue == null ? null : instanceValue.toString();
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Each call builds a new CopyManagerImpl, whose constructor also makes it the shared instance
	 * returned by CopyManagerImpl.getCopyManager.
	 */
	public ICopyManager createCopyManager() {
	    CopyManagerImpl copyManager = new CopyManagerImpl();
	    return copyManager;
	}

	/**
	 * Each call returns a new, empty registry, and every CopyManagerImpl asks for one in its
	 * constructor.
	 */
	public ICopyManagerRegistry createCopyManagerRegistry() {
		CopyManagerRegistryImpl copyManagerRegistry = new CopyManagerRegistryImpl();
		return copyManagerRegistry;
	}

	public ResourceRootRegistry createResourceRootRegistry() {
		ResourceRootRegistryImpl resourceRootRegistry = new ResourceRootRegistryImpl();
		return resourceRootRegistry;
	}

	public com.ibm.ftt.resources.core.physical.System createSystem() {
		SystemImpl system = new SystemImpl();
		return system;
	}

	public ResourceAttributes createResourceAttributes() {
		ResourceAttributesImpl resourceAttributes = new ResourceAttributesImpl();
		return resourceAttributes;
	}

	/**
	 * Casts the package this factory belongs to, while getPackage returns the static package
	 * instance without consulting the factory.
	 */
	public PhysicalPackage getPhysicalPackage() {
		return (PhysicalPackage)getEPackage();
	}

	public static PhysicalPackage getPackage() {
		return PhysicalPackage.eINSTANCE;
	}

} // PhysicalFactoryImpl
