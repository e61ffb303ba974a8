/*
 * Defines the eclipsephysical Ecore package at run time: init() obtains one package object, makes
 * sure the packages it depends on are registered, then builds its classes in two passes and
 * freezes it. createPackageContents makes the five EClasses and their attributes;
 * initializePackageContents then names the package, attaches supertypes from the physical package
 * and types each referent attribute with a datatype from the zresource package. The getters return
 * objects made by the first pass, so they yield null before it runs. Boolean flags stop init and
 * both passes from running twice.
 */
package com.ibm.ftt.resources.eclipse.eclipsephysical.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.eclipse.eclipsefactory.impl.EclipsefactoryPackageImpl;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalFactory;
import com.ibm.ftt.resources.eclipse.eclipsephysical.EclipsephysicalPackage;
import com.ibm.ftt.resources.eclipse.eclipsephysical.File;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Folder;
import com.ibm.ftt.resources.eclipse.eclipsephysical.Project;
import com.ibm.ftt.resources.eclipse.eclipsephysical.WorkspaceRoot;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class EclipsephysicalPackageImpl extends EPackageImpl implements EclipsephysicalPackage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor Inc. All rights reserved.";
	/**
	 *  This class is not public to discourage its use other than
	 *  through the singleton accessor, <code>init()</code>.
	 */
	private EclipsephysicalPackageImpl() {
		// Passes the namespace URI that init() and initializePackageContents also use for registry
		// lookups, plus the factory singleton that getEclipsephysicalFactory later casts back.
		super("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore", EclipsephysicalFactory.eINSTANCE);	
	}
	/** Whether init() has already run. */
	private static boolean isInited = false;
	public static EclipsephysicalPackage init() {
		// Once the flag is set, later calls skip all building and return whatever the global
		// registry holds under the namespace URI.
		if (isInited) return (EclipsephysicalPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore");
		EclipsephysicalPackageImpl theEclipsephysicalPackage = (EclipsephysicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore") instanceof EclipsephysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore") : new EclipsephysicalPackageImpl());
		// The flag is set before the dependent packages are initialised, so a nested call to
		// init() from them takes the early-return branch instead of starting a second build.
		isInited = true;
		// These run first because initializePackageContents fetches the physical and zresource
		// packages from the registry by URI and casts them; a package not yet registered would
		// come back as null and the supertype lookups would fail.
		ZresourcePackageImpl.init();
		PhysicalPackageImpl.init();
		FactoryPackageImpl.init();
		// The eclipsefactory package is built in step with this one: both create passes run before
		// either initialize pass, so each can refer to the other's classes during initialisation.
		EclipsefactoryPackageImpl theEclipsefactoryPackage = (EclipsefactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsefactory.ecore") instanceof EclipsefactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/eclipse/eclipsefactory.ecore") : EclipsefactoryPackageImpl.eINSTANCE);		theEclipsephysicalPackage.createPackageContents();
		theEclipsefactoryPackage.createPackageContents();
		theEclipsephysicalPackage.initializePackageContents();theEclipsefactoryPackage.initializePackageContents();
		// Only this package is frozen here, marking its contents as complete.
		theEclipsephysicalPackage.freeze();
		return theEclipsephysicalPackage;
	}
	/**
	 * Filled by createPackageContents; null before it runs, and the getters return that null.
	 */
	private EClass projectEClass = null;
	private EClass folderEClass = null;
	private EClass fileEClass = null;
	private EClass workspaceRootEClass = null;
	private EClass localSystemEClass = null;

	public EClass getProject() {
		return projectEClass;
	}

	public EAttribute getProject_Referent() {
		// Index 0 holds because createPackageContents gives each of these classes exactly one
		// attribute; adding an attribute ahead of it would shift the index.
		return (EAttribute)projectEClass.getEStructuralFeatures().get(0);
	}

	public EClass getFolder() {
		return folderEClass;
	}

	public EAttribute getFolder_Referent() {
		return (EAttribute)folderEClass.getEStructuralFeatures().get(0);
	}

	public EClass getFile() {
		return fileEClass;
	}

	public EAttribute getFile_Referent() {
		return (EAttribute)fileEClass.getEStructuralFeatures().get(0);
	}

	public EClass getWorkspaceRoot() {
		return workspaceRootEClass;
	}

	public EAttribute getWorkspaceRoot_Referent() {
		return (EAttribute)workspaceRootEClass.getEStructuralFeatures().get(0);
	}

	public EClass getLocalSystem() {
		return localSystemEClass;
	}

	public EclipsephysicalFactory getEclipsephysicalFactory() {
		return (EclipsephysicalFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;
	/**
	 * The numbers passed to createEClass are classifier IDs 0 to 4 in declaration order; every
	 * class except LocalSystem gets one attribute, which becomes its feature at index 0.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;
		projectEClass = createEClass(0);
		createEAttribute(projectEClass, 1);
		folderEClass = createEClass(1);
		createEAttribute(folderEClass, 1);
		fileEClass = createEClass(2);
		createEAttribute(fileEClass, 4);
		workspaceRootEClass = createEClass(3);
		createEAttribute(workspaceRootEClass, 2);
		localSystemEClass = createEClass(4);
	}

	private boolean isInitialized = false;
	public void initializePackageContents() {
		// Needs createPackageContents to have run first, since every call below uses the EClass
		// fields and referent getters it fills.
		if (isInitialized) return;
		isInitialized = true;
		setName("eclipsephysical");
		setNsPrefix("com.ibm.ftt.resources.eclipse.eclipsephysical");
		setNsURI("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore");
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore");
		// Project and Folder share the container supertype, File takes the file supertype and
		// WorkspaceRoot the root supertype; LocalSystem gets none here.
		projectEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalContainer());
		folderEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalContainer());
		fileEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalFile());
		workspaceRootEClass.getESuperTypes().add(thePhysicalPackage.getIResourceRoot());
		initEClass(projectEClass, Project.class, "Project", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Each referent is a required single value (bounds 1 to 1) with no default, stored,
		// changeable, unique and ordered; only its datatype, taken from the zresource package,
		// differs between the four classes.
		initEAttribute(getProject_Referent(), theZresourcePackage.getIProjectDatatype(), "referent", null, 1, 1, Project.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(folderEClass, Folder.class, "Folder", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFolder_Referent(), theZresourcePackage.getIFolderDatatype(), "referent", null, 1, 1, Folder.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(fileEClass, File.class, "File", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFile_Referent(), theZresourcePackage.getIFileDatatype(), "referent", null, 1, 1, File.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEClass(workspaceRootEClass, WorkspaceRoot.class, "WorkspaceRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getWorkspaceRoot_Referent(), theZresourcePackage.getIWorkspaceRoot(), "referent", null, 1, 1, WorkspaceRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Create resource
		createResource("http:///com/ibm/ftt/resources/eclipse/eclipsephysical.ecore");
	}

}
