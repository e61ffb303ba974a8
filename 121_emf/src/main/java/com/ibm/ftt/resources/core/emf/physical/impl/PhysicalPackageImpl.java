/*
 * Builds the Ecore metamodel for the physical resource layer (files, containers, resource roots,
 * OS images, copy and property managers, resource attributes and a content-type enum) and hands it
 * out as one shared package object. Callers obtain it through init(), which reuses a registered
 * instance or makes a new one, then drives the factory and zresource packages through the same two
 * passes. The order matters: createPackageContents makes the empty classifiers and their features,
 * and initializePackageContents then fills them in, looking up features by position and taking
 * data types from the zresource package. The getters return the stored classifiers, or features by
 * their position in each class's own feature list, so they give useful results only after both
 * passes have run.
 */
package com.ibm.ftt.resources.core.emf.physical.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.emf.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.core.physical.IContainer;
import com.ibm.ftt.resources.core.physical.ICopyManager;
import com.ibm.ftt.resources.core.physical.ICopyManagerRegistry;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.IPropertyManager;
import com.ibm.ftt.resources.core.physical.IResourceRoot;
import com.ibm.ftt.resources.core.physical.IResourceRootIdentifier;
import com.ibm.ftt.resources.core.physical.IResourceRootRegistry;
import com.ibm.ftt.resources.core.physical.IZContentType;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Holds one classifier field per modelled type; every field stays null until createPackageContents
 * assigns it, and the getters below return those fields directly.
 */
public class PhysicalPackageImpl extends EPackageImpl implements PhysicalPackage {
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Its single own feature, the attributes reference at position 0, is inherited by
	 * IPhysicalFile, IPhysicalContainer and IResourceRoot, which is why their own feature IDs
	 * start at 1.
	 */
	private EClass iPhysicalResourceEClass = null;

	private EClass iContainerEClass = null;

	/**
	 * Has three own attributes at local positions 0 to 2 (size, nameWithoutExtension,
	 * fileExtension), although they are created with feature IDs 1 to 3.
	 */
	private EClass iPhysicalFileEClass = null;

	private EClass iPropertyManagerEClass = null;

	private EClass iCopyManagerEClass = null;

	private EClass iCopyManagerRegistryEClass = null;

	private EClass iPhysicalContainerEClass = null;

	private EClass iResourceRootEClass = null;

	private EClass copyManagerEClass = null;

	private EClass copyManagerRegistryEClass = null;

	private EClass resourceRootRegistryEClass = null;

	private EClass iResourceRootIdentifierEClass = null;

	private EClass iResourceRootRegistryEClass = null;

	/**
	 * Has no supertypes and eight own features: two references at positions 0 and 1, then six
	 * attributes at positions 2 to 7.
	 */
	private EClass iosImageEClass = null;

	private EClass systemEClass = null;

	/**
	 * Has seven own attributes and is a concrete class, unlike the interface-style classifiers
	 * above it.
	 */
	private EClass resourceAttributesEClass = null;

	/**
	 * Classifier ID 16, the last one created; it receives 18 literals in
	 * initializePackageContents.
	 */
	private EEnum izContentTypeEEnum = null;

	/**
	 * Private so that init() is the only way to build an instance; the namespace URI given here
	 * must equal the literal used for registry lookups in init() and for setNsURI, or those
	 * lookups would not find this package.
	 */
	private PhysicalPackageImpl() {
		super("http:///com/ibm/ftt/resources/core/physical.ecore", PhysicalFactory.eINSTANCE); //$NON-NLS-1$
	}

	/**
	 * Static guard for init(). It is set before the dependent packages are fetched, so a call back
	 * into init() during that step takes the early-return path instead of building a second
	 * instance.
	 */
	private static boolean isInited = false;

