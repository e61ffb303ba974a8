/*
 * Builds the Ecore meta-model for the logical USS resource tree: projects, containers,
 * directories, files, soft links and their online and offline state classes. init() is the entry
 * point. It first brings up the dependent logical, physical and zresource packages. It then calls
 * createPackageContents() to allocate the classifiers and their references by ID, and
 * initializePackageContents() to wire supertypes, names, bounds and operations. The EClass fields
 * are the state shared between these phases and the getters; they stay null until
 * createPackageContents() has run, and features are looked up by position, so the order of
 * createEReference calls fixes what each accessor returns.
 */
package com.ibm.ftt.projects.uss.usslogical.impl;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalPackageImpl;
import com.ibm.ftt.projects.uss.usslogical.LHFSContainer;
import com.ibm.ftt.projects.uss.usslogical.LHFSDirectory;
import com.ibm.ftt.projects.uss.usslogical.LHFSFile;
import com.ibm.ftt.projects.uss.usslogical.LHFSProject;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOfflineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectOnlineState;
import com.ibm.ftt.projects.uss.usslogical.LHFSProjectState;
import com.ibm.ftt.projects.uss.usslogical.LHFSResource;
import com.ibm.ftt.projects.uss.usslogical.LHFSSoftLink;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalFactory;
import com.ibm.ftt.projects.uss.usslogical.UsslogicalPackage;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class UsslogicalPackageImpl extends EPackageImpl implements UsslogicalPackage {
 
	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of Example Corp, 5724-T07," + //$NON-NLS-1$
		" Copyright Example Corp. 2005 All rights reserved. " + //$NON-NLS-1$
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

  /**
   * Classifier handles, one per model class, assigned in createPackageContents(); each getter
   * below returns its field as is, so it yields null if called before that phase.
   */
  private EClass lhfsSoftLinkEClass = null;

  private EClass lhfsFileEClass = null;

  private EClass lhfsDirectoryEClass = null;

  private EClass lhfsResourceEClass = null;

  private EClass lhfsProjectEClass = null;

  private EClass lhfsFileStateOperationsEClass = null;

  private EClass lhfsSoftLinkStateOperationsEClass = null;

  private EClass lhfsDirectoryStateOperationsEClass = null;

  private EClass lhfsFileOnlineStateEClass = null;

  private EClass lhfsFileOfflineStateEClass = null;

  private EClass lhfsSoftLinkOnlineStateEClass = null;

  private EClass lhfsSoftLinkOfflineStateEClass = null;

  private EClass lhfsDirectoryOnlineStateEClass = null;

  private EClass lhfsDirectoryOfflineStateEClass = null;

  private EClass lhfsProjectStateEClass = null;

  private EClass lhfsProjectOnlineStateEClass = null;

  private EClass lhfsProjectOfflineStateEClass = null;

  private EClass lhfsContainerEClass = null;
	
  /**
   * Instances are only created through {@link #init()}.
   */
  private UsslogicalPackageImpl() {
    // Passes the namespace URI that init() uses for registry lookups and that
    // initializePackageContents() sets via setNsURI, together with the shared factory instance.
    super("http:///com/ibm/ftt/projects/uss/usslogical.ecore", UsslogicalFactory.eINSTANCE);
  }

  /**
   * Static, so it guards across every caller of init(); it is set before the dependent packages
   * initialize.
   */
  private static boolean isInited = false;

  /**
   * Creates, initializes and freezes the package on first call; later calls
   * return the registered package.
   */
  public static UsslogicalPackage init() {
    // Fast path for every call after the first: the package is fetched from the global registry by
    // namespace URI rather than held in a static field.
    if (isInited)
      return (UsslogicalPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/uss/usslogical.ecore");

    // Reuses whatever the registry already holds under the URI when it is this implementation
    // type; any other entry, or none, leads to a fresh instance.
    UsslogicalPackageImpl theUsslogicalPackage = (UsslogicalPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/uss/usslogical.ecore") instanceof UsslogicalPackageImpl
      ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/uss/usslogical.ecore")
      : new UsslogicalPackageImpl());

    // Set before the dependency init() calls below, so a call back into init() during them takes
    // the early return instead of building a second package.
    isInited = true;

    // Dependencies come first because initializePackageContents() fetches the logical and
    // zresource packages from the registry and casts them, so they need to be registered
    // beforehand.
    LogicalPackageImpl.init();
    PhysicalPackageImpl.init();
    ZresourcePackageImpl.init();

    // Two-phase build: every classifier and feature must exist before any supertype or reference
    // type can point at it, since the second phase refers across classes; for example, parent and
    // children are each other's opposite.
    theUsslogicalPackage.createPackageContents();
    theUsslogicalPackage.initializePackageContents();
    // Frozen only after both phases, once the meta-model is complete.
    theUsslogicalPackage.freeze();

    return theUsslogicalPackage;
  }

  public EClass getLHFSSoftLink() {
    return lhfsSoftLinkEClass;
  }

  public EClass getLHFSFile() {
    return lhfsFileEClass;
  }

  public EClass getLHFSDirectory() {
    return lhfsDirectoryEClass;
  }

  public EClass getLHFSResource() {
    return lhfsResourceEClass;
  }

  public EReference getLHFSResource_Project() {
    // Index 0 because project is the first feature created for LHFSResource in
    // createPackageContents(); parent follows at index 1.
    return (EReference)lhfsResourceEClass.getEStructuralFeatures().get(0);
  }

  public EReference getLHFSResource_Parent() {
    return (EReference)lhfsResourceEClass.getEStructuralFeatures().get(1);
  }

  public EClass getLHFSProject() {
    return lhfsProjectEClass;
  }

  public EClass getLHFSFileStateOperations() {
    return lhfsFileStateOperationsEClass;
  }

  public EClass getLHFSSoftLinkStateOperations() {
    return lhfsSoftLinkStateOperationsEClass;
  }

  public EClass getLHFSDirectoryStateOperations() {
    return lhfsDirectoryStateOperationsEClass;
  }

  public EClass getLHFSFileOnlineState() {
    return lhfsFileOnlineStateEClass;
  }

  public EClass getLHFSFileOfflineState() {
    return lhfsFileOfflineStateEClass;
  }

  public EClass getLHFSSoftLinkOnlineState() {
    return lhfsSoftLinkOnlineStateEClass;
  }

  public EClass getLHFSSoftLinkOfflineState() {
    return lhfsSoftLinkOfflineStateEClass;
  }

  public EClass getLHFSDirectoryOnlineState() {
    return lhfsDirectoryOnlineStateEClass;
  }

  public EClass getLHFSDirectoryOfflineState() {
    return lhfsDirectoryOfflineStateEClass;
  }

  public EClass getLHFSProjectState() {
    return lhfsProjectStateEClass;
  }

  public EClass getLHFSProjectOnlineState() {
    return lhfsProjectOnlineStateEClass;
  }

  public EClass getLHFSProjectOfflineState() {
    return lhfsProjectOfflineStateEClass;
  }

  public EClass getLHFSContainer() {
    return lhfsContainerEClass;
  }

  public EReference getLHFSContainer_Children() {
    // Index 0 because children is the only feature created for LHFSContainer.
    return (EReference)lhfsContainerEClass.getEStructuralFeatures().get(0);
  }

  public UsslogicalFactory getUsslogicalFactory() {
    // The factory handed to the superclass in the constructor is UsslogicalFactory.eINSTANCE,
    // which is what this cast expects.
    return (UsslogicalFactory)getEFactoryInstance();
  }

  /**
   * Instance flag, separate from the static isInited, so createPackageContents() does nothing on a
   * second direct call.
   */
  private boolean isCreated = false;

  /**
   * Creates the meta-model objects for the package; runs only once.
   */
  public void createPackageContents() {
    if (isCreated) return;
    isCreated = true;

    // The number passed to createEClass is the classifier ID; each class gets a distinct one, 0
    // through 17 in the order written here.
    lhfsSoftLinkEClass = createEClass(0);

    lhfsFileEClass = createEClass(1);

    lhfsDirectoryEClass = createEClass(2);

    lhfsResourceEClass = createEClass(3);
    // Feature IDs 3 and 4 go to project and then parent; this creation order is what the
    // index-based getters getLHFSResource_Project and getLHFSResource_Parent rely on.
    createEReference(lhfsResourceEClass, 3);
    createEReference(lhfsResourceEClass, 4);

    lhfsProjectEClass = createEClass(4);

    lhfsFileStateOperationsEClass = createEClass(5);

    lhfsSoftLinkStateOperationsEClass = createEClass(6);

    lhfsDirectoryStateOperationsEClass = createEClass(7);

    lhfsFileOnlineStateEClass = createEClass(8);

    lhfsFileOfflineStateEClass = createEClass(9);

    lhfsSoftLinkOnlineStateEClass = createEClass(10);

    lhfsSoftLinkOfflineStateEClass = createEClass(11);

    lhfsDirectoryOnlineStateEClass = createEClass(12);

    lhfsDirectoryOfflineStateEClass = createEClass(13);

    lhfsProjectStateEClass = createEClass(14);

    lhfsProjectOnlineStateEClass = createEClass(15);

    lhfsProjectOfflineStateEClass = createEClass(16);

    lhfsContainerEClass = createEClass(17);
    // The container's single local reference, named children later, with feature ID 2.
    createEReference(lhfsContainerEClass, 2);
  }

  /**
   * Guards initializePackageContents() the same way isCreated guards the first phase.
   */
  private boolean isInitialized = false;

  /**
   * Completes the package meta-model: supertypes, classes, references and
   * operations; runs only once.
   */
  public void initializePackageContents() {
    if (isInitialized) return;
    isInitialized = true;

    setName("usslogical");
    setNsPrefix("com.ibm.ftt.projects.uss.usslogical");
    setNsURI("http:///com/ibm/ftt/projects/uss/usslogical.ecore");

    // Looked up by URI rather than through a static accessor; init() has already initialized these
    // packages, so the casts expect LogicalPackageImpl and ZresourcePackageImpl entries.
    LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl) EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore");
    ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl) EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore");

    // LHFSFile and LHFSDirectory combine LHFSResource with a second type, and LHFSProject gets
    // three supertypes. Each file, soft link and directory state class pairs a logical-package
    // online or offline state with its matching StateOperations class.
    lhfsSoftLinkEClass.getESuperTypes().add(getLHFSResource());
    lhfsFileEClass.getESuperTypes().add(theLogicalPackage.getILogicalFile());
    lhfsFileEClass.getESuperTypes().add(getLHFSResource());
    lhfsDirectoryEClass.getESuperTypes().add(getLHFSResource());
    lhfsDirectoryEClass.getESuperTypes().add(getLHFSContainer());
    lhfsResourceEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResource());
    lhfsResourceEClass.getESuperTypes().add(theLogicalPackage.getILogicalResource());
    lhfsProjectEClass.getESuperTypes().add(theLogicalPackage.getILogicalProject());
    lhfsProjectEClass.getESuperTypes().add(getLHFSContainer());
    lhfsProjectEClass.getESuperTypes().add(theLogicalPackage.getIRemoteProject());
    lhfsFileOnlineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResourceOnlineState());
    lhfsFileOnlineStateEClass.getESuperTypes().add(getLHFSFileStateOperations());
    lhfsFileOfflineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResourceOfflineState());
    lhfsFileOfflineStateEClass.getESuperTypes().add(getLHFSFileStateOperations());
    lhfsSoftLinkOnlineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResourceOnlineState());
    lhfsSoftLinkOnlineStateEClass.getESuperTypes().add(getLHFSSoftLinkStateOperations());
    lhfsSoftLinkOfflineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResourceOfflineState());
    lhfsSoftLinkOfflineStateEClass.getESuperTypes().add(getLHFSSoftLinkStateOperations());
    lhfsDirectoryOnlineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResourceOnlineState());
    lhfsDirectoryOnlineStateEClass.getESuperTypes().add(getLHFSDirectoryStateOperations());
    lhfsDirectoryOfflineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteResourceOfflineState());
    lhfsDirectoryOfflineStateEClass.getESuperTypes().add(getLHFSDirectoryStateOperations());
    lhfsProjectOnlineStateEClass.getESuperTypes().add(getLHFSProjectState());
    lhfsProjectOnlineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteProjectOnlineState());
    lhfsProjectOfflineStateEClass.getESuperTypes().add(getLHFSProjectState());
    lhfsProjectOfflineStateEClass.getESuperTypes().add(theLogicalPackage.getIRemoteProjectOfflineState());
    lhfsContainerEClass.getESuperTypes().add(theLogicalPackage.getILogicalContainer());

    // The flags after the name are isAbstract, isInterface and isGenerated; in this method only
    // LHFSResource and LHFSContainer are marked as abstract interfaces.
    initEClass(lhfsSoftLinkEClass, LHFSSoftLink.class, "LHFSSoftLink", false, false, true);

    initEClass(lhfsFileEClass, LHFSFile.class, "LHFSFile", false, false, true);

    initEClass(lhfsDirectoryEClass, LHFSDirectory.class, "LHFSDirectory", false, false, true);

    initEClass(lhfsResourceEClass, LHFSResource.class, "LHFSResource", true, true, true);

    // Flags after the containing class, in order: transient, volatile, changeable, containment,
    // resolve proxies, unsettable, unique, derived, ordered. Project is a required single value
    // (bounds 1..1), changeable, not a containment, resolving proxies, with no opposite.
    initEReference(
      getLHFSResource_Project(),
      this.getLHFSProject(),
      null,
      "project",
      null,
      1,
      1,
      LHFSResource.class,
      false,
      false,
      true,
      false,
      true,
      false,
      true,
      false,
      true);

    // Parent is also exactly one (1..1) and is the opposite of the container's children list, so
    // EMF keeps both ends in step when either one is set.
    initEReference(
      getLHFSResource_Parent(),
      this.getLHFSContainer(),
      this.getLHFSContainer_Children(),
      "parent",
      null,
      1,
      1,
      LHFSResource.class,
      false,
      false,
      true,
      false,
      true,
      false,
      true,
      false,
      true);


    // Operations with a null return type are void; both take the target LHFSProject as their only
    // parameter.
    EOperation op = addEOperation(lhfsResourceEClass, null, "addToOtherProject");
    addEParameter(op, this.getLHFSProject(), "project");

    op = addEOperation(lhfsResourceEClass, null, "moveToOtherProject");
    addEParameter(op, this.getLHFSProject(), "project");

    initEClass(lhfsProjectEClass, LHFSProject.class, "LHFSProject", false, false, true);
  
    addEOperation(lhfsFileStateOperationsEClass, null, "doRun"); //$NON-NLS-1$
    addEOperation(lhfsFileStateOperationsEClass, null, "doDebug"); //$NON-NLS-1$
    // Two doGetContents operations are registered, one without parameters and one taking an
    // EBoolean force flag, like a Java overload; both return the zresource InputStream data type.
    addEOperation(lhfsFileStateOperationsEClass, theZresourcePackage.getInputStreamDatatype(), "doGetContents"); //$NON-NLS-1$
    op = addEOperation(lhfsFileStateOperationsEClass, theZresourcePackage.getInputStreamDatatype(), "doGetContents"); //$NON-NLS-1$
	addEParameter(op, this.ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$

	op = addEOperation(lhfsDirectoryStateOperationsEClass, ecorePackage.getEBoolean(), "doExists"); //$NON-NLS-1$
	addEParameter(op, theZresourcePackage.getIPathDatatype(), "path"); //$NON-NLS-1$

	// doFindMember is overloaded in the same way, by IPath and by String name, and both forms
	// return the IAdaptable data type.
	op = addEOperation(lhfsDirectoryStateOperationsEClass, theZresourcePackage.getIAdaptableDatatype(), "doFindMember"); //$NON-NLS-1$
	addEParameter(op, theZresourcePackage.getIPathDatatype(), "path"); //$NON-NLS-1$

	op = addEOperation(lhfsDirectoryStateOperationsEClass, theZresourcePackage.getIAdaptableDatatype(), "doFindMember"); //$NON-NLS-1$
	addEParameter(op, this.ecorePackage.getEString(), "name"); //$NON-NLS-1$

	// doMembers has no parameters and returns the IAdaptable array data type; doAddMember and
	// doRemoveMember are void and each take an ILogicalResource.
	addEOperation(lhfsDirectoryStateOperationsEClass, theZresourcePackage.getIAdaptableArray(), "doMembers"); //$NON-NLS-1$

	op = addEOperation(lhfsDirectoryStateOperationsEClass, null, "doAddMember"); //$NON-NLS-1$
	addEParameter(op, theLogicalPackage.getILogicalResource(), "newMember"); //$NON-NLS-1$

	op = addEOperation(lhfsDirectoryStateOperationsEClass, null, "doRemoveMember");
	addEParameter(op, theLogicalPackage.getILogicalResource(), "member");


    initEClass(lhfsProjectStateEClass, LHFSProjectState.class, "LHFSProjectState", false, false, true);

    initEClass(lhfsProjectOnlineStateEClass, LHFSProjectOnlineState.class, "LHFSProjectOnlineState", false, false, true);

    initEClass(lhfsProjectOfflineStateEClass, LHFSProjectOfflineState.class, "LHFSProjectOfflineState", false, false, true);

    initEClass(lhfsContainerEClass, LHFSContainer.class, "LHFSContainer", true, true, true);

    // Children has lower bound 0 and upper bound -1, EMF's marker for unbounded, so a container
    // may hold any number of resources. Because it is not a containment, the container references
    // its resources rather than owning them.
    initEReference(
      getLHFSContainer_Children(),
      this.getLHFSResource(),
      this.getLHFSResource_Parent(),
      "children",
      null,
      0,
      -1,
      LHFSContainer.class,
      false,
      false,
      true,
      false,
      true,
      false,
      true,
      false,
      true);


    // Wraps the finished package in a resource under its own namespace URI, so references to it by
    // that URI can resolve.
    createResource("http:///com/ibm/ftt/projects/uss/usslogical.ecore");
  }

}
