package com.ibm.ftt.resources.eclipse.eclipsefactory.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsePhysicalResourceFinder;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryFactory;
import com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.impl.EclipsephysicalPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the <b>Package</b>.
 * 
 */
public class EclipsefactoryPackageImpl extends EPackageImpl implements
		EclipsefactoryPackage {
	/**
	 * copy right for the factory and its extension
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2005 " //$NON-NLS-1$
			+ "All rights reserved.  US Government Users Restricted Rights - Use, duplication " //$NON-NLS-1$
			+ "or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	private EClass eclipsePhysicalResourceFactoryEClass = null;

	private EClass eclipsePhysicalResourceFinderEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
	 * package URI value.
	 * <p>
	 * Note: the correct way to create the package is via the static factory
	 * method {@link #init init()}, which also performs initialization of the
	 * package, or returns the registered package, if one already exists.
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ibm.ftt.resources.eclipse.eclipsefactory.EclipsefactoryPackage#eNS_URI
	 * @see #init()
	 */
	private EclipsefactoryPackageImpl() {
		// Passing the factory singleton ties this package to EclipsefactoryFactory.eINSTANCE as
		// its EFactory instance.
		super(eNS_URI, EclipsefactoryFactory.eINSTANCE);
	}

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends. Simple dependencies are
	 * satisfied by calling this method on all dependent packages before doing
	 * anything else. This method drives initialization for interdependent
	 * packages directly, in parallel with this package, itself.
	 * <p>
	 * Of this package and its interdependencies, all packages which have not
	 * yet been registered by their URI values are first created and registered.
	 * The packages are then initialized in two steps: meta-model objects for
	 * all of the packages are created before any are initialized, since one
	 * package's meta-model objects may refer to those of another.
	 * <p>
	 * Invocation of this method will not affect any packages that have already
	 * been initialized.
	 * 
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	private static boolean isInited = false;

	/**
	 * Repeat calls return whatever the registry holds for eNS_URI rather than rebuilding the
	 * package.
	 */
	public static EclipsefactoryPackage init() {
		if (isInited)
			return (EclipsefactoryPackage) EPackage.Registry.INSTANCE
					.getEPackage(EclipsefactoryPackage.eNS_URI);

		// Obtain or create and register package
		EclipsefactoryPackageImpl theEclipsefactoryPackage = (EclipsefactoryPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage(EclipsefactoryPackage.eNS_URI) instanceof EclipsefactoryPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage(EclipsefactoryPackage.eNS_URI)
				: new EclipsefactoryPackageImpl());

		// Set before the dependencies are initialised so that a cycle calling back into init
		// returns early instead of recursing.
		isInited = true;

		// Initialize simple dependencies
		ZresourcePackageImpl.init();
		// Simple dependencies go first so that FactoryPackageImpl is registered before
		// initializePackageContents looks it up by URI.
		PhysicalPackageImpl.init();
		FactoryPackageImpl.init();

		// Obtain or create and register interdependencies
		EclipsephysicalPackageImpl theEclipsephysicalPackage = (EclipsephysicalPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore") instanceof EclipsephysicalPackageImpl ? EPackage.Registry.INSTANCE //$NON-NLS-1$
				.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore") //$NON-NLS-1$
				: EclipsephysicalPackageImpl.eINSTANCE);

		// Create package meta-data objects
		theEclipsefactoryPackage.createPackageContents();
		// All contents of both interdependent packages are created before either is initialised,
		// because initialising one may refer to classes of the other.
		theEclipsephysicalPackage.createPackageContents();
		
		// Initialize created meta-data
		theEclipsefactoryPackage.initializePackageContents();
		theEclipsephysicalPackage.initializePackageContents();
		
		// Mark meta-data to indicate it can't be changed
		theEclipsefactoryPackage.freeze();

		// Returned frozen; its metadata is not meant to change afterwards.
		return theEclipsefactoryPackage;
	}

	public EClass getEclipsePhysicalResourceFactory() {
		return eclipsePhysicalResourceFactoryEClass;
	}

	public EClass getEclipsePhysicalResourceFinder() {
		return eclipsePhysicalResourceFinderEClass;
	}

	public EclipsefactoryFactory getEclipsefactoryFactory() {
		return (EclipsefactoryFactory) getEFactoryInstance();
	}

	/**
	 * Guards createPackageContents so that only its first invocation has an effect.
	 */
	private boolean isCreated = false;

	/**
	 * The guard makes repeat calls harmless, which init relies on when packages drive each other's
	 * setup.
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		eclipsePhysicalResourceFactoryEClass = createEClass(ECLIPSE_PHYSICAL_RESOURCE_FACTORY);

		// The ids passed to createEClass must match the ECLIPSE_PHYSICAL_RESOURCE_* constants,
		// which are the classifier ids seen by create.
		eclipsePhysicalResourceFinderEClass = createEClass(ECLIPSE_PHYSICAL_RESOURCE_FINDER);
	}

	/**
	 * Guards initializePackageContents so that only its first invocation has an effect.
	 */
	private boolean isInitialized = false;

	/**
	 * Requires createPackageContents to have run first, or the EClass fields are still null and
	 * the supertype calls fail.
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
		FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl) EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		eclipsePhysicalResourceFactoryEClass.getESuperTypes().add(
				theFactoryPackage.getIPhysicalResourceFactory());
		// The cast on the registry lookup above assumes FactoryPackageImpl.init has already
		// registered that package.
		eclipsePhysicalResourceFinderEClass.getESuperTypes().add(
				theFactoryPackage.getIPhysicalResourceFinder());
		
		// Initialize classes and features; add operations and parameters
		initEClass(eclipsePhysicalResourceFactoryEClass,
				EclipsePhysicalResourceFactory.class,
				"EclipsePhysicalResourceFactory", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(eclipsePhysicalResourceFinderEClass,
				EclipsePhysicalResourceFinder.class,
				"EclipsePhysicalResourceFinder", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}

}
