/*
 * Builds the Ecore metadata for the factory model: ten classifiers covering factory, finder and
 * registry interfaces, their concrete classes and a path filter, with their operations, supertypes
 * and single features. Callers go through init(), which reuses or constructs the package, then
 * runs createPackageContents on it and on the physical and zresource packages before running
 * initializePackageContents on all three. That order means every cross-package type exists before
 * any operation or reference points at it. The EClass fields stay null until creation runs, and
 * the feature getters read feature index 0 of their class, so they only work after
 * createPackageContents.
 */
package com.ibm.ftt.resources.core.factory.impl;

import com.ibm.ftt.resources.core.factory.FactoryFactory;
import com.ibm.ftt.resources.core.factory.FactoryPackage;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.factory.IResourceFilter;
import com.ibm.ftt.resources.core.factory.PathFilter;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactory;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFactoryRegistry;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinder;
import com.ibm.ftt.resources.core.factory.PhysicalResourceFinderRegistry;
import com.ibm.ftt.resources.core.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Instances come from init(), not from the private constructor, and the EClass fields below are
 * filled in two phases by the create and initialize methods.
 */
public class FactoryPackageImpl extends EPackageImpl implements FactoryPackage {
    public static final String COPY_RIGHT="  Licensed Materials - Property of Example Corp, 5724-L44, (C) Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Each EClass field holds one classifier made in createPackageContents and is null before
	 * then; the getters below return these fields directly.
	 */
	private EClass iPhysicalResourceFactoryEClass = null;

	private EClass iPhysicalResourceFinderEClass = null;

	private EClass iPhysicalResourceFinderRegistryEClass = null;

	private EClass iPhysicalResourceFactoryRegistryEClass = null;

	private EClass physicalResourceFinderRegistryEClass = null;

	private EClass physicalResourceFactoryRegistryEClass = null;

	private EClass physicalResourceFinderEClass = null;

	private EClass physicalResourceFactoryEClass = null;

	private EClass iResourceFilterEClass = null;

	private EClass pathFilterEClass = null;

	/**
	 * Passing the namespace URI to EPackageImpl registers the package in the global EPackage
	 * registry under that URI, which is what the lookups in init() find; FactoryFactory.eINSTANCE
	 * becomes the package's object factory.
	 */
	private FactoryPackageImpl() {
		super("http:///com/ibm/ftt/resources/core/factory.ecore", FactoryFactory.eINSTANCE);
	}

	/**
	 * Static, so it guards every call in the JVM; it is set before the dependent packages are
	 * touched, so a nested init() call during that work takes the early return instead of building
	 * the package again.
	 */
	private static boolean isInited = false;

	public static FactoryPackage init() {
		// Later calls return whatever the registry holds under the namespace URI, cast to
		// FactoryPackage.
		if (isInited) return (FactoryPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore");

		// Reuses a FactoryPackageImpl already in the registry; if the registry holds some other
		// object or nothing, a fresh instance is constructed.
		FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") instanceof FactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") : new FactoryPackageImpl());

		isInited = true;

