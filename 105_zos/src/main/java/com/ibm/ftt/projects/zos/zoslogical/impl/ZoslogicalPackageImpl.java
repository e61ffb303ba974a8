/*
 * Builds the Ecore metadata for the zoslogical model: the static init method creates or reuses the
 * package instance, initializes the packages it depends on, and then runs createPackageContents
 * and initializePackageContents on this package and on the zoslogicalfactory package before
 * freezing this one. createPackageContents fills the EClass fields with ids 0 to 18 and adds one
 * reference each to three classes. initializePackageContents then sets names, supertypes,
 * references and operations on those same objects. The getters only hand back these fields, so
 * they return null until creation has run, and the feature getters fail before it.
 */
package com.ibm.ftt.projects.zos.zoslogical.impl;

import com.ibm.ftt.projects.core.emf.logical.impl.LogicalPackageImpl;
import com.ibm.ftt.projects.core.emf.logicalfactory.impl.LogicalfactoryPackageImpl;
import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProjectOfflineState;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSubProjectOnlineState;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalFactory;
import com.ibm.ftt.projects.zos.zoslogical.ZoslogicalPackage;
import com.ibm.ftt.projects.zos.zoslogicalfactory.impl.ZoslogicalfactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZosphysicalPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ZoslogicalPackageImpl extends EPackageImpl implements ZoslogicalPackage {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Each EClass field stays null until createPackageContents assigns it, using ids 0 through 18
	 * in the order these fields are declared.
	 */
	private EClass lzosDataSetMemberEClass = null;

	private EClass lzosPartitionedDataSetEClass = null;

	private EClass lzosSequentialDataSetEClass = null;

	private EClass lzosResourceEClass = null;

	private EClass lzosFileEClass = null;

	private EClass lzosProjectEClass = null;

	private EClass lzosPartitionedDataSetStateOperationsEClass = null;

	private EClass lzosDataSetMemberStateOperationsEClass = null;

	private EClass lzosSequentialDataSetStateOperationsEClass = null;

	private EClass lzosDataSetMemberOnlineStateEClass = null;

	private EClass lzosDataSetMemberOfflineStateEClass = null;

	private EClass lzosSequentialDataSetOnlineStateEClass = null;

	private EClass lzosSequentialDataSetOfflineStateEClass = null;

	private EClass lzosPartitionedDataSetOnlineStateEClass = null;

	private EClass lzosPartitionedDataSetOfflineStateEClass = null;

	private EClass lzosProjectOnlineStateEClass = null;

	private EClass lzosProjectOfflineStateEClass = null;

	private EClass lzosSubProjectOnlineStateEClass = null;

	private EClass lzosSubProjectOfflineStateEClass = null;

	/**
	 * Only init constructs the package, binding it to the zoslogical namespace URI and the
	 * singleton factory that getZoslogicalFactory later casts back.
	 */
	private ZoslogicalPackageImpl() {
		super("http:///com/ibm/ftt/projects/zos/zoslogical.ecore", ZoslogicalFactory.eINSTANCE); //$NON-NLS-1$
	}

	/**
	 * Static and shared by all callers, so only the first init call builds anything and later
	 * calls take the registry lookup path.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and
	 * for any others upon which it depends.
	 * <p>Once assigned, the package cannot change, but calling this method 
	 * multiple times is harmless.</p> 
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ZoslogicalPackage init() {
		// Repeat calls return whatever the global registry holds under the namespace URI rather
		// than a stored reference.
		if (isInited)
			return (ZoslogicalPackage) EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/zos/zoslogical.ecore"); //$NON-NLS-1$

		// Obtain or create and register package
		ZoslogicalPackageImpl theZoslogicalPackage = (ZoslogicalPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/zos/zoslogical.ecore") instanceof ZoslogicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/zos/zoslogical.ecore") //$NON-NLS-1$ //$NON-NLS-2$
				: new ZoslogicalPackageImpl());

		// The flag is set before the dependent packages initialize, so a re-entrant call to init
		// made during that phase returns early instead of building a second package.
		isInited = true;

		// Obtain or create and register interdependencies
		PhysicalPackageImpl.init();
		// Dependencies are initialized first because initializePackageContents looks up the
		// logical and zresource packages in the registry and casts them to their Impl classes,
		// which requires them to be registered by then.
		ZosphysicalPackageImpl.init();
		LogicalPackageImpl.init();
		LogicalfactoryPackageImpl.init();
		
		ZresourcePackageImpl.init();
		

		// A registered zoslogicalfactory package is preferred, and its eINSTANCE is used
		// otherwise, so both packages are populated together below.
		ZoslogicalfactoryPackageImpl theZoslogicalfactoryPackage = (ZoslogicalfactoryPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/zos/zoslogicalfactory.ecore") instanceof ZoslogicalfactoryPackageImpl ? EPackage.Registry.INSTANCE //$NON-NLS-1$
				.getEPackage("http:///com/ibm/ftt/projects/zos/zoslogicalfactory.ecore") //$NON-NLS-1$
				: ZoslogicalfactoryPackageImpl.eINSTANCE);

		// Create package meta-data objects
		theZoslogicalPackage.createPackageContents();
		// Both packages are created before either is initialized, so that whenever initialization
		// of one refers to classes of the other, those classes already exist.
		theZoslogicalfactoryPackage.createPackageContents();

		// Initialize created meta-data
		theZoslogicalPackage.initializePackageContents();
		// Only this package is frozen afterwards; the zoslogicalfactory package is left to its own
		// init.
		theZoslogicalfactoryPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theZoslogicalPackage.freeze();

		// On the first call this returns the new or reused instance directly, which later calls
		// fetch from the registry.
		return theZoslogicalPackage;
	}

	@Override
	public EClass getLZOSDataSetMember() {
		return lzosDataSetMemberEClass;
	}

	@Override
	public EClass getLZOSPartitionedDataSet() {
		return lzosPartitionedDataSetEClass;
	}

	/**
	 * Index 0 is valid because createPackageContents adds exactly one structural feature to this
	 * class; adding another feature ahead of it would change what this returns.
	 */
	@Override
	public EReference getLZOSPartitionedDataSet_Members() {
		return (EReference) lzosPartitionedDataSetEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getLZOSSequentialDataSet() {
		return lzosSequentialDataSetEClass;
	}

	@Override
	public EClass getLZOSResource() {
		return lzosResourceEClass;
	}

	/**
	 * As with members, this depends on project being the only feature created on the resource
	 * class, so it sits at index 0.
	 */
	@Override
	public EReference getLZOSResource_Project() {
		return (EReference) lzosResourceEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getLZOSFile() {
		return lzosFileEClass;
	}

	@Override
	public EClass getLZOSProject() {
		return lzosProjectEClass;
	}

	/**
	 * Also index 0, since children is the single reference created on the project class.
	 */
	@Override
	public EReference getLZOSProject_Children() {
		return (EReference) lzosProjectEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getLZOSPartitionedDataSetStateOperations() {
		return lzosPartitionedDataSetStateOperationsEClass;
	}

	@Override
	public EClass getLZOSDataSetMemberStateOperations() {
		return lzosDataSetMemberStateOperationsEClass;
	}

	@Override
	public EClass getLZOSSequentialDataSetStateOperations() {
		return lzosSequentialDataSetStateOperationsEClass;
	}

	@Override
	public EClass getLZOSDataSetMemberOnlineState() {
		return lzosDataSetMemberOnlineStateEClass;
	}

	@Override
	public EClass getLZOSDataSetMemberOfflineState() {
		return lzosDataSetMemberOfflineStateEClass;
	}

	@Override
	public EClass getLZOSSequentialDataSetOnlineState() {
		return lzosSequentialDataSetOnlineStateEClass;
	}

	@Override
	public EClass getLZOSSequentialDataSetOfflineState() {
		return lzosSequentialDataSetOfflineStateEClass;
	}

	@Override
	public EClass getLZOSPartitionedDataSetOnlineState() {
		return lzosPartitionedDataSetOnlineStateEClass;
	}

	@Override
	public EClass getLZOSPartitionedDataSetOfflineState() {
		return lzosPartitionedDataSetOfflineStateEClass;
	}

	@Override
	public EClass getLZOSProjectOnlineState() {
		return lzosProjectOnlineStateEClass;
	}

	@Override
	public EClass getLZOSProjectOfflineState() {
		return lzosProjectOfflineStateEClass;
	}

	@Override
	public ZoslogicalFactory getZoslogicalFactory() {
		// The cast holds because the constructor passed ZoslogicalFactory.eINSTANCE as this
		// package's factory.
		return (ZoslogicalFactory) getEFactoryInstance();
	}

	/**
	 * Per-instance guard, so a second createPackageContents call cannot replace EClass objects
	 * that initialization has already configured.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		lzosDataSetMemberEClass = createEClass(0);

		// The second argument is a feature id passed through as given; the getters above rely on
		// this being the class's first feature rather than on that id.
		lzosPartitionedDataSetEClass = createEClass(1);
		createEReference(lzosPartitionedDataSetEClass,
				4);

		lzosSequentialDataSetEClass = createEClass(2);

		lzosResourceEClass = createEClass(3);
		createEReference(lzosResourceEClass, 3);

		lzosFileEClass = createEClass(4);

		lzosProjectEClass = createEClass(5);
		createEReference(lzosProjectEClass, 5);

		lzosPartitionedDataSetStateOperationsEClass = createEClass(6);

		lzosDataSetMemberStateOperationsEClass = createEClass(7);

		lzosSequentialDataSetStateOperationsEClass = createEClass(8);

		lzosDataSetMemberOnlineStateEClass = createEClass(9);

		lzosDataSetMemberOfflineStateEClass = createEClass(10);

		lzosSequentialDataSetOnlineStateEClass = createEClass(11);

		lzosSequentialDataSetOfflineStateEClass = createEClass(12);

		lzosPartitionedDataSetOnlineStateEClass = createEClass(13);

		lzosPartitionedDataSetOfflineStateEClass = createEClass(14);

		lzosProjectOnlineStateEClass = createEClass(15);

		lzosProjectOfflineStateEClass = createEClass(16);

		lzosSubProjectOnlineStateEClass = createEClass(17);

		lzosSubProjectOfflineStateEClass = createEClass(18);
	}

	/**
	 * Separate from isCreated, so initialization can still run once on a package whose contents
	 * were created by an earlier call.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("zoslogical"); //$NON-NLS-1$
		// Sets the identity under which the registry and the resource created at the end find this
		// package; it must match the URI used in init and the constructor.
		setNsPrefix("com.ibm.ftt.projects.zos.zoslogical"); //$NON-NLS-1$
		setNsURI("http:///com/ibm/ftt/projects/zos/zoslogical.ecore"); //$NON-NLS-1$

		// Obtain other dependent packages
		LogicalPackageImpl theLogicalPackage = (LogicalPackageImpl) EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/projects/core/logical.ecore"); //$NON-NLS-1$
		// Both lookups come from the registry; if the dependent packages were not initialized
		// first they return null and the supertype and parameter setup below would fail.
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl) EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		lzosDataSetMemberEClass.getESuperTypes().add(this.getLZOSFile());
		// Supertypes are appended in order, and EMF lays out inherited features in that order, so
		// reordering these lists shifts the feature ids of subclasses such as the partitioned data
		// set, which mixes a logical container with LZOSResource.
		lzosPartitionedDataSetEClass.getESuperTypes().add(
				theLogicalPackage.getILogicalContainer());
		lzosPartitionedDataSetEClass.getESuperTypes().add(this.getLZOSResource());
		lzosSequentialDataSetEClass.getESuperTypes().add(this.getLZOSFile());
		lzosResourceEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResource());
		lzosResourceEClass.getESuperTypes().add(
				theLogicalPackage.getILogicalResource());
		lzosFileEClass.getESuperTypes().add(theLogicalPackage.getILogicalFile());
		lzosFileEClass.getESuperTypes().add(this.getLZOSResource());
		lzosProjectEClass.getESuperTypes().add(
				theLogicalPackage.getILogicalProject());
		lzosProjectEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteProject());
		lzosDataSetMemberOnlineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResourceOnlineState());
		lzosDataSetMemberOnlineStateEClass.getESuperTypes().add(
				this.getLZOSDataSetMemberStateOperations());
		lzosDataSetMemberOfflineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResourceOfflineState());
		lzosDataSetMemberOfflineStateEClass.getESuperTypes().add(
				this.getLZOSDataSetMemberStateOperations());
		lzosSequentialDataSetOnlineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResourceOnlineState());
		lzosSequentialDataSetOnlineStateEClass.getESuperTypes().add(
				this.getLZOSSequentialDataSetStateOperations());
		lzosSequentialDataSetOfflineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResourceOfflineState());
		lzosSequentialDataSetOfflineStateEClass.getESuperTypes().add(
				this.getLZOSSequentialDataSetStateOperations());
		lzosPartitionedDataSetOnlineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResourceOnlineState());
		lzosPartitionedDataSetOnlineStateEClass.getESuperTypes().add(
				this.getLZOSPartitionedDataSetStateOperations());
		lzosPartitionedDataSetOfflineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteResourceOfflineState());
		lzosPartitionedDataSetOfflineStateEClass.getESuperTypes().add(
				this.getLZOSPartitionedDataSetStateOperations());
		lzosProjectOnlineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteProjectOnlineState());
		lzosProjectOfflineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteProjectOfflineState());
		lzosSubProjectOnlineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteSubProjectOnlineState());
		lzosSubProjectOfflineStateEClass.getESuperTypes().add(
				theLogicalPackage.getIRemoteSubProjectOfflineState());

		// Initialize classes and features; add operations and parameters
		initEClass(lzosDataSetMemberEClass, LZOSDataSetMember.class,
				"LZOSDataSetMember", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(lzosPartitionedDataSetEClass, LZOSPartitionedDataSet.class,
				"LZOSPartitionedDataSet", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);
		// Members holds LZOSDataSetMember values with bounds 0 and -1, meaning unbounded; it is
		// composite, so the data set contains its members, and proxies are not resolved.
		initEReference(getLZOSPartitionedDataSet_Members(),
				this.getLZOSDataSetMember(), null, "members", null, 0, -1, //$NON-NLS-1$
				LZOSPartitionedDataSet.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// A null return type makes the operation void; parameters are appended in call order, so
		// compress takes wait, backup and then a progress monitor.
		EOperation op = addEOperation(lzosPartitionedDataSetEClass, null, "compress"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "wait"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "backup"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(),
				"monitor"); //$NON-NLS-1$

		op = addEOperation(lzosPartitionedDataSetEClass, null, "allocate"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(),
				"monitor"); //$NON-NLS-1$

		op = addEOperation(lzosPartitionedDataSetEClass, null, "recall"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "wait"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(),
				"monitor"); //$NON-NLS-1$

		// Migrate is declared with no parameters, unlike allocate and recall, which take a
		// monitor.
		addEOperation(lzosPartitionedDataSetEClass, null, "migrate"); //$NON-NLS-1$

		initEClass(lzosSequentialDataSetEClass, LZOSSequentialDataSet.class,
				"LZOSSequentialDataSet", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);

		// The sequential data set declares allocate, recall and migrate with the same signatures
		// as the partitioned data set, but not compress.
		op = addEOperation(lzosSequentialDataSetEClass, null, "allocate"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(),
				"monitor"); //$NON-NLS-1$

		op = addEOperation(lzosSequentialDataSetEClass, null, "recall"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "wait"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(),
				"monitor"); //$NON-NLS-1$

		addEOperation(lzosSequentialDataSetEClass, null, "migrate"); //$NON-NLS-1$

		// LZOSResource is abstract and an interface, so it serves only as a supertype for the file
		// and partitioned data set classes.
		initEClass(lzosResourceEClass, LZOSResource.class, "LZOSResource", //$NON-NLS-1$
				IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Project is required, with bounds 1 and 1, and is not a containment; its opposite is
		// null, so it is not kept in step with the project's children list automatically, and
		// proxies are resolved when it is read.
		initEReference(getLZOSResource_Project(), this.getLZOSProject(), null,
				"project", null, 1, 1, LZOSResource.class, !IS_TRANSIENT, //$NON-NLS-1$
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Both project operations take the target LZOSProject as their only parameter and return
		// nothing.
		op = addEOperation(lzosResourceEClass, null, "addToOtherProject"); //$NON-NLS-1$
		addEParameter(op, this.getLZOSProject(), "project"); //$NON-NLS-1$

		op = addEOperation(lzosResourceEClass, null, "moveToOtherProject"); //$NON-NLS-1$
		addEParameter(op, this.getLZOSProject(), "project"); //$NON-NLS-1$

		initEClass(lzosProjectEClass, LZOSProject.class, "LZOSProject", //$NON-NLS-1$
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Children contains LZOSResource values with no upper bound, so every resource in the list
		// is owned by the project; removing it from the list detaches it from the project's
		// containment tree.
		initEReference(getLZOSProject_Children(), this.getLZOSResource(), null,
				"children", null, 0, -1, LZOSProject.class, !IS_TRANSIENT, //$NON-NLS-1$
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Build and rebuild are declared void with no parameters.
		addEOperation(lzosProjectEClass, null, "build"); //$NON-NLS-1$

		addEOperation(lzosProjectEClass, null, "rebuild"); //$NON-NLS-1$

		// The four project and subproject state classes are concrete, and their only behaviour
		// comes from the logical-package state supertypes added above.
		initEClass(lzosProjectOnlineStateEClass, LZOSProjectOnlineState.class,
				"LZOSProjectOnlineState", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(lzosProjectOfflineStateEClass, LZOSProjectOfflineState.class,
				"LZOSProjectOfflineState", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(lzosSubProjectOnlineStateEClass, LZOSSubProjectOnlineState.class,
				"LZOSSubProjectOnlineState", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(lzosSubProjectOfflineStateEClass, LZOSSubProjectOfflineState.class,
				"LZOSSubProjectOfflineState", !IS_ABSTRACT, !IS_INTERFACE, //$NON-NLS-1$
				IS_GENERATED_INSTANCE_CLASS);
		
		// Create resource
		createResource("http:///com/ibm/ftt/projects/zos/zoslogical.ecore"); //$NON-NLS-1$
	}

	/**
	 * Null until createPackageContents has assigned it id 17.
	 */
	@Override
	public EClass getLZOSSubProjectOnlineState() {
		return lzosSubProjectOnlineStateEClass;
	}

	/**
	 * Null until createPackageContents has assigned it id 18.
	 */
	@Override
	public EClass getLZOSSubProjectOfflineState() {
		return lzosSubProjectOfflineStateEClass;
	}

}
