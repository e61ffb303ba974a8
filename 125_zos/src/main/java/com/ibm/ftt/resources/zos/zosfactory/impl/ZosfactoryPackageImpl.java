package com.ibm.ftt.resources.zos.zosfactory.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifierFilter;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class ZosfactoryPackageImpl extends EPackageImpl implements ZosfactoryPackage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Sample Vendor, 5724-T07, Copyright Sample Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	private EClass zosPhysicalResourceFinderEClass = null;

	private EClass zosPhysicalResourceFactoryEClass = null;

	private EClass zosResourceIdentifierFilterEClass = null;

	private EClass zosResourceIdentifierEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ibm.ftt.resources.zos.zosfactory.ZosfactoryPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private ZosfactoryPackageImpl() {
		super(eNS_URI, (EFactory)ZosfactoryFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.  Simple
	 * dependencies are satisfied by calling this method on all
	 * dependent packages before doing anything else.  This method drives
	 * initialization for interdependent packages directly, in parallel
	 * with this package, itself.
	 * <p>Of this package and its interdependencies, all packages which
	 * have not yet been registered by their URI values are first created
	 * and registered.  The packages are then initialized in two steps:
	 * meta-model objects for all of the packages are created before any
	 * are initialized, since one package's meta-model objects may refer to
	 * those of another.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated NOT 
	 */
	public static ZosfactoryPackage init() {
		if (isInited) return (ZosfactoryPackage)EPackage.Registry.INSTANCE.getEPackage(ZosfactoryPackage.eNS_URI);

		// Obtain or create and register package
		ZosfactoryPackageImpl theZosfactoryPackage = (EPackage.Registry.INSTANCE.getEPackage(eNS_URI) instanceof ZosfactoryPackageImpl ? (ZosfactoryPackageImpl)EPackage.Registry.INSTANCE.getEPackage(eNS_URI) : new ZosfactoryPackageImpl());				 //$NON-NLS-1$
		
		isInited = true;

		// Obtain or create and register interdependencies
		PhysicalPackageImpl.init();
		ZresourcePackageImpl.init();
		FactoryPackageImpl.init();
		ZosphysicalPackageImpl theZosphysicalPackage = (ZosphysicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosphysical.ecore") instanceof ZosphysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosphysical.ecore") : ZosphysicalPackageImpl.eINSTANCE); //$NON-NLS-1$ //$NON-NLS-2$

		// Create package meta-data objects
		theZosfactoryPackage.createPackageContents();
		theZosphysicalPackage.createPackageContents();

		// Initialize created meta-data
		theZosfactoryPackage.initializePackageContents();
		theZosphysicalPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theZosfactoryPackage.freeze();

		return theZosfactoryPackage;
	}


	public EClass getZOSPhysicalResourceFinder() {
		return zosPhysicalResourceFinderEClass;
	}

	public EClass getZOSPhysicalResourceFactory() {
		return zosPhysicalResourceFactoryEClass;
	}

	public EClass getZOSResourceIdentifierFilter() {
		return zosResourceIdentifierFilterEClass;
	}

	public EAttribute getZOSResourceIdentifierFilter_DatasetFilter() {
		return (EAttribute)zosResourceIdentifierFilterEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getZOSResourceIdentifierFilter_MemberFilter() {
		return (EAttribute)zosResourceIdentifierFilterEClass.getEStructuralFeatures().get(1);
	}

	public EClass getZOSResourceIdentifier() {
		return zosResourceIdentifierEClass;
	}

	public ZosfactoryFactory getZosfactoryFactory() {
		return (ZosfactoryFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		zosPhysicalResourceFinderEClass = createEClass(0);

		zosPhysicalResourceFactoryEClass = createEClass(1);

		zosResourceIdentifierFilterEClass = createEClass(2);
		createEAttribute(zosResourceIdentifierFilterEClass, 0);
		createEAttribute(zosResourceIdentifierFilterEClass, 1);

		zosResourceIdentifierEClass = createEClass(3);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT 
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("zosfactory");
		setNsPrefix("com.ibm.ftt.resources.zos.zosfactory");
		setNsURI("http:///com/ibm/ftt/resources/zos/zosfactory.ecore");

		// Obtain other dependent packages
		FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore"); //$NON-NLS-1$
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		zosPhysicalResourceFinderEClass.getESuperTypes().add(theFactoryPackage.getIPhysicalResourceFinder());
		zosPhysicalResourceFactoryEClass.getESuperTypes().add(theFactoryPackage.getIPhysicalResourceFactory());
		zosResourceIdentifierFilterEClass.getESuperTypes().add(theFactoryPackage.getIResourceFilter());
		zosResourceIdentifierEClass.getESuperTypes().add(this.getZOSResourceIdentifierFilter());

		// Initialize classes and features; add operations and parameters
		initEClass(zosPhysicalResourceFinderEClass, ZOSPhysicalResourceFinder.class, "ZOSPhysicalResourceFinder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		EOperation op = addEOperation(zosPhysicalResourceFinderEClass, thePhysicalPackage.getIPhysicalResource(), "findPhysicalResource");
		addEParameter(op, getZOSResourceIdentifier(), "identifier");

		initEClass(zosPhysicalResourceFactoryEClass, ZOSPhysicalResourceFactory.class, "ZOSPhysicalResourceFactory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(zosResourceIdentifierFilterEClass, ZOSResourceIdentifierFilter.class, "ZOSResourceIdentifierFilter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getZOSResourceIdentifierFilter_DatasetFilter(), ecorePackage.getEString(), "datasetFilter", null, 0, 1, ZOSResourceIdentifierFilter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getZOSResourceIdentifierFilter_MemberFilter(), ecorePackage.getEString(), "memberFilter", null, 0, 1, ZOSResourceIdentifierFilter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(zosResourceIdentifierEClass, ZOSResourceIdentifier.class, "ZOSResourceIdentifier", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		addEOperation(zosResourceIdentifierEClass, ecorePackage.getEString(), "getSystem"); //$NON-NLS-1$
		addEOperation(zosResourceIdentifierEClass, ecorePackage.getEString(), "getDataSetName"); //$NON-NLS-1$
		addEOperation(zosResourceIdentifierEClass, ecorePackage.getEString(), "getMemberName"); //$NON-NLS-1$

		// Create resource
		createResource(eNS_URI);
	}

} 
//ZosfactoryPackageImpl
