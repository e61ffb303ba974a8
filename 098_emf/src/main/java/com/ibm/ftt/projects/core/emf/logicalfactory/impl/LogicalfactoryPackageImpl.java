package com.ibm.ftt.projects.core.emf.logicalfactory.impl;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalPackageImpl;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryFactory;
import com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class LogicalfactoryPackageImpl extends EPackageImpl implements LogicalfactoryPackage {
	
	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Acme Software, 5724-T07, Copyright Acme Software 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software."; //$NON-NLS-1$
	
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass iLogicalResourceFactoryEClass = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass iLogicalResourceFactoryRegistryEClass = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass logicalResourceFactoryEClass = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass logicalResourceFactoryRegistryEClass = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see com.ibm.ftt.projects.core.emf.logicalfactory.LogicalfactoryPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private LogicalfactoryPackageImpl() {
		super(eNS_URI, LogicalfactoryFactory.eINSTANCE);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * <!-- begin-user-doc -->
	 * This method is used to initialize {@link LogicalfactoryPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * <!-- end-user-doc -->
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static LogicalfactoryPackage init() {
		if (isInited) return (LogicalfactoryPackage)EPackage.Registry.INSTANCE.getEPackage(LogicalfactoryPackage.eNS_URI);

		// Obtain or create and register package
		LogicalfactoryPackageImpl theLogicalfactoryPackage = (LogicalfactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(LogicalfactoryPackage.eNS_URI) instanceof LogicalfactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(LogicalfactoryPackage.eNS_URI) : new LogicalfactoryPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		PhysicalPackageImpl.init();
		ZresourcePackageImpl.init();

		// Obtain or create and register interdependencies
		LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore") instanceof LogicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore") : LogicalPackageImpl.eINSTANCE); //$NON-NLS-1$ //$NON-NLS-2$

		// Create package meta-data objects
		theLogicalfactoryPackage.createPackageContents();
		theLogicalPackage.createPackageContents();

		// Initialize created meta-data
		theLogicalfactoryPackage.initializePackageContents();
		theLogicalPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theLogicalfactoryPackage.freeze();

		return theLogicalfactoryPackage;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EClass getILogicalResourceFactory() {
		return iLogicalResourceFactoryEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EClass getILogicalResourceFactoryRegistry() {
		return iLogicalResourceFactoryRegistryEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EClass getLogicalResourceFactory() {
		return logicalResourceFactoryEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EReference getLogicalResourceFactory_Registry() {
		return (EReference)logicalResourceFactoryEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EClass getLogicalResourceFactoryRegistry() {
		return logicalResourceFactoryRegistryEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public LogicalfactoryFactory getLogicalfactoryFactory() {
		return (LogicalfactoryFactory)getEFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		iLogicalResourceFactoryEClass = createEClass(ILOGICAL_RESOURCE_FACTORY);

		iLogicalResourceFactoryRegistryEClass = createEClass(ILOGICAL_RESOURCE_FACTORY_REGISTRY);

		logicalResourceFactoryEClass = createEClass(LOGICAL_RESOURCE_FACTORY);
		createEReference(logicalResourceFactoryEClass, LOGICAL_RESOURCE_FACTORY__REGISTRY);

		logicalResourceFactoryRegistryEClass = createEClass(LOGICAL_RESOURCE_FACTORY_REGISTRY);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore"); //$NON-NLS-1$
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore"); //$NON-NLS-1$
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		logicalResourceFactoryEClass.getESuperTypes().add(this.getILogicalResourceFactory());
		logicalResourceFactoryRegistryEClass.getESuperTypes().add(this.getILogicalResourceFactoryRegistry());

		// Initialize classes and features; add operations and parameters
		initEClass(iLogicalResourceFactoryEClass, ILogicalResourceFactory.class, "ILogicalResourceFactory", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		EOperation op = addEOperation(iLogicalResourceFactoryEClass, theLogicalPackage.getILogicalResource(), "createLogicalResource"); //$NON-NLS-1$
		addEParameter(op, theLogicalPackage.getILogicalContainer(), "parentLogical"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "type"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "name"); //$NON-NLS-1$

		op = addEOperation(iLogicalResourceFactoryEClass, theLogicalPackage.getILogicalResource(), "getLogicalResource"); //$NON-NLS-1$
		addEParameter(op, theLogicalPackage.getILogicalContainer(), "parentLogical"); //$NON-NLS-1$
		addEParameter(op, thePhysicalPackage.getIPhysicalResource(), "childPhysical"); //$NON-NLS-1$

		initEClass(iLogicalResourceFactoryRegistryEClass, ILogicalResourceFactoryRegistry.class, "ILogicalResourceFactoryRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		op = addEOperation(iLogicalResourceFactoryRegistryEClass, this.getILogicalResourceFactory(), "getFactory"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "childType"); //$NON-NLS-1$

		op = addEOperation(iLogicalResourceFactoryRegistryEClass, null, "register"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "childType"); //$NON-NLS-1$
		addEParameter(op, this.getILogicalResourceFactory(), "factory"); //$NON-NLS-1$

		op = addEOperation(iLogicalResourceFactoryRegistryEClass, null, "unregister"); //$NON-NLS-1$
		addEParameter(op, this.getILogicalResourceFactory(), "factory"); //$NON-NLS-1$

		op = addEOperation(iLogicalResourceFactoryRegistryEClass, null, "unregister"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "childType"); //$NON-NLS-1$

		initEClass(logicalResourceFactoryEClass, LogicalResourceFactory.class, "LogicalResourceFactory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLogicalResourceFactory_Registry(), this.getILogicalResourceFactoryRegistry(), null, "registry", null, 1, 1, LogicalResourceFactory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(logicalResourceFactoryRegistryEClass, LogicalResourceFactoryRegistry.class, "LogicalResourceFactoryRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}

} //LogicalfactoryPackageImpl
