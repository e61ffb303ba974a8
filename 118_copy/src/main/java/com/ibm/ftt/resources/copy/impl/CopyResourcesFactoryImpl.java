package com.ibm.ftt.resources.copy.impl;

import com.ibm.ftt.resources.copy.CopyResourcesFactory;
import com.ibm.ftt.resources.copy.CopyResourcesPackage;
import com.ibm.ftt.resources.copy.HFS2ZOSCopyManager;
import com.ibm.ftt.resources.copy.ZOS2HFSCopyManager;
import com.ibm.ftt.resources.copy.ZOS2ZOSCopyManager;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class CopyResourcesFactoryImpl extends EFactoryImpl implements CopyResourcesFactory {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * No classifier of this package can be created reflectively; every request is rejected.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public ZOS2HFSCopyManager createZOS2HFSCopyManager() {
		ZOS2HFSCopyManagerImpl zos2HFSCopyManager = new ZOS2HFSCopyManagerImpl();
		return zos2HFSCopyManager;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public ZOS2ZOSCopyManager createZOS2ZOSCopyManager() {
    ZOS2ZOSCopyManagerImpl zos2ZOSCopyManager = new ZOS2ZOSCopyManagerImpl();
		return zos2ZOSCopyManager;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public HFS2ZOSCopyManager createHFS2ZOSCopyManager() {
    HFS2ZOSCopyManagerImpl hfs2ZOSCopyManager = new HFS2ZOSCopyManagerImpl();
		return hfs2ZOSCopyManager;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CopyResourcesPackage getCopyResourcesPackage() {
		return (CopyResourcesPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static CopyResourcesPackage getPackage() {
		return CopyResourcesPackage.eINSTANCE;
	}

} //CopyResourcesFactoryImpl
