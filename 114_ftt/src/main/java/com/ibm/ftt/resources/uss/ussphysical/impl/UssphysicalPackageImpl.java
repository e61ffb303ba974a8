package com.ibm.ftt.resources.uss.ussphysical.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.uss.ussfactory.impl.UssfactoryPackageImpl;
import com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager;
import com.ibm.ftt.resources.uss.ussphysical.HFSDirectory;
import com.ibm.ftt.resources.uss.ussphysical.HFSFile;
import com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics;
import com.ibm.ftt.resources.uss.ussphysical.HFSResource;
import com.ibm.ftt.resources.uss.ussphysical.HFSRoot;
import com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink;
import com.ibm.ftt.resources.uss.ussphysical.USSSystem;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalFactory;
import com.ibm.ftt.resources.uss.ussphysical.UssphysicalPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The <b>Package</b> for the model.
 * It contains accessors for the meta objects to represent
 * <ul>
 *   <li>each class,</li>
 *   <li>and each feature of each class</li>
 * </ul>
 * 
 */
public class UssphysicalPackageImpl extends EPackageImpl implements UssphysicalPackage {

	public static final java.lang.String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-T07, Copyright Example Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor."; //$NON-NLS-1$
	
	private EClass hfsFileEClass = null;

	private EClass hfsDirectoryEClass = null;

	private EClass hfsSymbolicLinkEClass = null;

	private EClass hfsResourceEClass = null;

	private EClass hfsRootEClass = null;

	private EClass ussSystemEClass = null;

	private EClass hfS2HFSCopyManagerEClass = null;

	private EClass hfsFileCharacteristicsEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 * @generated
	 */
	private UssphysicalPackageImpl() {
		super("http:///com/ibm/ftt/resources/uss/ussphysical.ecore", UssphysicalFactory.eINSTANCE);
	}

	/**
	 * Private flag to indicate that {@link #init} was invoked on the package.
	 * @see #init()
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Returns a singleton instance of the model <b>Package</b>, creating and initializing it if necessary.
	 * @return the singleton instance of the model <b>Package</b>
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static UssphysicalPackage init() {
		if (isInited) return (UssphysicalPackage) EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/uss/ussphysical.ecore");

		// Obtain or create and register package
		UssphysicalPackageImpl theUssphysicalPackage = (UssphysicalPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/uss/ussphysical.ecore") instanceof UssphysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/uss/ussphysical.ecore") : new UssphysicalPackageImpl());

		isInited = true;

		// Initialize simple dependencies
		FactoryPackageImpl.init();
		ZresourcePackageImpl.init();
		PhysicalPackageImpl.init();

		// Obtain or create and register interdependencies
		UssfactoryPackageImpl theUssfactoryPackage = (UssfactoryPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/uss/ussfactory.ecore") instanceof UssfactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/uss/ussfactory.ecore") : UssfactoryPackageImpl.eINSTANCE);

		// Create package meta-data objects
		theUssphysicalPackage.createPackageContents();
		theUssfactoryPackage.createPackageContents();

		// Initialize created meta-data
		theUssphysicalPackage.initializePackageContents();
		theUssfactoryPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theUssphysicalPackage.freeze();

		return theUssphysicalPackage;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFile <em>HFS File</em>}'.
	 * @return the meta object for class '<em>HFS File</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFile
	 * @generated
	 */
	@Override
	public EClass getHFSFile() {
		return hfsFileEClass;
	}

