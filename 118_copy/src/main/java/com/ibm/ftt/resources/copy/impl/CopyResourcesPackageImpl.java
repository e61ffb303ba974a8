package com.ibm.ftt.resources.copy.impl;

import com.ibm.ftt.resources.copy.CopyResourcesFactory;
import com.ibm.ftt.resources.copy.CopyResourcesPackage;
import com.ibm.ftt.resources.copy.HFS2ZOSCopyManager;
import com.ibm.ftt.resources.copy.ZOS2HFSCopyManager;
import com.ibm.ftt.resources.copy.ZOS2ZOSCopyManager;
import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class CopyResourcesPackageImpl extends EPackageImpl implements CopyResourcesPackage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved."+ "  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass zoS2HFSCopyManagerEClass = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass hfS2ZOSCopyManagerEClass = null;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private EClass zoS2ZOSCopyManagerEClass = null;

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
	 * @see com.ibm.ftt.resources.copy.CopyResourcesPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private CopyResourcesPackageImpl() {
		super(eNS_URI, CopyResourcesFactory.eINSTANCE);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 * 
	 * <p>This method is used to initialize {@link CopyResourcesPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static CopyResourcesPackage init() {
		if (isInited) return (CopyResourcesPackage)EPackage.Registry.INSTANCE.getEPackage(CopyResourcesPackage.eNS_URI);

		// Obtain or create and register package
		CopyResourcesPackageImpl theCopyResourcesPackage = (CopyResourcesPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(CopyResourcesPackage.eNS_URI) instanceof CopyResourcesPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(CopyResourcesPackage.eNS_URI) : new CopyResourcesPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		FactoryPackageImpl.init();
		ZresourcePackageImpl.init();
		PhysicalPackageImpl.init();
		
		// Create package meta-data objects
		theCopyResourcesPackage.createPackageContents();
		theCopyResourcesPackage.createPackageContents();

		// Initialize created meta-data
		theCopyResourcesPackage.initializePackageContents();
		theCopyResourcesPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theCopyResourcesPackage.freeze();

		return theCopyResourcesPackage;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public EClass getZOS2HFSCopyManager() {
		return zoS2HFSCopyManagerEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
    public EClass getHFS2ZOSCopyManager() {
		return hfS2ZOSCopyManagerEClass;
	}

    /**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */  
    public EClass getZOS2ZOSCopyManager() {
		return zoS2ZOSCopyManagerEClass;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public CopyResourcesFactory getCopyResourcesFactory() {
		return (CopyResourcesFactory)getEFactoryInstance();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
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
		hfS2ZOSCopyManagerEClass = createEClass(HFS2ZOS_COPY_MANAGER);
		
		zoS2HFSCopyManagerEClass = createEClass(ZOS2HFS_COPY_MANAGER);

		zoS2ZOSCopyManagerEClass = createEClass(ZOS2ZOS_COPY_MANAGER);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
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
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		zoS2ZOSCopyManagerEClass.getESuperTypes().add(thePhysicalPackage.getICopyManager());

		// Initialize classes and features; add operations and parameters
		initEClass(hfS2ZOSCopyManagerEClass, HFS2ZOSCopyManager.class, "HFS2ZOSCopyManager", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(zoS2HFSCopyManagerEClass, ZOS2HFSCopyManager.class, "ZOS2HFSCopyManager", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(zoS2ZOSCopyManagerEClass, ZOS2ZOSCopyManager.class, "ZOS2ZOSCopyManager", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// Create resource
		createResource(eNS_URI);
	}
} //CopyResourcesPackageImpl
