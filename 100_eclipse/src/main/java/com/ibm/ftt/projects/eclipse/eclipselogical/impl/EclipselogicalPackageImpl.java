package com.ibm.ftt.projects.eclipse.eclipselogical.impl;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalPackageImpl;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalFactory;
import com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalPackage;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFile;
import com.ibm.ftt.projects.eclipse.eclipselogical.LFolder;
import com.ibm.ftt.projects.eclipse.eclipselogical.LProject;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class EclipselogicalPackageImpl extends EPackageImpl implements EclipselogicalPackage {
	/**
	 * The copyright statement.
	 */
	public static final String  COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private EClass lProjectEClass = null;

	private EClass lFolderEClass = null;

	private EClass lFileEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ibm.ftt.projects.eclipse.eclipselogical.EclipselogicalPackage#eNS_URI
	 * @see #init()
	 */
	private EclipselogicalPackageImpl() {
		super(eNS_URI, EclipselogicalFactory.eINSTANCE);
	}

	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, after initializing the packages it depends on.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static EclipselogicalPackage init() {
		// Later calls return whatever the registry holds for eNS_URI, so init() stays idempotent
		// and all callers share one package object.
		if (isInited) return (EclipselogicalPackage)EPackage.Registry.INSTANCE.getEPackage(EclipselogicalPackage.eNS_URI);

		// Obtain or create and register package
		EclipselogicalPackageImpl theEclipselogicalPackage = (EclipselogicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(EclipselogicalPackage.eNS_URI) instanceof EclipselogicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(EclipselogicalPackage.eNS_URI) : new EclipselogicalPackageImpl());

		// The flag is set before the dependent packages are initialized, so a cycle that calls
		// back into init() gets the registry entry instead of recursing.
		isInited = true;

		// Initialize the packages this one depends on
		LogicalPackageImpl.init();
		// Dependencies must be initialized before initializePackageContents, which looks their
		// packages up in the registry by URI and casts them.
		EclipsephysicalPackageImpl.init();
		ZresourcePackageImpl.init();
		PhysicalPackageImpl.init();

		// Create package meta-data objects
		theEclipselogicalPackage.createPackageContents();

		// Initialize created meta-data
		theEclipselogicalPackage.initializePackageContents();

		// Freeze package
		theEclipselogicalPackage.freeze();

		// By this point the package is frozen, so its metadata should not be changed after init()
		// returns.
		return theEclipselogicalPackage;
	}


	public EClass getLProject() {
		return lProjectEClass;
	}

	public EReference getLProject_Referent() {
		// Index 0 holds because createPackageContents adds only the referent reference to each
		// class; adding a feature before it would break these casts.
		return (EReference)lProjectEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLFolder() {
		return lFolderEClass;
	}

	public EReference getLFolder_Referent() {
		return (EReference)lFolderEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLFile() {
		return lFileEClass;
	}

	public EReference getLFile_Referent() {
		return (EReference)lFileEClass.getEStructuralFeatures().get(0);
	}

	public EclipselogicalFactory getEclipselogicalFactory() {
		return (EclipselogicalFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// The guard makes a repeated call a no-op, which keeps the EClass fields and feature lists
		// from being built twice.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		lProjectEClass = createEClass(LPROJECT);
		// The local feature list starts empty, so this reference lands at index 0 even though
		// LPROJECT__REFERENT counts the inherited features as well.
		createEReference(lProjectEClass, LPROJECT__REFERENT);

		lFolderEClass = createEClass(LFOLDER);
		createEReference(lFolderEClass, LFOLDER__REFERENT);

		lFileEClass = createEClass(LFILE);
		createEReference(lFileEClass, LFILE__REFERENT);
	}

	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// This runs after createPackageContents; the EClass fields used below are null until that
		// method has run.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore");
		// Both casts depend on the dependent packages already being registered under these URIs,
		// which init() ensures; otherwise the result is null.
		EclipsephysicalPackageImpl theEclipsephysicalPackage = (EclipsephysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore");

		// Add supertypes to classes
		lProjectEClass.getESuperTypes().add(theLogicalPackage.getILogicalProject());
		// The supertypes supply the inherited features, so the feature ids in
		// EclipselogicalPackage only line up once they are added here.
		lFolderEClass.getESuperTypes().add(theLogicalPackage.getILogicalContainer());
		lFileEClass.getESuperTypes().add(theLogicalPackage.getILogicalFile());

		// Initialize classes and features; add operations and parameters
		initEClass(lProjectEClass, LProject.class, "LProject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The bounds 1, 1 make the referent a single required reference, and because it is
		// non-composite the physical project is not contained by the logical one.
		initEReference(getLProject_Referent(), theEclipsephysicalPackage.getProject(), null, "referent", null, 1, 1, LProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(lFolderEClass, LFolder.class, "LFolder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLFolder_Referent(), theEclipsephysicalPackage.getFolder(), null, "referent", null, 1, 1, LFolder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(lFileEClass, LFile.class, "LFile", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getLFile_Referent(), theEclipsephysicalPackage.getFile(), null, "referent", null, 1, 1, LFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Create resource
		createResource(eNS_URI);
	}

} //EclipselogicalPackageImpl