	/**
	 * Returns the meta object for the containment reference '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFile#getCharacteristics <em>Characteristics</em>}'.
	 * @return the meta object for the containment reference '<em>Characteristics</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFile#getCharacteristics()
	 * @see #getHFSFile()
	 * @generated
	 */
	@Override
	public EReference getHFSFile_Characteristics() {
		return (EReference) hfsFileEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSDirectory <em>HFS Directory</em>}'.
	 * @return the meta object for class '<em>HFS Directory</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSDirectory
	 * @generated
	 */
	@Override
	public EClass getHFSDirectory() {
		return hfsDirectoryEClass;
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.resources.uss.ussphysical.HFSDirectory#getChildren <em>Children</em>}'.
	 * @return the meta object for the containment reference list '<em>Children</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSDirectory#getChildren()
	 * @see #getHFSDirectory()
	 * @generated
	 */
	@Override
	public EReference getHFSDirectory_Children() {
		return (EReference) hfsDirectoryEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink <em>HFS Symbolic Link</em>}'.
	 * @return the meta object for class '<em>HFS Symbolic Link</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink
	 * @generated
	 */
	@Override
	public EClass getHFSSymbolicLink() {
		return hfsSymbolicLinkEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink#getReferent <em>Referent</em>}'.
	 * @return the meta object for the reference '<em>Referent</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSSymbolicLink#getReferent()
	 * @see #getHFSSymbolicLink()
	 * @generated
	 */
	@Override
	public EReference getHFSSymbolicLink_Referent() {
		return (EReference) hfsSymbolicLinkEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSResource <em>HFS Resource</em>}'.
	 * @return the meta object for class '<em>HFS Resource</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSResource
	 * @generated
	 */
	@Override
	public EClass getHFSResource() {
		return hfsResourceEClass;
	}

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.uss.ussphysical.HFSResource#getDirectory <em>Directory</em>}'.
	 * @return the meta object for the container reference '<em>Directory</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSResource#getDirectory()
	 * @see #getHFSResource()
	 * @generated
	 */
	@Override
	public EReference getHFSResource_Directory() {
		return (EReference) hfsResourceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.uss.ussphysical.HFSResource#getRoot <em>Root</em>}'.
	 * @return the meta object for the container reference '<em>Root</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSResource#getRoot()
	 * @see #getHFSResource()
	 * @generated
	 */
	@Override
	public EReference getHFSResource_Root() {
		return (EReference) hfsResourceEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.uss.ussphysical.HFSResource#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSResource#getName()
	 * @see #getHFSResource()
	 * @generated
	 */
	@Override
	public EAttribute getHFSResource_Name() {
		return (EAttribute) hfsResourceEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSRoot <em>HFS Root</em>}'.
	 * @return the meta object for class '<em>HFS Root</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSRoot
	 * @generated
	 */
	@Override
	public EClass getHFSRoot() {
		return hfsRootEClass;
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.resources.uss.ussphysical.HFSRoot#getChildren <em>Children</em>}'.
	 * @return the meta object for the containment reference list '<em>Children</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSRoot#getChildren()
	 * @see #getHFSRoot()
	 * @generated
	 */
	@Override
	public EReference getHFSRoot_Children() {
		return (EReference) hfsRootEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.USSSystem <em>USS System</em>}'.
	 * @return the meta object for class '<em>USS System</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.USSSystem
	 * @generated
	 */
	@Override
	public EClass getUSSSystem() {
		return ussSystemEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager <em>HFS2 HFS Copy Manager</em>}'.
	 * @return the meta object for class '<em>HFS2 HFS Copy Manager</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFS2HFSCopyManager
	 * @generated
	 */
	@Override
	public EClass getHFS2HFSCopyManager() {
		return hfS2HFSCopyManagerEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics <em>HFS File Characteristics</em>}'.
	 * @return the meta object for class '<em>HFS File Characteristics</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics
	 * @generated
	 */
	@Override
	public EClass getHFSFileCharacteristics() {
		return hfsFileCharacteristicsEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isArchive <em>Archive</em>}'.
	 * @return the meta object for the attribute '<em>Archive</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isArchive()
	 * @see #getHFSFileCharacteristics()
	 * @generated
	 */
	@Override
	public EAttribute getHFSFileCharacteristics_Archive() {
		return (EAttribute) hfsFileCharacteristicsEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isExecutable <em>Executable</em>}'.
	 * @return the meta object for the attribute '<em>Executable</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isExecutable()
	 * @see #getHFSFileCharacteristics()
	 * @generated
	 */
	@Override
	public EAttribute getHFSFileCharacteristics_Executable() {
		return (EAttribute) hfsFileCharacteristicsEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isHidden <em>Hidden</em>}'.
	 * @return the meta object for the attribute '<em>Hidden</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isHidden()
	 * @see #getHFSFileCharacteristics()
	 * @generated
	 */
	@Override
	public EAttribute getHFSFileCharacteristics_Hidden() {
		return (EAttribute) hfsFileCharacteristicsEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isVirtual <em>Virtual</em>}'.
	 * @return the meta object for the attribute '<em>Virtual</em>'.
	 * @see com.ibm.ftt.resources.uss.ussphysical.HFSFileCharacteristics#isVirtual()
	 * @see #getHFSFileCharacteristics()
	 * @generated
	 */
	@Override
	public EAttribute getHFSFileCharacteristics_Virtual() {
		return (EAttribute) hfsFileCharacteristicsEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	@Override
	public UssphysicalFactory getUssphysicalFactory() {
		return (UssphysicalFactory) getEFactoryInstance();
	}

	/**
	 * Flag to indicate {@link #createPackageContents} invocation status.
	 * @see #createPackageContents()
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * Creates the basic meta-data objects for the package.
	 * <p>
	 * This method is guarded to have no affect on any invocation but its first.
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		hfsFileEClass = createEClass(0);
		createEReference(hfsFileEClass, 7);

		hfsDirectoryEClass = createEClass(1);
		createEReference(hfsDirectoryEClass, 4);

		hfsSymbolicLinkEClass = createEClass(2);
		createEReference(hfsSymbolicLinkEClass, 4);

		hfsResourceEClass = createEClass(3);
		createEReference(hfsResourceEClass, 0);
		createEReference(hfsResourceEClass, 1);
		createEAttribute(hfsResourceEClass, 2);

		hfsRootEClass = createEClass(4);
		createEReference(hfsRootEClass, 2);

		ussSystemEClass = createEClass(5);

		hfS2HFSCopyManagerEClass = createEClass(6);

		hfsFileCharacteristicsEClass = createEClass(7);
		createEAttribute(hfsFileCharacteristicsEClass, 0);
		createEAttribute(hfsFileCharacteristicsEClass, 1);
		createEAttribute(hfsFileCharacteristicsEClass, 2);
		createEAttribute(hfsFileCharacteristicsEClass, 3);
	}

	/**
	 * Flag to indicate {@link #initializePackageContents} invocation status.
	 * @see #initializePackageContents()
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("ussphysical");
		setNsPrefix("com.ibm.ftt.resources.uss.ussphysical");
		setNsURI("http:///com/ibm/ftt/resources/uss/ussphysical.ecore");

		// Obtain other dependent packages
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl) EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");

		// Add supertypes to classes
		hfsFileEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalFile());
		hfsFileEClass.getESuperTypes().add(this.getHFSResource());
		hfsDirectoryEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalContainer());
		hfsDirectoryEClass.getESuperTypes().add(this.getHFSResource());
		hfsSymbolicLinkEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalResource());
		hfsSymbolicLinkEClass.getESuperTypes().add(this.getHFSResource());
		hfsRootEClass.getESuperTypes().add(thePhysicalPackage.getIResourceRoot());
		ussSystemEClass.getESuperTypes().add(thePhysicalPackage.getIOSImage());
		hfS2HFSCopyManagerEClass.getESuperTypes().add(thePhysicalPackage.getICopyManager());

		// Initialize classes and features
		initEClass(hfsFileEClass, HFSFile.class, "HFSFile", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getHFSFile_Characteristics(), this.getHFSFileCharacteristics(), null, "characteristics", null, 0, 1, HFSFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(hfsDirectoryEClass, HFSDirectory.class, "HFSDirectory", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getHFSDirectory_Children(), this.getHFSResource(), this.getHFSResource_Directory(), "children", null, 0, -1, HFSDirectory.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(hfsSymbolicLinkEClass, HFSSymbolicLink.class, "HFSSymbolicLink", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getHFSSymbolicLink_Referent(), this.getHFSResource(), null, "referent", null, 1, 1, HFSSymbolicLink.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(hfsResourceEClass, HFSResource.class, "HFSResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getHFSResource_Directory(), this.getHFSDirectory(), this.getHFSDirectory_Children(), "directory", null, 1, 1, HFSResource.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getHFSResource_Root(), this.getHFSRoot(), this.getHFSRoot_Children(), "root", null, 1, 1, HFSResource.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHFSResource_Name(), ecorePackage.getEString(), "name", null, 0, 1, HFSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(hfsRootEClass, HFSRoot.class, "HFSRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getHFSRoot_Children(), this.getHFSResource(), this.getHFSResource_Root(), "children", null, 0, -1, HFSRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(ussSystemEClass, USSSystem.class, "USSSystem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(hfS2HFSCopyManagerEClass, HFS2HFSCopyManager.class, "HFS2HFSCopyManager", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(hfsFileCharacteristicsEClass, HFSFileCharacteristics.class, "HFSFileCharacteristics", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getHFSFileCharacteristics_Archive(), ecorePackage.getEBoolean(), "archive", null, 0, 1, HFSFileCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHFSFileCharacteristics_Executable(), ecorePackage.getEBoolean(), "executable", null, 0, 1, HFSFileCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHFSFileCharacteristics_Hidden(), ecorePackage.getEBoolean(), "hidden", null, 0, 1, HFSFileCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHFSFileCharacteristics_Virtual(), ecorePackage.getEBoolean(), "virtual", null, 0, 1, HFSFileCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource("http:///com/ibm/ftt/resources/uss/ussphysical.ecore");
	}

} //UssphysicalPackageImpl
