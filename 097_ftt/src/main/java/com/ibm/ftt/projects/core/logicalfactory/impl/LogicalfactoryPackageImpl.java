package com.ibm.ftt.projects.core.logicalfactory.impl;

import com.ibm.ftt.projects.core.logical.impl.LogicalPackageImpl;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryFactory;
import com.ibm.ftt.projects.core.logicalfactory.LogicalfactoryPackage;
import com.ibm.ftt.resources.core.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class LogicalfactoryPackageImpl extends EPackageImpl implements LogicalfactoryPackage {
  public static final String COPY_RIGHT =
	"  Licensed Materials - Property of Examplesoft, 5724-L44, (C) Copyright Examplesoft 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft."; //$NON-NLS-1$
  private EClass iLogicalResourceFactoryEClass = null;

  private EClass iLogicalResourceFactoryRegistryEClass = null;

  private EClass logicalResourceFactoryEClass = null;

  private EClass logicalResourceFactoryRegistryEClass = null;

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
   */
  private LogicalfactoryPackageImpl() {
    super("http:///com/ibm/ftt/projects/core/logicalfactory.ecore", LogicalfactoryFactory.eINSTANCE); //$NON-NLS-1$
  }

  /**
   * This flag indicates whether the static package creation method {@link #init}
   * has been invoked.
   */
  private static boolean isInited = false;

  /**
   * Initializes the package, registering the package, after ensuring that any package
   * packages upon which it depends have themselves been initialized.  The resulting
   * package can be accessed via {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the
   * packages package URI value.
   * <p>Several peer packages may be initialized in this fashion.  The only requirement is
   * that each calls this method, typically from a static initialization block.
   * @see org.eclipse.emf.ecore.EPackage.Registry
   */
  public static LogicalfactoryPackage init() {
    // A second call returns whatever is registered under the namespace URI rather than building
    // the package again; the cast fails if another kind of package holds that URI.
    if (isInited) {
		return (LogicalfactoryPackage) EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore"); //$NON-NLS-1$
	}

    // Obtain or create and register package
    LogicalfactoryPackageImpl theLogicalfactoryPackage =
    	(LogicalfactoryPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore") instanceof LogicalfactoryPackageImpl ? EPackage.Registry.INSTANCE //$NON-NLS-1$
				.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore") //$NON-NLS-1$
    			: new LogicalfactoryPackageImpl());

    // Set before the dependency packages are initialized so that a peer package calling back into
    // init() during that work gets the registered instance instead of recursing.
    isInited = true;

    // Obtain or create and register package dependencies
    PhysicalPackageImpl.init();
    ZresourcePackageImpl.init();
    // The logical package is fetched from the registry when already there, otherwise through its
    // eINSTANCE, and is then built and initialized here alongside this package.
    LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl) (EPackage.Registry.INSTANCE
    				.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore") instanceof LogicalPackageImpl ? EPackage.Registry.INSTANCE //$NON-NLS-1$
    				.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore") //$NON-NLS-1$
    			: LogicalPackageImpl.eINSTANCE);

    // Create package meta-data objects
    theLogicalfactoryPackage.createPackageContents();
    // Both packages are created before either is initialized, because initialization below refers
    // to classifiers of the logical package, such as getILogicalResource().
    theLogicalPackage.createPackageContents();

    // Initialize created meta-data
    theLogicalfactoryPackage.initializePackageContents();
    theLogicalPackage.initializePackageContents();

    // Mark meta-data to indicate it can't be changed
    theLogicalfactoryPackage.freeze();
    return theLogicalfactoryPackage;
  }

  /**
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory
   */
  public EClass getILogicalResourceFactory() {
    return iLogicalResourceFactoryEClass;
  }

  /**
   * @see com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactoryRegistry
   */
  public EClass getILogicalResourceFactoryRegistry() {
    return iLogicalResourceFactoryRegistryEClass;
  }

  /**
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactory
   */
  public EClass getLogicalResourceFactory() {
    return logicalResourceFactoryEClass;
  }

  /**
   * @see #getLogicalResourceFactory()
   */
  public EReference getLogicalResourceFactory_Registry() {
    // Index 0 matches the feature id passed to createEReference in createPackageContents; adding a
    // feature ahead of it would shift this lookup.
    return (EReference) logicalResourceFactoryEClass.getEStructuralFeatures()
			.get(0);
  }

  /**
   * @see com.ibm.ftt.projects.core.logicalfactory.LogicalResourceFactoryRegistry
   */
  public EClass getLogicalResourceFactoryRegistry() {
    return logicalResourceFactoryRegistryEClass;
  }

  public LogicalfactoryFactory getLogicalfactoryFactory() {
    return (LogicalfactoryFactory)getEFactoryInstance();
  }

  private boolean isCreated = false;

  /**
   * Creates the meta-model objects for the package.  This method is
   * guarded to have no affect on any invocation but its first.
   */
  public void createPackageContents() {
    // Guarded so that a repeated call from a peer package's init() does not create the classes
    // twice.
    if (isCreated) {
		return;
	}
    isCreated = true;

    // Create classes and their features
    iLogicalResourceFactoryEClass = createEClass(0);

    iLogicalResourceFactoryRegistryEClass = createEClass(1);

    logicalResourceFactoryEClass = createEClass(2);
    createEReference(logicalResourceFactoryEClass, 0);

    logicalResourceFactoryRegistryEClass = createEClass(3);
  }

  private boolean isInitialized = false;

  /**
   * Complete the initialization of the package and its meta-model.  This
   * method is guarded to have no affect on any invocation but its first.
   */
  public void initializePackageContents() {
    // Guarded for the same reason as createPackageContents; a second call would add duplicate
    // supertypes and operations.
    if (isInitialized) {
		return;
	}
    isInitialized = true;

    // Initialize package
    setName("logicalfactory"); //$NON-NLS-1$
    setNsPrefix("com.ibm.ftt.projects.core.logicalfactory"); //$NON-NLS-1$
    setNsURI("http:///com/ibm/ftt/projects/core/logicalfactory.ecore"); //$NON-NLS-1$

    // Obtain other dependent packages
    LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore"); //$NON-NLS-1$
    // These lookups rely on init() having already initialized the dependency packages; a missing
    // registration gives null and fails on first use below.
    ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore"); //$NON-NLS-1$
    PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

    // Add supertypes to classes
    logicalResourceFactoryEClass.getESuperTypes().add(this.getILogicalResourceFactory());
    logicalResourceFactoryRegistryEClass.getESuperTypes().add(this.getILogicalResourceFactoryRegistry());

    // Initialize classes and features; add operations and parameters
    initEClass(iLogicalResourceFactoryEClass, ILogicalResourceFactory.class, "ILogicalResourceFactory", true, true, true); //$NON-NLS-1$

    EOperation op = addEOperation(iLogicalResourceFactoryEClass, theLogicalPackage.getILogicalResource(), "createLogicalResource"); //$NON-NLS-1$
    addEParameter(op, theLogicalPackage.getILogicalContainer(), "parentLogical"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "type"); //$NON-NLS-1$
    addEParameter(op, ecorePackage.getEString(), "name"); //$NON-NLS-1$

    op = addEOperation(iLogicalResourceFactoryEClass, theLogicalPackage.getILogicalResource(), "getLogicalResource"); //$NON-NLS-1$
    addEParameter(op, theLogicalPackage.getILogicalContainer(), "parentLogical"); //$NON-NLS-1$
    addEParameter(op, thePhysicalPackage.getIPhysicalResource(), "childPhysical"); //$NON-NLS-1$

    initEClass(iLogicalResourceFactoryRegistryEClass, ILogicalResourceFactoryRegistry.class, "ILogicalResourceFactoryRegistry", true, true, true); //$NON-NLS-1$

    op = addEOperation(iLogicalResourceFactoryRegistryEClass, this.getILogicalResourceFactory(), "getFactory"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "childType"); //$NON-NLS-1$

    // A null return type declares the operation as void.
    op = addEOperation(iLogicalResourceFactoryRegistryEClass, null, "register"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "childType"); //$NON-NLS-1$
    addEParameter(op, this.getILogicalResourceFactory(), "factory"); //$NON-NLS-1$

    op = addEOperation(iLogicalResourceFactoryRegistryEClass, null, "unregister"); //$NON-NLS-1$
    addEParameter(op, this.getILogicalResourceFactory(), "factory"); //$NON-NLS-1$

    // A second "unregister" overload, taking the type pair instead of a factory.
    op = addEOperation(iLogicalResourceFactoryRegistryEClass, null, "unregister"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "parentType"); //$NON-NLS-1$
    addEParameter(op, theZresourcePackage.getClassDatatype(), "childType"); //$NON-NLS-1$

    initEClass(logicalResourceFactoryEClass, LogicalResourceFactory.class, "LogicalResourceFactory", false, false, true); //$NON-NLS-1$
    // Declares "registry" as a single-valued reference with lower and upper bound 1, typed by
    // ILogicalResourceFactoryRegistry.
    initEReference(getLogicalResourceFactory_Registry(), this.getILogicalResourceFactoryRegistry(), null, "registry", null, 1, 1, LogicalResourceFactory.class, false, false, true, false, true, false, true, false, true); //$NON-NLS-1$

    initEClass(logicalResourceFactoryRegistryEClass, LogicalResourceFactoryRegistry.class, "LogicalResourceFactoryRegistry", false, false, true); //$NON-NLS-1$

    // Create resource
    createResource("http:///com/ibm/ftt/projects/core/logicalfactory.ecore"); //$NON-NLS-1$
  }

} // LogicalfactoryPackageImpl
