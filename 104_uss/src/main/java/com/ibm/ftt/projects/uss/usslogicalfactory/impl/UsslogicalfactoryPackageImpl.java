package com.ibm.ftt.projects.uss.usslogicalfactory.impl;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalPackageImpl;
import com.ibm.ftt.projects.core.emf.logicalfactory.impl.LogicalfactoryPackageImpl;
import com.ibm.ftt.projects.uss.usslogical.impl.UsslogicalPackageImpl;
import com.ibm.ftt.projects.uss.usslogicalfactory.USSLogicalResourceFactory;
import com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryFactory;
import com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryPackage;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.uss.ussphysical.impl.UssphysicalPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Package</b>. <!--
 * end-user-doc -->
 * 
 * @generated
 */
public class UsslogicalfactoryPackageImpl extends EPackageImpl implements UsslogicalfactoryPackage {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

    /**
	 * @generated
	 */
	private EClass ussLogicalResourceFactoryEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the package,
	 * or returns the registered package, if one already exists. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ibm.ftt.projects.uss.usslogicalfactory.UsslogicalfactoryPackage#eNS_URI
	 * @see #init()
	 * 
	 * @generated
	 */
	private UsslogicalfactoryPackageImpl() {
		super(eNS_URI, UsslogicalfactoryFactory.eINSTANCE);
	}

	/**
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model,
	 * and for any others upon which it depends. Simple dependencies are
	 * satisfied by calling this method on all dependent packages before doing
	 * anything else. This method drives initialization for interdependent
	 * packages directly, in parallel with this package, itself. <p> Of this
	 * package and its interdependencies, all packages which have not yet been
	 * registered by their URI values are first created and registered. The
	 * packages are then initialized in two steps: meta-model objects for all of
	 * the packages are created before any are initialized, since one package's
	 * meta-model objects may refer to those of another. <p> Invocation of this
	 * method will not affect any package that has already been initialized. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * 
	 * @generated NOT
	 * 
	 */
	public static UsslogicalfactoryPackage init() {
		if (isInited)
			return (UsslogicalfactoryPackage) EPackage.Registry.INSTANCE.getEPackage(UsslogicalfactoryPackage.eNS_URI);

		// Obtain or create and register package
		UsslogicalfactoryPackageImpl theUsslogicalfactoryPackage = (UsslogicalfactoryPackageImpl) (EPackage.Registry.INSTANCE.getEPackage(UsslogicalfactoryPackage.eNS_URI) instanceof UsslogicalfactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(UsslogicalfactoryPackage.eNS_URI) : new UsslogicalfactoryPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		LogicalPackageImpl.init();
		UssphysicalPackageImpl.init();
		LogicalfactoryPackageImpl.init();
		ZresourcePackageImpl.init();
		PhysicalPackageImpl.init();

		// Obtain or create and register interdependencies
		UsslogicalPackageImpl theUsslogicalPackage = (UsslogicalPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/uss/usslogical.ecore") instanceof UsslogicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/uss/usslogical.ecore") : UsslogicalPackageImpl.eINSTANCE); //$NON-NLS-1$ //$NON-NLS-2$

		// Create package meta-data objects
		theUsslogicalfactoryPackage.createPackageContents();
		theUsslogicalPackage.createPackageContents();

		// Initialize created package contents
		theUsslogicalfactoryPackage.initializePackageContents();
		theUsslogicalPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theUsslogicalfactoryPackage.freeze();

		return theUsslogicalfactoryPackage;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public EClass getUSSLogicalResourceFactory() {
		return ussLogicalResourceFactoryEClass;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	public UsslogicalfactoryFactory getUsslogicalfactoryFactory() {
		return (UsslogicalfactoryFactory) getEFactoryInstance();
	}

	/**
	 * @generated NOT
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package. This method is guarded to
	 * have no affect on any invocation but its first. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		ussLogicalResourceFactoryEClass = createEClass(ZOS_LOGICAL_RESOURCE_FACTORY);
	}

	/**
	 * @generated NOT
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model. This
	 * method is guarded to have no affect on any invocation but its first. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated NOT
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		LogicalfactoryPackageImpl theLogicalfactoryPackage = (LogicalfactoryPackageImpl) EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		ussLogicalResourceFactoryEClass.getESuperTypes().add(theLogicalfactoryPackage.getILogicalResourceFactory());
	
		// Initialize classes and features; add operations and parameters
		initEClass(ussLogicalResourceFactoryEClass, USSLogicalResourceFactory.class, "ZOSLogicalResourceFactory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// Create resource
		createResource(eNS_URI);
	}

} //UsslogicalfactoryPackageImpl