		// Each dependent package comes from the registry when its implementation class is
		// registered there, otherwise from its eINSTANCE field.
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") instanceof PhysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") : PhysicalPackageImpl.eINSTANCE);
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") instanceof ZresourcePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") : ZresourcePackageImpl.eINSTANCE);

		// Create package meta-data objects
		theFactoryPackage.createPackageContents();
		// All three packages create their classifiers before any of them initializes, because
		// initialization wires parameters and supertypes to classifiers of the other packages.
		thePhysicalPackage.createPackageContents();
		theZresourcePackage.createPackageContents();

		// Initialize created meta-data
		theFactoryPackage.initializePackageContents();
		thePhysicalPackage.initializePackageContents();
		theZresourcePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theFactoryPackage.freeze();

		return theFactoryPackage;
	}

	public EClass getIPhysicalResourceFactory() {
		return iPhysicalResourceFactoryEClass;
	}

	public EClass getIPhysicalResourceFinder() {
		return iPhysicalResourceFinderEClass;
	}

	public EClass getIPhysicalResourceFinderRegistry() {
		return iPhysicalResourceFinderRegistryEClass;
	}

	public EClass getIPhysicalResourceFactoryRegistry() {
		return iPhysicalResourceFactoryRegistryEClass;
	}

	public EClass getPhysicalResourceFinderRegistry() {
		return physicalResourceFinderRegistryEClass;
	}

	public EClass getPhysicalResourceFactoryRegistry() {
		return physicalResourceFactoryRegistryEClass;
	}

	public EClass getPhysicalResourceFinder() {
		return physicalResourceFinderEClass;
	}

	/**
	 * The registry reference is the only feature created for this class, at feature id 0, so index
	 * 0 finds it; this needs createPackageContents to have run first.
	 */
	public EReference getPhysicalResourceFinder_Registry() {
		return (EReference)physicalResourceFinderEClass.getEStructuralFeatures().get(0);
	}

	public EClass getPhysicalResourceFactory() {
		return physicalResourceFactoryEClass;
	}

	/**
	 * Same rule as the finder: the registry reference is feature 0 and the only feature of the
	 * factory class.
	 */
	public EReference getPhysicalResourceFactory_Registry() {
		return (EReference)physicalResourceFactoryEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIResourceFilter() {
		return iResourceFilterEClass;
	}

	public EClass getPathFilter() {
		return pathFilterEClass;
	}

	/**
	 * pathPattern is the path filter's only feature, so index 0; PathFilterImpl's reflective
	 * switches use the same id 0.
	 */
	public EAttribute getPathFilter_PathPattern() {
		return (EAttribute)pathFilterEClass.getEStructuralFeatures().get(0);
	}

	public FactoryFactory getFactoryFactory() {
		// Returns the factory handed to the constructor, cast to the generated factory interface.
		return (FactoryFactory)getEFactoryInstance();
	}

	/**
	 * The isCreated flag makes a second call a no-op, so creation can be triggered by init() and
	 * by dependent packages without duplicating classifiers.
	 */
	private boolean isCreated = false;
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		iPhysicalResourceFactoryEClass = createEClass(0);

		// The integers passed to createEClass are classifier ids, 0 to 9 in declaration order;
		// createEReference and createEAttribute take the feature id within the class, 0 for the
		// one feature each class has here.
		iPhysicalResourceFinderEClass = createEClass(1);

		iPhysicalResourceFinderRegistryEClass = createEClass(2);

		iPhysicalResourceFactoryRegistryEClass = createEClass(3);

		physicalResourceFinderRegistryEClass = createEClass(4);

		physicalResourceFactoryRegistryEClass = createEClass(5);

		physicalResourceFinderEClass = createEClass(6);
		// Only the concrete finder and factory classes carry a registry reference; its type and
		// bounds are set later in initializePackageContents.
		createEReference(physicalResourceFinderEClass, 0);

		physicalResourceFactoryEClass = createEClass(7);
		createEReference(physicalResourceFactoryEClass, 0);

		iResourceFilterEClass = createEClass(8);

		pathFilterEClass = createEClass(9);
		// The pathPattern attribute gets its IPath data type from the zresource package during
		// initialization.
		createEAttribute(pathFilterEClass, 0);
	}

	/**
	 * Same one-shot guard as isCreated; a repeated call would otherwise add supertypes, operations
	 * and parameters a second time.
	 */
	private boolean isInitialized = false;
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("factory");
		setNsPrefix("com.ibm.ftt.resources.core.factory");
		setNsURI("http:///com/ibm/ftt/resources/core/factory.ecore");

		// Obtain other dependent packages
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");
		// Both dependent packages are read straight from the registry and cast, so they must
		// already be registered, which init() arranges before calling this; a missing entry leaves
		// the variable null.
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore");

		// Add supertypes to classes
		physicalResourceFinderRegistryEClass.getESuperTypes().add(getIPhysicalResourceFinderRegistry());
		physicalResourceFactoryRegistryEClass.getESuperTypes().add(getIPhysicalResourceFactoryRegistry());
		physicalResourceFinderEClass.getESuperTypes().add(getIPhysicalResourceFinder());
		physicalResourceFactoryEClass.getESuperTypes().add(getIPhysicalResourceFactory());
		// PathFilter inherits from IResourceFilter, which lets a path filter be passed wherever an
		// operation below takes an IResourceFilter parameter.
		pathFilterEClass.getESuperTypes().add(getIResourceFilter());

		// Initialize classes and features; add operations and parameters
		initEClass(iPhysicalResourceFactoryEClass, IPhysicalResourceFactory.class, "IPhysicalResourceFactory", true, true, true);
		// The three booleans passed to initEClass are the abstract, interface and
		// generated-instance-class flags; interface classifiers set all three true.
		// getPhysicalResource and createPhysicalResource share the same parent, type and name
		// parameters.
		EOperation op = addEOperation(iPhysicalResourceFactoryEClass, thePhysicalPackage.getIPhysicalResource(), "getPhysicalResource");
		addEParameter(op, thePhysicalPackage.getIContainer(), "parent");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "type");
		addEParameter(op, ecorePackage.getEString(), "name");

		op = addEOperation(iPhysicalResourceFactoryEClass, thePhysicalPackage.getIPhysicalResource(), "createPhysicalResource");
		addEParameter(op, thePhysicalPackage.getIContainer(), "parent");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "type");
		addEParameter(op, ecorePackage.getEString(), "name");

		initEClass(iPhysicalResourceFinderEClass, IPhysicalResourceFinder.class, "IPhysicalResourceFinder", true, true, true);
		// findPhysicalResource is declared twice: one takes a container and a filter and returns
		// the list data type, the other takes one resource; Ecore keeps them as separate
		// operations.
		op = addEOperation(iPhysicalResourceFinderEClass, theZresourcePackage.getListDatatype(), "findPhysicalResource");
		addEParameter(op, thePhysicalPackage.getIContainer(), "parent");
		addEParameter(op, getIResourceFilter(), "filter");

		op = addEOperation(iPhysicalResourceFinderEClass, thePhysicalPackage.getIPhysicalResource(), "findPhysicalResource");
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "resource");

		initEClass(iPhysicalResourceFinderRegistryEClass, IPhysicalResourceFinderRegistry.class, "IPhysicalResourceFinderRegistry", true, true, true);
		op = addEOperation(iPhysicalResourceFinderRegistryEClass, getIPhysicalResourceFinder(), "getFinder");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "filterType");

		// A null return type declares a void operation.
		op = addEOperation(iPhysicalResourceFinderRegistryEClass, null, "register");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "filterType");
		addEParameter(op, getIPhysicalResourceFinder(), "finder");

		// The finder registry has two unregister operations: one takes a root and a finder, the
		// other a root and a filter type.
		op = addEOperation(iPhysicalResourceFinderRegistryEClass, null, "unregister");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
		addEParameter(op, getIPhysicalResourceFinder(), "finder");

		op = addEOperation(iPhysicalResourceFinderRegistryEClass, null, "unregister");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "root");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "filterType");

		initEClass(iPhysicalResourceFactoryRegistryEClass, IPhysicalResourceFactoryRegistry.class, "IPhysicalResourceFactoryRegistry", true, true, true);
		op = addEOperation(iPhysicalResourceFactoryRegistryEClass, getIPhysicalResourceFactory(), "getFactory");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "childType");

		op = addEOperation(iPhysicalResourceFactoryRegistryEClass, null, "register");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "childType");
		addEParameter(op, getIPhysicalResourceFactory(), "factory");

		// The factory registry likewise has two unregister operations: one takes only the factory,
		// the other a parent and child type pair.
		op = addEOperation(iPhysicalResourceFactoryRegistryEClass, null, "unregister");
		addEParameter(op, getIPhysicalResourceFactory(), "factory");

		op = addEOperation(iPhysicalResourceFactoryRegistryEClass, null, "unregister");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType");
		addEParameter(op, theZresourcePackage.getClassDatatype(), "childType");

		// The concrete classes pass false for abstract and interface, so they can be instantiated.
		initEClass(physicalResourceFinderRegistryEClass, PhysicalResourceFinderRegistry.class, "PhysicalResourceFinderRegistry", false, false, true);

		initEClass(physicalResourceFactoryRegistryEClass, PhysicalResourceFactoryRegistry.class, "PhysicalResourceFactoryRegistry", false, false, true);

		initEClass(physicalResourceFinderEClass, PhysicalResourceFinder.class, "PhysicalResourceFinder", false, false, true);
		// The finder's registry reference has bounds 0 and -1, where -1 means unbounded, so it is
		// many-valued; the flags make it changeable, non-containment, proxy-resolving, unique and
		// ordered, with no opposite.
		initEReference(getPhysicalResourceFinder_Registry(), getIPhysicalResourceFinderRegistry(), null, "registry", null, 0, -1, PhysicalResourceFinder.class, false, false, true, false, true, false, true, false, true);

		initEClass(physicalResourceFactoryEClass, PhysicalResourceFactory.class, "PhysicalResourceFactory", false, false, true);
		// The factory's registry reference is bounded 1 to 1, so it is required and single-valued,
		// with the same flags; proxy resolution is why PhysicalResourceFactoryImpl.getRegistry
		// checks for a proxy.
		initEReference(getPhysicalResourceFactory_Registry(), getIPhysicalResourceFactoryRegistry(), null, "registry", null, 1, 1, PhysicalResourceFactory.class, false, false, true, false, true, false, true, false, true);

		initEClass(iResourceFilterEClass, IResourceFilter.class, "IResourceFilter", true, true, true);

		initEClass(pathFilterEClass, PathFilter.class, "PathFilter", false, false, true);
		// pathPattern is optional (0 to 1), changeable, not an ID, and typed with the zresource
		// package's IPath data type.
		initEAttribute(getPathFilter_PathPattern(), theZresourcePackage.getIPathDatatype(), "pathPattern", null, 0, 1, PathFilter.class, false, false, true, false, false, true, false, true);

		// Add parameters to an operation: getSegment
		op = addEOperation(pathFilterEClass, ecorePackage.getEString(), "getSegment");
		addEParameter(op, ecorePackage.getEInt(), "index");

		// Add parameters to an operation: matchSegment
		op = addEOperation(pathFilterEClass, ecorePackage.getEBoolean(), "matchSegment");
		addEParameter(op, ecorePackage.getEInt(), "index");
		addEParameter(op, ecorePackage.getEString(), "segment");

		// Add parameters to an operation: match
		op = addEOperation(pathFilterEClass, ecorePackage.getEBoolean(), "match");
		addEParameter(op, theZresourcePackage.getIPathDatatype(), "path");

		// segmentCount has no parameters, so its operation is not kept in op.
		addEOperation(pathFilterEClass, ecorePackage.getEInt(), "segmentCount");

		// Create resource
		createResource("http:///com/ibm/ftt/resources/core/factory.ecore");
	}

}
