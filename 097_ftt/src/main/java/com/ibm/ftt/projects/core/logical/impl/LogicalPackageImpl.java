/*
 * Builds the Ecore metamodel for logical projects. It covers logical resources, files, containers
 * and projects, remote resources and projects with their online and offline states, build
 * commands, and two wrapped data types. Setup runs in two phases. createPackageContents makes the
 * bare classes, features and data types, then initializePackageContents names them, links
 * supertypes, sets feature types and multiplicities, and declares operations. The static init runs
 * both phases for this package and the logicalfactory package in step, after initializing the
 * physical and zresource packages whose types are referenced here. Feature getters look features
 * up by position, so they depend on the creation order in createPackageContents.
 */
package com.ibm.ftt.projects.core.logical.impl;

import com.ibm.ftt.project.core.sync.StateMap;
import com.ibm.ftt.projects.core.logical.IBuildCommand;
import com.ibm.ftt.projects.core.logical.ILogicalContainer;
import com.ibm.ftt.projects.core.logical.ILogicalFile;
import com.ibm.ftt.projects.core.logical.ILogicalProject;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOfflineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectOnlineState;
import com.ibm.ftt.projects.core.logical.IRemoteProjectState;
import com.ibm.ftt.projects.core.logical.IRemoteResource;
import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.projects.core.logical.LogicalFactory;
import com.ibm.ftt.projects.core.logical.LogicalPackage;
import com.ibm.ftt.projects.core.logical.LogicalProjectBuildCommand;
import com.ibm.ftt.projects.core.logicalfactory.impl.LogicalfactoryPackageImpl;
import com.ibm.ftt.resources.core.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class LogicalPackageImpl extends EPackageImpl implements LogicalPackage {
	
	/**
	 * Defines the Copyright notice
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Each classifier field stays null until createPackageContents assigns it, so the matching
	 * getter returns null if called before that phase.
	 */
	private EClass iLogicalProjectEClass = null;

	private EClass iLogicalResourceEClass = null;

	private EClass iLogicalFileEClass = null;

	private EClass iLogicalContainerEClass = null;

	private EClass iRemoteResourceEClass = null;

	private EClass iRemoteResourceStateEClass = null;

	private EClass iRemoteResourceOnlineStateEClass = null;

	private EClass iRemoteResourceOfflineStateEClass = null;

	private EClass iRemoteProjectStateEClass = null;

	private EClass iRemoteProjectEClass = null;

	private EClass iBuildCommandEClass = null;

	private EClass logicalProjectBuildCommandEClass = null;

	private EClass iRemoteProjectOnlineStateEClass = null;

	private EClass iRemoteProjectOfflineStateEClass = null;

	/**
	 * Wraps IBuildCommand[] as a serializable data type; it is the type of the buildSpec attribute
	 * on ILogicalProject.
	 */
	private EDataType iBuildCommandArrayEDataType = null;

	/**
	 * Wraps StateMap as a data type; it types the stateMap parameter of every goOnline, goOffline,
	 * doGoOnline and doGoOffline operation declared below.
	 */
	private EDataType stateMapDatatypeEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.ibm.ftt.projects.core.logical.LogicalPackage#eNS_URI
	 * @see #init()
	 */
	private LogicalPackageImpl() {
		// LogicalFactory.eINSTANCE becomes this package's factory instance, which
		// getLogicalFactory later returns by casting getEFactoryInstance.
		super(eNS_URI, LogicalFactory.eINSTANCE);
	}

	/**
	 * Static guard shared by all callers of init; once set, init no longer builds anything and
	 * just returns whatever the registry holds under eNS_URI.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for the
	 * default extent.
	 * <p>This method is used to initialize {@link LogicalPackage#eINSTANCE} when
	 * that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply
	 * access that field to obtain the package.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static LogicalPackage init() {
		// Repeat calls, including re-entrant calls from dependent packages during setup, return
		// here with the registered instance instead of building a second package.
		if (isInited) return (LogicalPackage)EPackage.Registry.INSTANCE.getEPackage(LogicalPackage.eNS_URI);

		// Obtain or create and register package
		LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage(LogicalPackage.eNS_URI) instanceof LogicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage(LogicalPackage.eNS_URI) : new LogicalPackageImpl());

		// Set before the dependent packages are initialized, so if their init calls back into this
		// one, it takes the early return. The package found there is already in the registry
		// because the constructor registered it.
		isInited = true;

		// Initialize simple dependencies
		PhysicalPackageImpl.init();
		// Both packages must exist before initializePackageContents runs, because that method
		// fetches them from the registry by URI, casts them, and uses their types as supertypes
		// and parameter types. Without them, those lookups would yield nothing to cast and the
		// supertype calls would fail.
		ZresourcePackageImpl.init();

		// Obtain or create and register interdependencies
		LogicalfactoryPackageImpl theLogicalfactoryPackage = (LogicalfactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore") instanceof LogicalfactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logicalfactory.ecore") : LogicalfactoryPackageImpl.eINSTANCE);

		// Create package meta-data objects
		theLogicalPackage.createPackageContents();
		// Both packages create all their contents before either is initialized, so any
		// cross-package type lookups during initialization find objects that already exist.
		theLogicalfactoryPackage.createPackageContents();

		// Initialize created meta-data
		theLogicalPackage.initializePackageContents();
		theLogicalfactoryPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theLogicalPackage.freeze();

		// The returned package is frozen; later init calls return the same registry entry through
		// the guard above.
		return theLogicalPackage;
	}


	public EClass getILogicalProject() {
		return iLogicalProjectEClass;
	}

	/**
	 * getEStructuralFeatures holds only the features declared on this class, in the order
	 * createPackageContents added them, so index 0 is buildSpec.
	 */
	public EAttribute getILogicalProject_BuildSpec() {
		return (EAttribute)iLogicalProjectEClass.getEStructuralFeatures().get(0);
	}

	public EClass getILogicalResource() {
		return iLogicalResourceEClass;
	}

	/**
	 * For ILogicalResource, name was created first (index 0) and fullPath second (index 1);
	 * swapping the createEAttribute calls would make these two getters return each other's
	 * feature.
	 */
	public EAttribute getILogicalResource_Name() {
		return (EAttribute)iLogicalResourceEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getILogicalResource_FullPath() {
		return (EAttribute)iLogicalResourceEClass.getEStructuralFeatures().get(1);
	}

	public EClass getILogicalFile() {
		return iLogicalFileEClass;
	}

	/**
	 * Inherited name and fullPath are not in ILogicalFile's own feature list, so its first local
	 * attribute, nameWithoutExtension, is still at index 0.
	 */
	public EAttribute getILogicalFile_NameWithoutExtension() {
		return (EAttribute)iLogicalFileEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getILogicalFile_FileExtension() {
		return (EAttribute)iLogicalFileEClass.getEStructuralFeatures().get(1);
	}

	public EClass getILogicalContainer() {
		return iLogicalContainerEClass;
	}

	public EClass getIRemoteResource() {
		return iRemoteResourceEClass;
	}

	/**
	 * The state reference is the only feature created on IRemoteResource, hence index 0.
	 */
	public EReference getIRemoteResource_State() {
		return (EReference)iRemoteResourceEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIRemoteResourceState() {
		return iRemoteResourceStateEClass;
	}

	public EAttribute getIRemoteResourceState_Online() {
		return (EAttribute)iRemoteResourceStateEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIRemoteResourceOnlineState() {
		return iRemoteResourceOnlineStateEClass;
	}

	/**
	 * On the online state, physicalResource was made with createEReference, so the cast is to
	 * EReference.
	 */
	public EReference getIRemoteResourceOnlineState_PhysicalResource() {
		return (EReference)iRemoteResourceOnlineStateEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIRemoteResourceOfflineState() {
		return iRemoteResourceOfflineStateEClass;
	}

	/**
	 * On the offline state, the feature of the same name was made with createEAttribute, so this
	 * getter casts to EAttribute instead.
	 */
	public EAttribute getIRemoteResourceOfflineState_PhysicalResource() {
		return (EAttribute)iRemoteResourceOfflineStateEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIRemoteProjectState() {
		return iRemoteProjectStateEClass;
	}

	public EAttribute getIRemoteProjectState_Online() {
		return (EAttribute)iRemoteProjectStateEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIRemoteProject() {
		return iRemoteProjectEClass;
	}

	/**
	 * IRemoteProject holds two references: state, created first at index 0, and system at index 1.
	 */
	public EReference getIRemoteProject_State() {
		return (EReference)iRemoteProjectEClass.getEStructuralFeatures().get(0);
	}

	public EReference getIRemoteProject_System() {
		return (EReference)iRemoteProjectEClass.getEStructuralFeatures().get(1);
	}

	public EClass getIBuildCommand() {
		return iBuildCommandEClass;
	}

	public EAttribute getIBuildCommand_BuilderName() {
		return (EAttribute)iBuildCommandEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLogicalProjectBuildCommand() {
		return logicalProjectBuildCommandEClass;
	}

	public EClass getIRemoteProjectOnlineState() {
		return iRemoteProjectOnlineStateEClass;
	}

	public EClass getIRemoteProjectOfflineState() {
		return iRemoteProjectOfflineStateEClass;
	}

	public EDataType getIBuildCommandArray() {
		return iBuildCommandArrayEDataType;
	}

	public EDataType getStateMapDatatype() {
		return stateMapDatatypeEDataType;
	}

	/**
	 * The cast holds because the constructor passed LogicalFactory.eINSTANCE as the factory.
	 */
	public LogicalFactory getLogicalFactory() {
		return (LogicalFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard making createPackageContents run its body at most once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A second call returns at once, leaving the classifiers from the first call in place.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		iLogicalProjectEClass = createEClass(ILOGICAL_PROJECT);
		// Each createEAttribute or createEReference call appends to the class's feature list; the
		// order of these calls fixes the indexes the getters above use.
		createEAttribute(iLogicalProjectEClass, ILOGICAL_PROJECT__BUILD_SPEC);

		iLogicalResourceEClass = createEClass(ILOGICAL_RESOURCE);
		createEAttribute(iLogicalResourceEClass, ILOGICAL_RESOURCE__NAME);
		createEAttribute(iLogicalResourceEClass, ILOGICAL_RESOURCE__FULL_PATH);

		iLogicalFileEClass = createEClass(ILOGICAL_FILE);
		createEAttribute(iLogicalFileEClass, ILOGICAL_FILE__NAME_WITHOUT_EXTENSION);
		createEAttribute(iLogicalFileEClass, ILOGICAL_FILE__FILE_EXTENSION);

		// ILogicalContainer gets no features of its own; it receives operations and supertypes
		// only during initialization.
		iLogicalContainerEClass = createEClass(ILOGICAL_CONTAINER);

		iRemoteResourceEClass = createEClass(IREMOTE_RESOURCE);
		createEReference(iRemoteResourceEClass, IREMOTE_RESOURCE__STATE);

		iRemoteResourceStateEClass = createEClass(IREMOTE_RESOURCE_STATE);
		createEAttribute(iRemoteResourceStateEClass, IREMOTE_RESOURCE_STATE__ONLINE);

		iRemoteResourceOnlineStateEClass = createEClass(IREMOTE_RESOURCE_ONLINE_STATE);
		createEReference(iRemoteResourceOnlineStateEClass, IREMOTE_RESOURCE_ONLINE_STATE__PHYSICAL_RESOURCE);

		iRemoteResourceOfflineStateEClass = createEClass(IREMOTE_RESOURCE_OFFLINE_STATE);
		createEAttribute(iRemoteResourceOfflineStateEClass, IREMOTE_RESOURCE_OFFLINE_STATE__PHYSICAL_RESOURCE);

		iRemoteProjectStateEClass = createEClass(IREMOTE_PROJECT_STATE);
		createEAttribute(iRemoteProjectStateEClass, IREMOTE_PROJECT_STATE__ONLINE);

		iRemoteProjectEClass = createEClass(IREMOTE_PROJECT);
		createEReference(iRemoteProjectEClass, IREMOTE_PROJECT__STATE);
		createEReference(iRemoteProjectEClass, IREMOTE_PROJECT__SYSTEM);

		iBuildCommandEClass = createEClass(IBUILD_COMMAND);
		createEAttribute(iBuildCommandEClass, IBUILD_COMMAND__BUILDER_NAME);

		// LogicalProjectBuildCommand, and the two remote project state classes below, declare no
		// features here; they get their content from supertypes set in initializePackageContents.
		logicalProjectBuildCommandEClass = createEClass(LOGICAL_PROJECT_BUILD_COMMAND);

		iRemoteProjectOnlineStateEClass = createEClass(IREMOTE_PROJECT_ONLINE_STATE);

		iRemoteProjectOfflineStateEClass = createEClass(IREMOTE_PROJECT_OFFLINE_STATE);

		// Create data types
		iBuildCommandArrayEDataType = createEDataType(IBUILD_COMMAND_ARRAY);
		// Data types are created empty here; their instance classes (IBuildCommand[] and StateMap)
		// are attached in initializePackageContents.
		stateMapDatatypeEDataType = createEDataType(STATE_MAP_DATATYPE);
	}

	/**
	 * Per-instance guard making initializePackageContents run its body at most once.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Repeated calls return without adding supertypes, operations or a resource a second time.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		// Name, prefix and namespace URI are set from the constants declared on LogicalPackage.
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Obtain other dependent packages
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore");
		// Both casts need the registry to hold these exact implementation classes under the given
		// URIs, which init arranges by initializing those packages first.
		PhysicalPackageImpl theResourcesPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");

		// Add supertypes to classes
		iLogicalProjectEClass.getESuperTypes().add(this.getILogicalContainer());
		// ILogicalContainer has two supertypes, the physical IContainer and ILogicalResource, and
		// ILogicalProject extends ILogicalContainer, so a project inherits name, fullPath and the
		// resource operations through that chain.
		iLogicalResourceEClass.getESuperTypes().add(theZresourcePackage.getIAdaptableDatatype());
		iLogicalFileEClass.getESuperTypes().add(this.getILogicalResource());
		iLogicalContainerEClass.getESuperTypes().add(theResourcesPackage.getIContainer());
		iLogicalContainerEClass.getESuperTypes().add(this.getILogicalResource());
		// The online and offline remote resource states share IRemoteResourceState, so both
		// inherit its online attribute and its do-operations.
		iRemoteResourceOnlineStateEClass.getESuperTypes().add(this.getIRemoteResourceState());
		iRemoteResourceOfflineStateEClass.getESuperTypes().add(this.getIRemoteResourceState());
		logicalProjectBuildCommandEClass.getESuperTypes().add(this.getIBuildCommand());
		iRemoteProjectOnlineStateEClass.getESuperTypes().add(this.getIRemoteProjectState());
		iRemoteProjectOfflineStateEClass.getESuperTypes().add(this.getIRemoteProjectState());

		// Initialize classes and features; add operations and parameters
		initEClass(iLogicalProjectEClass, ILogicalProject.class, "ILogicalProject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// buildSpec is optional and single-valued (bounds 0 and 1) with a null default; it is not
		// transient, so it is kept when the model is saved.
		initEAttribute(getILogicalProject_BuildSpec(), this.getIBuildCommandArray(), "buildSpec", null, 0, 1, ILogicalProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(iLogicalResourceEClass, ILogicalResource.class, "ILogicalResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getILogicalResource_Name(), ecorePackage.getEString(), "name", null, 0, 1, ILogicalResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// fullPath is typed by a path data type from the zresource package, not by a plain string.
		initEAttribute(getILogicalResource_FullPath(), theZresourcePackage.getIPathDatatype(), "fullPath", null, 0, 1, ILogicalResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A null return type declares a void operation; each following addEParameter call appends
		// a parameter in signature order, here delete(force, monitor).
		EOperation op = addEOperation(iLogicalResourceEClass, null, "delete");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iLogicalResourceEClass, null, "rename");
		addEParameter(op, ecorePackage.getEString(), "newName");

		op = addEOperation(iLogicalResourceEClass, null, "move");
		addEParameter(op, this.getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iLogicalResourceEClass, null, "copy");
		addEParameter(op, this.getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		addEOperation(iLogicalResourceEClass, null, "remove");

		addEOperation(iLogicalResourceEClass, null, "refresh");

		initEClass(iLogicalFileEClass, ILogicalFile.class, "ILogicalFile", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getILogicalFile_NameWithoutExtension(), ecorePackage.getEString(), "nameWithoutExtension", null, 0, 1, ILogicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getILogicalFile_FileExtension(), ecorePackage.getEString(), "fileExtension", null, 0, 1, ILogicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		addEOperation(iLogicalFileEClass, null, "run");

		addEOperation(iLogicalFileEClass, null, "debug");

		// getContents is declared twice, with no parameters and with a boolean force, both
		// returning the zresource input stream type.
		addEOperation(iLogicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents");

		op = addEOperation(iLogicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents");
		addEParameter(op, ecorePackage.getEBoolean(), "force");

		addEOperation(iLogicalFileEClass, null, "opname");

		initEClass(iLogicalContainerEClass, ILogicalContainer.class, "ILogicalContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// addMember and removeMember each take one ILogicalResource, so any logical resource,
		// including a container, can be passed as a member.
		op = addEOperation(iLogicalContainerEClass, null, "addMember");
		addEParameter(op, this.getILogicalResource(), "newMember");

		op = addEOperation(iLogicalContainerEClass, null, "removeMember");
		addEParameter(op, this.getILogicalResource(), "member");

		initEClass(iRemoteResourceEClass, IRemoteResource.class, "IRemoteResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// state is required (bounds 1 and 1) and not composite, so the remote resource refers to a
		// state object it does not contain; proxies are resolved when read.
		initEReference(getIRemoteResource_State(), this.getIRemoteResourceState(), null, "state", null, 1, 1, IRemoteResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		op = addEOperation(iRemoteResourceEClass, null, "goOnline");
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		op = addEOperation(iRemoteResourceEClass, null, "goOffline");
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		addEOperation(iRemoteResourceEClass, null, "synchronize");

		addEOperation(iRemoteResourceEClass, null, "overwrite");

		addEOperation(iRemoteResourceEClass, null, "reload");

		// refersTo is overloaded: this form takes a physical-package resource, the next takes the
		// zresource resource data type; both return boolean.
		op = addEOperation(iRemoteResourceEClass, ecorePackage.getEBoolean(), "refersTo");
		addEParameter(op, theResourcesPackage.getIPhysicalResource(), "physicalResource");

		op = addEOperation(iRemoteResourceEClass, ecorePackage.getEBoolean(), "refersTo");
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "physicalResource");

		addEOperation(iRemoteResourceEClass, ecorePackage.getEBoolean(), "exists");

		addEOperation(iRemoteResourceEClass, theResourcesPackage.getIOSImage(), "getSystem");

		op = addEOperation(iRemoteResourceEClass, null, "setSystem");
		addEParameter(op, theResourcesPackage.getIOSImage(), "system");

		initEClass(iRemoteResourceStateEClass, IRemoteResourceState.class, "IRemoteResourceState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIRemoteResourceState_Online(), ecorePackage.getEBoolean(), "online", null, 0, 1, IRemoteResourceState.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// IRemoteResourceState mirrors the remote resource operations with a do prefix, for
		// example delete(force, monitor) pairs with doDelete(force, monitor).
		op = addEOperation(iRemoteResourceStateEClass, null, "doDelete");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iRemoteResourceStateEClass, null, "doRename");
		addEParameter(op, ecorePackage.getEString(), "newName");

		op = addEOperation(iRemoteResourceStateEClass, null, "doMove");
		addEParameter(op, this.getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iRemoteResourceStateEClass, null, "doCopy");
		addEParameter(op, this.getILogicalResource(), "destination");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		addEOperation(iRemoteResourceStateEClass, null, "doSynchronize");

		// doGoOffline takes more than goOffline(stateMap): it adds the logical resource and a
		// progress monitor and returns a status value instead of void.
		op = addEOperation(iRemoteResourceStateEClass, theZresourcePackage.getIStatusDatatype(), "doGoOffline");
		addEParameter(op, this.getStateMapDatatype(), "stateMap");
		addEParameter(op, this.getILogicalResource(), "logicalResource");
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor");

		op = addEOperation(iRemoteResourceStateEClass, null, "doGoOnline");
		addEParameter(op, this.getStateMapDatatype(), "stateMap");
		addEParameter(op, this.getILogicalResource(), "logicalResource");

		addEOperation(iRemoteResourceStateEClass, null, "doOverwrite");

		addEOperation(iRemoteResourceStateEClass, null, "doReload");

		op = addEOperation(iRemoteResourceStateEClass, ecorePackage.getEBoolean(), "doRefersTo");
		addEParameter(op, theResourcesPackage.getIPhysicalResource(), "physicalResource");

		op = addEOperation(iRemoteResourceStateEClass, ecorePackage.getEBoolean(), "doRefersTo");
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "physicalResource");

		addEOperation(iRemoteResourceStateEClass, ecorePackage.getEBoolean(), "doExists");

		initEClass(iRemoteProjectStateEClass, IRemoteProjectState.class, "IRemoteProjectState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIRemoteProjectState_Online(), ecorePackage.getEBoolean(), "online", null, 0, 1, IRemoteProjectState.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(iRemoteProjectEClass, IRemoteProject.class, "IRemoteProject", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Like the resource case, a remote project's state is required and not contained.
		initEReference(getIRemoteProject_State(), this.getIRemoteProjectState(), null, "state", null, 1, 1, IRemoteProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// system, in contrast to state, is optional (lower bound 0) and points to an OS image type
		// from the physical package.
		initEReference(getIRemoteProject_System(), theResourcesPackage.getIOSImage(), null, "system", null, 0, 1, IRemoteProject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// goOffline and goOnline on IRemoteProject take only the state map, matching the
		// resource-level signatures.
		op = addEOperation(iRemoteProjectEClass, null, "goOffline");
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		op = addEOperation(iRemoteProjectEClass, null, "goOnline");
		addEParameter(op, this.getStateMapDatatype(), "stateMap");

		initEClass(iBuildCommandEClass, IBuildCommand.class, "IBuildCommand", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getIBuildCommand_BuilderName(), ecorePackage.getEString(), "builderName", null, 0, 1, IBuildCommand.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// clone returns the zresource Object data type rather than an IBuildCommand.
		addEOperation(iBuildCommandEClass, theZresourcePackage.getObjectDatatype(), "clone");

		// LogicalProjectBuildCommand is the only class initialized here as neither abstract nor an
		// interface; every other class in this method is abstract and an interface.
		initEClass(logicalProjectBuildCommandEClass, LogicalProjectBuildCommand.class, "LogicalProjectBuildCommand", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(iRemoteProjectOnlineStateEClass, IRemoteProjectOnlineState.class, "IRemoteProjectOnlineState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(iRemoteProjectOfflineStateEClass, IRemoteProjectOfflineState.class, "IRemoteProjectOfflineState", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The offline project state exposes its physical resource through a getter and setter
		// operation pair rather than a structural feature.
		addEOperation(iRemoteProjectOfflineStateEClass, theZresourcePackage.getIResourceDatatype(), "getPhysicalResource");

		op = addEOperation(iRemoteProjectOfflineStateEClass, null, "setPhysicalResource");
		addEParameter(op, theZresourcePackage.getIResourceDatatype(), "value");

		// Initialize data types
		initEDataType(iBuildCommandArrayEDataType, IBuildCommand[].class, "IBuildCommandArray", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Both data types are marked serializable and bound to existing Java classes. After them,
		// createResource places the package in a resource keyed by its namespace URI, so
		// references to its classifiers can be resolved by that URI.
		initEDataType(stateMapDatatypeEDataType, StateMap.class, "StateMapDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}

} //LogicalPackageImpl