	/**
	 * After the first call, this returns whatever the global registry holds for the physical URI,
	 * not the local instance.
	 */
	public static PhysicalPackage init() {
		if (isInited) return (PhysicalPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

		// Prefers an instance already registered under the URI, provided it has this
		// implementation type; otherwise it constructs a fresh one.
		PhysicalPackageImpl thePhysicalPackage = (EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") instanceof PhysicalPackageImpl ? (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") : new PhysicalPackageImpl()); //$NON-NLS-1$ //$NON-NLS-2$

		isInited = true;

		// Same pattern for the factory package: it uses the registered instance when it is a
		// FactoryPackageImpl, and otherwise falls back to FactoryPackageImpl.eINSTANCE.
		FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") instanceof FactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") : FactoryPackageImpl.eINSTANCE); //$NON-NLS-1$ //$NON-NLS-2$

		// Same pattern for the zresource package, whose data types supply supertypes, parameter
		// types and attribute types here.
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") instanceof ZresourcePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") : ZresourcePackageImpl.eINSTANCE); //$NON-NLS-1$ //$NON-NLS-2$

		// Create package meta-data objects
		thePhysicalPackage.createPackageContents();
		// All three packages finish creating their classifiers before any is initialized, because
		// initializePackageContents wires references across packages (for example supertypes taken
		// from zresource) and needs those classifiers to exist already.
		theFactoryPackage.createPackageContents();
		theZresourcePackage.createPackageContents();

		// Initialize created meta-data
		thePhysicalPackage.initializePackageContents();
		// Each package's isInitialized flag turns a repeat call into a no-op, so a package that
		// another init path has already initialized is not filled in twice.
		theFactoryPackage.initializePackageContents();
		theZresourcePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		thePhysicalPackage.freeze();

		// Only the physical package is frozen here; the factory and zresource packages are left as
		// they are.
		return thePhysicalPackage;
	}

	/**
	 * Returns null if createPackageContents has not run yet.
	 */
	public EClass getIPhysicalResource() {
		return iPhysicalResourceEClass;
	}

	/**
	 * Position 0 in the class's own feature list (getEStructuralFeatures excludes inherited
	 * features), matching the single createEReference call for this class.
	 */
	public EReference getIPhysicalResource_Attributes() {
		return (EReference)iPhysicalResourceEClass.getEStructuralFeatures().get(0);
	}

	public EClass getIContainer() {
		return iContainerEClass;
	}

	public EClass getIPhysicalFile() {
		return iPhysicalFileEClass;
	}

	/**
	 * Local position 0, although it was created with feature ID 1: the inherited attributes
	 * reference occupies ID 0, so the own position equals the ID minus 1.
	 */
	public EAttribute getIPhysicalFile_Size() {
		return (EAttribute)iPhysicalFileEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getIPhysicalFile_NameWithoutExtension() {
		return (EAttribute)iPhysicalFileEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIPhysicalFile_FileExtension() {
		return (EAttribute)iPhysicalFileEClass.getEStructuralFeatures().get(2);
	}

	public EClass getIPropertyManager() {
		return iPropertyManagerEClass;
	}

	public EClass getICopyManager() {
		return iCopyManagerEClass;
	}

	public EClass getICopyManagerRegistry() {
		return iCopyManagerRegistryEClass;
	}

	public EClass getIPhysicalContainer() {
		return iPhysicalContainerEClass;
	}

	public EClass getIResourceRoot() {
		return iResourceRootEClass;
	}

	/**
	 * Local position 0, feature ID 1. IResourceRoot inherits from IPhysicalContainer, whose only
	 * inherited feature is the attributes reference at ID 0.
	 */
	public EReference getIResourceRoot_System() {
		return (EReference)iResourceRootEClass.getEStructuralFeatures().get(0);
	}

	public EClass getCopyManager() {
		return copyManagerEClass;
	}

	public EClass getCopyManagerRegistry() {
		return copyManagerRegistryEClass;
	}

	public EClass getResourceRootRegistry() {
		return resourceRootRegistryEClass;
	}

	public EClass getIResourceRootIdentifier() {
		return iResourceRootIdentifierEClass;
	}

	public EClass getIResourceRootRegistry() {
		return iResourceRootRegistryEClass;
	}

	public EClass getIOSImage() {
		return iosImageEClass;
	}

	/**
	 * The IOSImage positions follow creation order: 0 is System, 1 is root, and 2 to 7 are name,
	 * subSystemClassName, systemImplementation, ipAddress, mask and hashCode. Reordering the
	 * create calls would silently change what each getter returns.
	 */
	public EReference getIOSImage_System() {
		return (EReference)iosImageEClass.getEStructuralFeatures().get(0);
	}

	public EReference getIOSImage_Root() {
		return (EReference)iosImageEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getIOSImage_Name() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getIOSImage_SubSystemClassName() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getIOSImage_SystemImplementation() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getIOSImage_IpAddress() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getIOSImage_Mask() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(6);
	}

	public EAttribute getIOSImage_HashCode() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(7);
	}

	public EClass getSystem() {
		return systemEClass;
	}

	/**
	 * The System class's own reference list holds only the IOSImage reference, which is the
	 * opposite end of IOSImage.System.
	 */
	public EReference getSystem_IOSImage() {
		return (EReference)systemEClass.getEStructuralFeatures().get(0);
	}

	public EClass getResourceAttributes() {
		return resourceAttributesEClass;
	}

	/**
	 * ResourceAttributes positions 0 to 6 are hostCodePage, readable, writeable, localCodePage,
	 * binary, creationDate and lastModifiedDate, in the order of the createEAttribute calls.
	 */
	public EAttribute getResourceAttributes_HostCodePage() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(0);
	}

	public EAttribute getResourceAttributes_Readable() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(1);
	}

	public EAttribute getResourceAttributes_Writeable() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(2);
	}

	public EAttribute getResourceAttributes_LocalCodePage() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(3);
	}

	public EAttribute getResourceAttributes_Binary() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(4);
	}

	public EAttribute getResourceAttributes_CreationDate() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(5);
	}

	public EAttribute getResourceAttributes_LastModifiedDate() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(6);
	}

	public EEnum getIZContentType() {
		return izContentTypeEEnum;
	}

	/**
	 * Casts the factory given to the constructor, PhysicalFactory.eINSTANCE.
	 */
	public PhysicalFactory getPhysicalFactory() {
		return (PhysicalFactory)getEFactoryInstance();
	}

	/**
	 * Makes createPackageContents run its body at most once per instance.
	 */
	private boolean isCreated = false;

	/**
	 * Creates classifiers with IDs 0 to 16 in a fixed order and gives each its own features. The
	 * number passed to createEReference or createEAttribute is the feature ID, which counts
	 * inherited features first, while the getters use the local position.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// The attributes reference gets ID 0 because IPhysicalResource declares no features before
		// it.
		iPhysicalResourceEClass = createEClass(0);
		createEReference(iPhysicalResourceEClass, 0);

		// IContainer declares no features of its own; it contributes only operations.
		iContainerEClass = createEClass(1);

		// feature ids continue after the inherited "attributes" reference
		iPhysicalFileEClass = createEClass(2);
		// IDs 1 to 3 correspond to local positions 0 to 2, which getIPhysicalFile_Size,
		// getIPhysicalFile_NameWithoutExtension and getIPhysicalFile_FileExtension read.
		createEAttribute(iPhysicalFileEClass, 1);
		createEAttribute(iPhysicalFileEClass, 2);
		createEAttribute(iPhysicalFileEClass, 3);

		iPropertyManagerEClass = createEClass(3);

		iCopyManagerEClass = createEClass(4);

		iCopyManagerRegistryEClass = createEClass(5);

		iPhysicalContainerEClass = createEClass(6);

		iResourceRootEClass = createEClass(7);
		// ID 1 for the same reason as in IPhysicalFile: ID 0 is the inherited attributes
		// reference.
		createEReference(iResourceRootEClass, 1);

		copyManagerEClass = createEClass(8);

		copyManagerRegistryEClass = createEClass(9);

		resourceRootRegistryEClass = createEClass(10);

		iResourceRootIdentifierEClass = createEClass(11);

		iResourceRootRegistryEClass = createEClass(12);

		iosImageEClass = createEClass(13);
		// IOSImage has no supertypes, so its feature IDs start at 0 and equal the local positions.
		createEReference(iosImageEClass, 0);
		createEReference(iosImageEClass, 1);
		createEAttribute(iosImageEClass, 2);
		createEAttribute(iosImageEClass, 3);
		createEAttribute(iosImageEClass, 4);
		createEAttribute(iosImageEClass, 5);
		createEAttribute(iosImageEClass, 6);
		createEAttribute(iosImageEClass, 7);

		systemEClass = createEClass(14);
		// System's only supertype, IContainer, has no features, so this reference takes ID 0.
		createEReference(systemEClass, 0);

		resourceAttributesEClass = createEClass(15);
		// ResourceAttributes has no supertypes, so IDs 0 to 6 match local positions 0 to 6.
		createEAttribute(resourceAttributesEClass, 0);
		createEAttribute(resourceAttributesEClass, 1);
		createEAttribute(resourceAttributesEClass, 2);
		createEAttribute(resourceAttributesEClass, 3);
		createEAttribute(resourceAttributesEClass, 4);
		createEAttribute(resourceAttributesEClass, 5);
		createEAttribute(resourceAttributesEClass, 6);

		// The enum takes the next classifier ID after the sixteen classes (0 to 15).
		izContentTypeEEnum = createEEnum(16);
	}

	/**
	 * Makes initializePackageContents run its body at most once per instance.
	 */
	private boolean isInitialized = false;

	/**
	 * Reads the classifier fields and the feature lists built by createPackageContents, so that
	 * method must run first; otherwise the field dereferences below fail with
	 * NullPointerException.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("physical"); //$NON-NLS-1$
		// The nsURI set here matches the constructor argument and the init() lookups.
		setNsPrefix("com.ibm.ftt.resources.core.physical"); //$NON-NLS-1$
		setNsURI("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

		// Obtain other dependent packages
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore"); //$NON-NLS-1$

		// Add supertypes to classes

		iPhysicalResourceEClass.getESuperTypes().add(theZresourcePackage.getIAdaptableDatatype());
		// The zresource package is read from the global registry rather than passed in, so it must
		// already be registered under that URI. IPhysicalResource and IContainer both extend the
		// IAdaptable data type from that package.
		iContainerEClass.getESuperTypes().add(theZresourcePackage.getIAdaptableDatatype());
		// IPhysicalFile inherits the attributes reference from IPhysicalResource, which accounts
		// for the offset of 1 in its feature IDs.
		iPhysicalFileEClass.getESuperTypes().add(this.getIPhysicalResource());
		// IPhysicalContainer lists IContainer before IPhysicalResource. Because IContainer has no
		// features, the inherited attributes reference still takes ID 0 in IPhysicalContainer and
		// IResourceRoot.
		iPhysicalContainerEClass.getESuperTypes().add(this.getIContainer());
		iPhysicalContainerEClass.getESuperTypes().add(this.getIPhysicalResource());
		iResourceRootEClass.getESuperTypes().add(this.getIPhysicalContainer());
		// The three concrete classes each implement one interface-style classifier: CopyManager
		// implements ICopyManager, CopyManagerRegistry implements ICopyManagerRegistry and
		// ResourceRootRegistry implements IResourceRootRegistry.
		copyManagerEClass.getESuperTypes().add(this.getICopyManager());
		copyManagerRegistryEClass.getESuperTypes().add(this.getICopyManagerRegistry());
		resourceRootRegistryEClass.getESuperTypes().add(this.getIResourceRootRegistry());
		systemEClass.getESuperTypes().add(this.getIContainer());

		// Initialize classes and features; add operations and parameters
		initEClass(iPhysicalResourceEClass, IPhysicalResource.class, "IPhysicalResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Makes attributes an optional (0..1) containment reference with no opposite and no proxy
		// resolution, so a ResourceAttributes object is owned by the resource it describes.
		initEReference(getIPhysicalResource_Attributes(), getResourceAttributes(), null, "attributes", null, 0, 1, IPhysicalResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// A null return type makes an operation void; parameters are attached to the operation
		// object in the order of the addEParameter calls.
		EOperation op = addEOperation(iPhysicalResourceEClass, null, "copy"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "destination"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "delete"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, ecorePackage.getEBoolean(), "exists"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, theZresourcePackage.getIPathDatatype(), "getFullPath"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, ecorePackage.getELong(), "getModificationStamp"); //$NON-NLS-1$

		// getParent returns an IContainer rather than an IPhysicalResource.
		addEOperation(iPhysicalResourceEClass, this.getIContainer(), "getParent"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "move"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "destination"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "refresh"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEInt(), "depth"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "touch"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, ecorePackage.getEString(), "getName"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "rename"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "name"); //$NON-NLS-1$

		// getSystem and setSystem are operations, separate from any structural feature; they take
		// and return IOSImage.
		addEOperation(iPhysicalResourceEClass, this.getIOSImage(), "getSystem"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "setSystem"); //$NON-NLS-1$
		addEParameter(op, this.getIOSImage(), "system"); //$NON-NLS-1$

		initEClass(iContainerEClass, IContainer.class, "IContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// IContainer overloads exists with a path argument; the no-argument exists belongs to
		// IPhysicalResource.
		op = addEOperation(iContainerEClass, ecorePackage.getEBoolean(), "exists"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIPathDatatype(), "path"); //$NON-NLS-1$

		// findMember is added twice, once with a path and once with a String name, giving two
		// operations of the same name.
		op = addEOperation(iContainerEClass, theZresourcePackage.getIAdaptableDatatype(), "findMember"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIPathDatatype(), "path"); //$NON-NLS-1$

		op = addEOperation(iContainerEClass, theZresourcePackage.getIAdaptableDatatype(), "findMember"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "name"); //$NON-NLS-1$

		// members returns the zresource IAdaptable array data type.
		addEOperation(iContainerEClass, theZresourcePackage.getIAdaptableArray(), "members"); //$NON-NLS-1$

		initEClass(iPhysicalFileEClass, IPhysicalFile.class, "IPhysicalFile", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// The three file attributes are optional single values with no default; size is a long.
		initEAttribute(getIPhysicalFile_Size(), ecorePackage.getELong(), "size", null, 0, 1, IPhysicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIPhysicalFile_NameWithoutExtension(), ecorePackage.getEString(), "nameWithoutExtension", null, 0, 1, IPhysicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIPhysicalFile_FileExtension(), ecorePackage.getEString(), "fileExtension", null, 0, 1, IPhysicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		op = addEOperation(iPhysicalFileEClass, null, "appendContent"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getInputStreamDatatype(), "source"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		// getContents is added with no parameters and again with a boolean force parameter.
		addEOperation(iPhysicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents"); //$NON-NLS-1$

		op = addEOperation(iPhysicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$

		op = addEOperation(iPhysicalFileEClass, null, "setContents"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getInputStreamDatatype(), "source"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iPhysicalFileEClass, null, "create"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getInputStreamDatatype(), "source"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		// The result type is the IZContentType enum defined at the end of this method.
		addEOperation(iPhysicalFileEClass, this.getIZContentType(), "getContentType"); //$NON-NLS-1$

		initEClass(iPropertyManagerEClass, IPropertyManager.class, "IPropertyManager", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// getPersistentProperty and setPersistentProperty each come in two forms, one taking a
		// QualifiedName key and one taking a String key.
		op = addEOperation(iPropertyManagerEClass, ecorePackage.getEString(), "getPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getQualifiedNameDatatype(), "key"); //$NON-NLS-1$

		op = addEOperation(iPropertyManagerEClass, ecorePackage.getEString(), "getPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "key"); //$NON-NLS-1$

		op = addEOperation(iPropertyManagerEClass, null, "setPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getQualifiedNameDatatype(), "key"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "value"); //$NON-NLS-1$

		op = addEOperation(iPropertyManagerEClass, null, "setPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "key"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "value"); //$NON-NLS-1$

		initEClass(iCopyManagerEClass, ICopyManager.class, "ICopyManager", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// The copy manager's copy and move take both ends explicitly, whereas the
		// IPhysicalResource versions take only a destination.
		op = addEOperation(iCopyManagerEClass, null, "copy"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "source"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "dest"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iCopyManagerEClass, null, "move"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "source"); //$NON-NLS-1$
		addEParameter(op, getIPhysicalResource(), "dest"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		initEClass(iCopyManagerRegistryEClass, ICopyManagerRegistry.class, "ICopyManagerRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// Managers are looked up and registered by a pair of Class values, source type then
		// destination type.
		op = addEOperation(iCopyManagerRegistryEClass, this.getICopyManager(), "getManager"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "srcType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "destType"); //$NON-NLS-1$

		op = addEOperation(iCopyManagerRegistryEClass, null, "register"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "srcType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "destType"); //$NON-NLS-1$
		addEParameter(op, this.getICopyManager(), "manager"); //$NON-NLS-1$

		// unregister is overloaded: it removes either by manager instance or by the source and
		// destination type pair.
		op = addEOperation(iCopyManagerRegistryEClass, null, "unregister"); //$NON-NLS-1$
		addEParameter(op, this.getICopyManager(), "manager"); //$NON-NLS-1$

		op = addEOperation(iCopyManagerRegistryEClass, null, "unregister"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "srcType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "destType"); //$NON-NLS-1$

		initEClass(iPhysicalContainerEClass, IPhysicalContainer.class, "IPhysicalContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// Container creation adds a boolean local flag alongside force and monitor.
		op = addEOperation(iPhysicalContainerEClass, null, "create"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "local"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		initEClass(iResourceRootEClass, IResourceRoot.class, "IResourceRoot", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Declares this reference as the opposite of IOSImage.root (defined below), making the
		// pair bidirectional. It is not containment and it resolves proxies.
		initEReference(getIResourceRoot_System(), getIOSImage(), getIOSImage_Root(), "system", null, 0, 1, IResourceRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// The concrete CopyManager and CopyManagerRegistry classes take the interface types
		// ICopyManager and ICopyManagerRegistry as their instance classes, while
		// ResourceRootRegistry takes the ResourceRootRegistry class.
		initEClass(copyManagerEClass, ICopyManager.class, "CopyManager", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(copyManagerRegistryEClass, ICopyManagerRegistry.class, "CopyManagerRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(resourceRootRegistryEClass, ResourceRootRegistry.class, "ResourceRootRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(iResourceRootIdentifierEClass, IResourceRootIdentifier.class, "IResourceRootIdentifier", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(iResourceRootRegistryEClass, IResourceRootRegistry.class, "IResourceRootRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		// findRoot maps an IResourceRootIdentifier to an IResourceRoot.
		op = addEOperation(iResourceRootRegistryEClass, this.getIResourceRoot(), "findRoot"); //$NON-NLS-1$
		addEParameter(op, this.getIResourceRootIdentifier(), "id"); //$NON-NLS-1$

		initEClass(iosImageEClass, IOSImage.class, "IOSImage", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// An upper bound of -1 makes System many-valued. Its opposite, System.IOSImage, is also
		// many-valued, so the two ends form a many-to-many link.
		initEReference(getIOSImage_System(), getSystem(), getSystem_IOSImage(), "System", null, 0, -1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// root has a lower bound of 1, so the model treats it as required. Its opposite is
		// IResourceRoot.system, which has a lower bound of 0.
		initEReference(getIOSImage_Root(), getIResourceRoot(), getIResourceRoot_System(), "root", null, 1, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_Name(), ecorePackage.getEString(), "name", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_SubSystemClassName(), ecorePackage.getEString(), "subSystemClassName", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// systemImplementation is typed by the zresource Object data type, so it can hold any
		// value.
		initEAttribute(getIOSImage_SystemImplementation(), theZresourcePackage.getObjectDatatype(), "systemImplementation", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_IpAddress(), ecorePackage.getEString(), "ipAddress", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_Mask(), ecorePackage.getEInt(), "mask", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_HashCode(), ecorePackage.getEInt(), "hashCode", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Written fully qualified because the simple name System would resolve to
		// java.lang.System.
		initEClass(systemEClass, com.ibm.ftt.resources.core.physical.System.class, "System", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEReference(getSystem_IOSImage(), getIOSImage(), getIOSImage_System(), "IOSImage", null, 0, -1, com.ibm.ftt.resources.core.physical.System.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// connect takes no parameters and returns nothing.
		addEOperation(systemEClass, null, "connect"); //$NON-NLS-1$

		initEClass(resourceAttributesEClass, ResourceAttributes.class, "ResourceAttributes", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_HostCodePage(), ecorePackage.getEString(), "hostCodePage", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_Readable(), ecorePackage.getEBoolean(), "readable", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_Writeable(), ecorePackage.getEBoolean(), "writeable", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_LocalCodePage(), ecorePackage.getEString(), "localCodePage", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_Binary(), ecorePackage.getEBoolean(), "binary", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Both date attributes use the zresource Date data type rather than an Ecore built-in
		// type.
		initEAttribute(getResourceAttributes_CreationDate(), theZresourcePackage.getDateDatatype(), "creationDate", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_LastModifiedDate(), theZresourcePackage.getDateDatatype(), "lastModifiedDate", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Initialize enums and add enum literals
		initEEnum(izContentTypeEEnum, IZContentType.class, "IZContentType"); //$NON-NLS-1$

		// Literals are added in this order and keep it in the enum's literal list. There are 18 of
		// them, from UNKNOWN to ADATA.
		addEEnumLiteral(izContentTypeEEnum, IZContentType.UNKNOWN_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.COBOL_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.PLI_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.ZASSEMBLER_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.JAVA_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.C_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.CPP_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.XML_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.JCL_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.REXX_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.COBOL_LISTING_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.PLI_V3R1_LISTING_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.PLI_V3R2_LISTING_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.ZASSEMBLER_LISTING_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.BINDER_LISTING_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.OBJ_LITERAL);
		addEEnumLiteral(izContentTypeEEnum, IZContentType.LOAD_MODULE_LITERAL);
		// After the last literal, createResource places the package in a resource under its nsURI;
		// this is the final step of initialization.
		addEEnumLiteral(izContentTypeEEnum, IZContentType.ADATA_LITERAL);

		// Create resource

		createResource("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$
	}

}
