package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.physical.CopyManager;
import com.ibm.ftt.resources.core.physical.CopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class PhysicalFactoryImpl extends EFactoryImpl implements PhysicalFactory {
	public final static String COPY_RIGHT =
				"  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor 2005 All rights reserved."//$NON-NLS-1$
				+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$

	/**
	 * Creates an instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public PhysicalFactoryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case PhysicalPackage.COPY_MANAGER: return createCopyManager();
			case PhysicalPackage.COPY_MANAGER_REGISTRY: return createCopyManagerRegistry();
			case PhysicalPackage.RESOURCE_ROOT_REGISTRY: return createResourceRootRegistry();
			case PhysicalPackage.RESOURCE_ATTRIBUTES: return createResourceAttributes();
			default: {
				System.out.println("(PhysicalFactoryImpl) didn't create eClass: " + eClass);
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
			}
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case PhysicalPackage.IZ_CONTENT_TYPE:
				IZContentType result = IZContentType.get(initialValue);
				if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
				return result;
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case PhysicalPackage.IZ_CONTENT_TYPE:
				return instanceValue == null ? null : instanceValue.toString();
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CopyManager createCopyManager() {
		CopyManagerImpl copyManager = new CopyManagerImpl();
		return copyManager;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CopyManagerRegistry createCopyManagerRegistry() {
		CopyManagerRegistryImpl copyManagerRegistry = new CopyManagerRegistryImpl();
		return copyManagerRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ResourceRootRegistry createResourceRootRegistry() {
		ResourceRootRegistryImpl resourceRootRegistry = new ResourceRootRegistryImpl();
		return resourceRootRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public com.ibm.ftt.resources.core.physical.System createSystem() {
		SystemImpl system = new SystemImpl();
		return system;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ResourceAttributes createResourceAttributes() {
		ResourceAttributesImpl resourceAttributes = new ResourceAttributesImpl();
		return resourceAttributes;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public PhysicalPackage getPhysicalPackage() {
		return (PhysicalPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static PhysicalPackage getPackage() {
		return PhysicalPackage.eINSTANCE;
	}

} //PhysicalFactoryImpl
