/*
 * Holds the metamodel of the mapping model: the five classes, their features and operations, and
 * the BidiOptions data type, built once per runtime and registered under the package's namespace
 * URI. init is the entry point. It creates the contents of this package and of the filesystem
 * package, initializes both, then freezes this one. Creation only allocates classifiers and
 * features by numeric ID, while initialization names them and sets types, bounds, supertypes and
 * operation signatures. Every accessor that reads a feature by list index therefore depends on the
 * order used in createPackageContents, and the same IDs drive the switches in MappingFactoryImpl.
 */
package com.ibm.ftt.resources.zos.mapping.impl;

import com.ibm.etools.wdz.bidi.BidiOptions;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.impl.FilesystemPackageImpl;
import com.ibm.ftt.resources.zos.mapping.DataSetNameMatcher;
import com.ibm.ftt.resources.zos.mapping.MVSFileMapping;
import com.ibm.ftt.resources.zos.mapping.MVSFileMappingRoot;
import com.ibm.ftt.resources.zos.mapping.MappingFactory;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.MemberNameMatcher;
import com.ibm.ftt.resources.zos.mapping.PatternMatcher;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class MappingPackageImpl extends EPackageImpl implements
		MappingPackage {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme Vendor, 5724-T07, Copyright Acme Vendor 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Vendor."; //$NON-NLS-1$

	/**
	 * The classifier fields stay null until createPackageContents runs. The getters below return
	 * them as they are, so they yield null if called before that.
	 */
	private EClass mappingEClass = null;

	private EClass patternMatcherEClass = null;

	private EClass dataSetNameMatcherEClass = null;

	private EClass memberNameMatcherEClass = null;

	private EClass mappingRootEClass = null;

	private EDataType bidiOptionsEDataType = null;

	/**
	 * Private so that instances come only through init. The superclass receives the namespace URI
	 * and the factory that will create this package's objects.
	 */
	private MappingPackageImpl() {
		super("http:///com/ibm/ftt/resources/zos/mapping.ecore", MappingFactory.eINSTANCE);
	}

	/**
	 * Static, so it guards the whole runtime rather than one instance. After the first init, later
	 * calls just look the package up in the registry.
	 */
	private static boolean isInited = false;

	public static MappingPackage init() {
		if (isInited) {
			return (MappingPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/mapping.ecore");
		}

		// Reuses a package already registered under the URI if it is this implementation;
		// otherwise it constructs a new one.
		MappingPackageImpl theMappingPackage = (MappingPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/mapping.ecore") instanceof MappingPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/mapping.ecore") : new MappingPackageImpl());

		// Set before the filesystem package is touched, so a nested call to init during the steps
		// below returns early instead of building a second instance.
		isInited = true;

		// Same lookup for the filesystem package: a registered implementation is reused, otherwise
		// its eINSTANCE singleton is taken.
		FilesystemPackageImpl theFilesystemPackage = (FilesystemPackageImpl) (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/filesystem.ecore") instanceof FilesystemPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/filesystem.ecore") : FilesystemPackage.eINSTANCE);

		// Every create step runs before any initialize step, because initialization refers to
		// classifiers that must already exist. The isCreated and isInitialized guards make these
		// calls harmless if a package has already run them.
		theMappingPackage.createPackageContents();
		theFilesystemPackage.createPackageContents();
		theMappingPackage.initializePackageContents();
		theFilesystemPackage.initializePackageContents();
		// Freezing marks the metamodel as finished, so it comes last, after both packages are
		// initialized.
		theMappingPackage.freeze();

		return theMappingPackage;
	}

	public EClass getMapping() {
		return mappingEClass;
	}

	/**
	 * Feature getters index into the class's feature list in creation order. Index 0 here is the
	 * first attribute created for mappingEClass, and index 6 in getMapping_Mapping is the one
	 * reference created among the attributes. Reordering createPackageContents would break these
	 * lookups.
	 */
	public EAttribute getMapping_Name() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getMapping_Ext() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMapping_Transfer() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMapping_HostCp() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getMapping_LocalCp() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getMapping_NotSymbol() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(5);
	}

	public EReference getMapping_Mapping() {
		return (EReference)mappingEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getMapping_BidiOptions() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(7);
	}

	public EAttribute getMapping_Lang() {
		return (EAttribute)mappingEClass.getEStructuralFeatures().get(8);
	}

	public EClass getPatternMatcher() {
		return patternMatcherEClass;
	}

	public EClass getDataSetNameMatcher() {
		return dataSetNameMatcherEClass;
	}

	public EClass getMemberNameMatcher() {
		return memberNameMatcherEClass;
	}

	public EClass getMappingRoot() {
		return mappingRootEClass;
	}

	/**
	 * Same scheme for the root class: attributes at 0 to 3, the two references at 4 and 5, and
	 * BidiOptions at 6.
	 */
	public EAttribute getMappingRoot_DefaultHostCp() {
		return (EAttribute)mappingRootEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getMappingRoot_DefaultLocalCp() {
		return (EAttribute)mappingRootEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getMappingRoot_Hlq() {
		return (EAttribute)mappingRootEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getMappingRoot_NotSymbol() {
		return (EAttribute)mappingRootEClass.getEStructuralFeatures().get(3);
	}

	public EReference getMappingRoot_MappingList() {
		return (EReference)mappingRootEClass.getEStructuralFeatures().get(4);
	}

	public EReference getMappingRoot_DefaultMapping() {
		return (EReference)mappingRootEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getMappingRoot_BidiOptions() {
		return (EAttribute)mappingRootEClass.getEStructuralFeatures().get(6);
	}

	public EDataType getBidiOptions() {
		return bidiOptionsEDataType;
	}

	/**
	 * Casts the factory passed in the constructor back to the mapping factory type.
	 */
	public MappingFactory getMappingFactory() {
		return (MappingFactory)getEFactoryInstance();
	}

	private boolean isCreated = false;

	/**
	 * Guarded so that repeated calls, such as from this package's init and another package's init,
	 * allocate the contents only once.
	 */
	public void createPackageContents() {
		if (isCreated) {
			return;
		}
		isCreated = true;

		// Class IDs 0 to 4 and data type ID 5 must match the switch cases in
		// MappingFactoryImpl.create, createFromString and convertToString.
		mappingEClass = createEClass(0);
		createEAttribute(mappingEClass, 0);
		createEAttribute(mappingEClass, 1);
		createEAttribute(mappingEClass, 2);
		createEAttribute(mappingEClass, 3);
		createEAttribute(mappingEClass, 4);
		createEAttribute(mappingEClass, 5);
		// Created between attributes 5 and 7, so the nested-mapping reference sits at feature
		// index 6.
		createEReference(mappingEClass, 6);
		createEAttribute(mappingEClass, 7);
		createEAttribute(mappingEClass, 8);

		// The three matcher classes get no features of their own. They carry the matches operation
		// and the type hierarchy set up during initialization.
		patternMatcherEClass = createEClass(1);

		dataSetNameMatcherEClass = createEClass(2);

		memberNameMatcherEClass = createEClass(3);

		mappingRootEClass = createEClass(4);
		createEAttribute(mappingRootEClass, 0);
		createEAttribute(mappingRootEClass, 1);
		createEAttribute(mappingRootEClass, 2);
		createEAttribute(mappingRootEClass, 3);
		createEReference(mappingRootEClass, 4);
		createEReference(mappingRootEClass, 5);
		createEAttribute(mappingRootEClass, 6);

		bidiOptionsEDataType = createEDataType(5);
	}

	private boolean isInitialized = false;

	/**
	 * Requires createPackageContents to have run, since each init call below fills in a classifier
	 * or feature that it allocated.
	 */
	public void initializePackageContents() {
		if (isInitialized) {
			return;
		}
		isInitialized = true;

		setName("mapping");
		setNsPrefix("com.ibm.ftt.resources.zos.mapping");
		setNsURI("http:///com/ibm/ftt/resources/zos/mapping.ecore");

		// Both concrete matchers inherit the matches operation declared on PatternMatcher.
		dataSetNameMatcherEClass.getESuperTypes().add(getPatternMatcher());
		memberNameMatcherEClass.getESuperTypes().add(getPatternMatcher());

		initEClass(mappingEClass, MVSFileMapping.class, "Mapping", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Mapping attributes are optional single strings with bounds 0..1, except BidiOptions and
		// lang, which have lower bound 1.
		initEAttribute(getMapping_Name(), ecorePackage.getEString(), "name", null, 0, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_Ext(), ecorePackage.getEString(), "ext", null, 0, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_Transfer(), ecorePackage.getEString(), "transfer", null, 0, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_HostCp(), ecorePackage.getEString(), "hostCp", null, 0, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_LocalCp(), ecorePackage.getEString(), "localCp", null, 0, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_NotSymbol(), ecorePackage.getEString(), "notSymbol", null, 0, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Upper bound -1 means unbounded. As a composite reference of type Mapping, it lets each
		// mapping own nested child mappings.
		initEReference(getMapping_Mapping(), getMapping(), null, "Mapping", null, 0, -1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_BidiOptions(), this.getBidiOptions(), "BidiOptions", null, 1, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMapping_Lang(), ecorePackage.getEString(), "lang", null, 1, 1, MVSFileMapping.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Operations are declared here only as signatures. Their behaviour lives in the
		// implementation classes.
		EOperation op = addEOperation(mappingEClass, ecorePackage.getEBoolean(), "isComplete");

		op = addEOperation(mappingEClass, null, "merge");
		addEParameter(op, getMapping(), "mapping");

		initEClass(patternMatcherEClass, PatternMatcher.class, "PatternMatcher", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		op = addEOperation(patternMatcherEClass, ecorePackage.getEBoolean(), "matches");
		addEParameter(op, ecorePackage.getEString(), "pattern");
		addEParameter(op, ecorePackage.getEString(), "input");

		initEClass(dataSetNameMatcherEClass, DataSetNameMatcher.class, "DataSetNameMatcher", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(memberNameMatcherEClass, MemberNameMatcher.class, "MemberNameMatcher", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(mappingRootEClass, MVSFileMappingRoot.class, "MappingRoot", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMappingRoot_DefaultHostCp(), ecorePackage.getEString(), "defaultHostCp", null, 0, 1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMappingRoot_DefaultLocalCp(), ecorePackage.getEString(), "defaultLocalCp", null, 0, 1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMappingRoot_Hlq(), ecorePackage.getEString(), "hlq", null, 0, 1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMappingRoot_NotSymbol(), ecorePackage.getEString(), "notSymbol", null, 0, 1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The root owns its list of top-level mappings. defaultMapping, by contrast, is a
		// required, non-containing reference that resolves proxies, so it points at a mapping
		// stored elsewhere rather than owning it.
		initEReference(getMappingRoot_MappingList(), getMapping(), null, "mappingList", null, 0, -1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMappingRoot_DefaultMapping(), getMapping(), null, "defaultMapping", null, 1, 1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMappingRoot_BidiOptions(), this.getBidiOptions(), "BidiOptions", null, 1, 1, MVSFileMappingRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(mappingRootEClass, this.getMapping(), "scanMapping");
		addEParameter(op, ecorePackage.getEString(), "dataSetName");
		addEParameter(op, ecorePackage.getEString(), "memberName");

		// locate, add, remove and indexOf are each declared in several overloads, told apart by
		// their parameter lists. The forms that take a parent mapping work on nested mappings.
		op = addEOperation(mappingRootEClass, this.getMapping(), "locate");
		addEParameter(op, ecorePackage.getEString(), "dataSetName");
		addEParameter(op, ecorePackage.getEString(), "memberName");

		op = addEOperation(mappingRootEClass, this.getMapping(), "locate");
		addEParameter(op, ecorePackage.getEString(), "dataSetName");

		op = addEOperation(mappingRootEClass, this.getMapping(), "locate");
		addEParameter(op, this.getMapping(), "parent");
		addEParameter(op, ecorePackage.getEString(), "memberName");

		op = addEOperation(mappingRootEClass, null, "add");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, null, "add");
		addEParameter(op, ecorePackage.getEInt(), "index");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, null, "remove");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, ecorePackage.getEInt(), "indexOf");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, null, "add");
		addEParameter(op, this.getMapping(), "parent");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, null, "add");
		addEParameter(op, this.getMapping(), "parent");
		addEParameter(op, ecorePackage.getEInt(), "index");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, null, "remove");
		addEParameter(op, this.getMapping(), "parent");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, ecorePackage.getEInt(), "indexOf");
		addEParameter(op, this.getMapping(), "parent");
		addEParameter(op, this.getMapping(), "mapping");

		op = addEOperation(mappingRootEClass, null, "addDefaultMappings");
		addEParameter(op, ecorePackage.getEString(), "sinceVersion");

		// BidiOptions is a serializable data type backed by an existing class rather than a
		// generated one. Its text form therefore goes through the factory's string conversion
		// methods.
		initEDataType(bidiOptionsEDataType, BidiOptions.class, "BidiOptions", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Attaches the package to a resource under its namespace URI, so references to its
		// classifiers can be resolved.
		createResource("http:///com/ibm/ftt/resources/zos/mapping.ecore");
	}

} //MappingPackageImpl
