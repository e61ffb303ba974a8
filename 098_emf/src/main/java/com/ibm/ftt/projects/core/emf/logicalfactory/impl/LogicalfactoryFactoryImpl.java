package com.ibm.ftt.projects.core.emf.logicalfactory.impl;

import com.ibm.ftt.projects.core.ProjectsCoreResources;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.osgi.util.NLS;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class LogicalfactoryFactoryImpl extends EFactoryImpl implements LogicalfactoryFactory {
	
	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	
	/**
	 * <!-- begin-user-doc -->
	 * No classifier of this package is created reflectively; every call fails.
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
		case LogicalfactoryPackage.ILOGICAL_RESOURCE_FACTORY:
		case LogicalfactoryPackage.ILOGICAL_RESOURCE_FACTORY_REGISTRY:
		case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY:
		case LogicalfactoryPackage.LOGICAL_RESOURCE_FACTORY_REGISTRY:
		default:
			System.out.println("(LogicalfactoryFactoryImpl) Didn't create eClass: "+eClass); //$NON-NLS-1$
			throw new IllegalArgumentException(NLS.bind(ProjectsCoreResources.class_invalid_classifier, eClass.getName()));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LogicalResourceFactory createLogicalResourceFactory() {
		LogicalResourceFactoryImpl logicalResourceFactory = new LogicalResourceFactoryImpl();
		return logicalResourceFactory;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LogicalResourceFactoryRegistry createLogicalResourceFactoryRegistry() {
		LogicalResourceFactoryRegistryImpl logicalResourceFactoryRegistry = new LogicalResourceFactoryRegistryImpl();
		return logicalResourceFactoryRegistry;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LogicalfactoryPackage getLogicalfactoryPackage() {
		return (LogicalfactoryPackage)getEPackage();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public static LogicalfactoryPackage getPackage() {
		return LogicalfactoryPackage.eINSTANCE;
	}

} //LogicalfactoryFactoryImpl
