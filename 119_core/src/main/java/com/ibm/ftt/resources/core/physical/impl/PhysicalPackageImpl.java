package com.ibm.ftt.resources.core.physical.impl;

import com.ibm.ftt.resources.core.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.physical.CopyManager;
import com.ibm.ftt.resources.core.physical.CopyManagerRegistry;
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
import com.ibm.ftt.resources.core.physical.PhysicalFactory;
import com.ibm.ftt.resources.core.physical.PhysicalPackage;
import com.ibm.ftt.resources.core.physical.ResourceAttributes;
import com.ibm.ftt.resources.core.physical.ResourceRootRegistry;
import com.ibm.ftt.resources.core.zresource.impl.ZresourcePackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model's package.
 */
public class PhysicalPackageImpl extends EPackageImpl implements PhysicalPackage {
	/**
	 * String constant held by the package class; nothing in this file reads it.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Vendor, 5724-L44, (C) Copyright Example Vendor Co. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co."; //$NON-NLS-1$
	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource <em>IPhysical Resource</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
	 */
	private EClass iPhysicalResourceEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IContainer
	 */
	private EClass iContainerEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile <em>IPhysical File</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
	 */
	private EClass iPhysicalFileEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IPropertyManager <em>IProperty Manager</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IPropertyManager
	 */
	private EClass iPropertyManagerEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.ICopyManager <em>ICopy Manager</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager
	 */
	private EClass iCopyManagerEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.ICopyManagerRegistry <em>ICopy Manager Registry</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManagerRegistry
	 */
	private EClass iCopyManagerRegistryEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer <em>IPhysical Container</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
	 */
	private EClass iPhysicalContainerEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IResourceRoot <em>IResource Root</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot
	 */
	private EClass iResourceRootEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.CopyManager <em>Copy Manager</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.CopyManager
	 */
	private EClass copyManagerEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.CopyManagerRegistry <em>Copy Manager Registry</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.CopyManagerRegistry
	 */
	private EClass copyManagerRegistryEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.ResourceRootRegistry <em>Resource Root Registry</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.ResourceRootRegistry
	 */
	private EClass resourceRootRegistryEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier <em>IResource Root Identifier</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
	 */
	private EClass iResourceRootIdentifierEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IResourceRootRegistry <em>IResource Root Registry</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootRegistry
	 */
	private EClass iResourceRootRegistryEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IOSImage <em>IOS Image</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage
	 */
	private EClass iosImageEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.System <em>System</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.System
	 */
	private EClass systemEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes <em>Resource Attributes</em>}' class.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes
	 */
	private EClass resourceAttributesEClass = null;

	/**
	 * The metadata object for the '{@link com.ibm.ftt.resources.core.physical.IZContentType <em>IZ Content Type</em>}' enum.
	 * @see com.ibm.ftt.resources.core.physical.IZContentType
	 */
	private EEnum izContentTypeEEnum = null;

	/**
	 * Creates an instance of the model <b>Package</b>.
	 * <p>Note: the package should be obtained via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see #init()
	 */
	private PhysicalPackageImpl() {
		// The namespace URI passed here is the same key that init() and
		// initializePackageContents() use for registry lookups, so all these literals must stay
		// identical.
		super("http:///com/ibm/ftt/resources/core/physical.ecore", PhysicalFactory.eINSTANCE);
	}

	/**
	 * Static guard shared by every call to init(). It lets repeated or re-entrant calls return the
	 * registered package instead of building a second one.
	 */
	private static boolean isInited = false;

	/**
	 * Creates and initializes the <b>Package</b> for this
	 * model, and for the packages it depends on, or returns the
	 * registered package if this has already been done.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static PhysicalPackage init() {
		// On a repeat call this returns whatever is registered under the URI, not a new instance.
		// It relies on the package having been put in the global registry during the first call.
		if (isInited) return (PhysicalPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore");

		// Obtain or create and register package
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") instanceof PhysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") : new PhysicalPackageImpl());

		// Set before the dependent packages are touched, not after. If a dependent package's own
		// init calls back into this one while they are still being built, that call returns early
		// through the guard above instead of recursing without end.
		isInited = true;

		// Obtain or create and register interdependencies
		FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") instanceof FactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") : FactoryPackageImpl.eINSTANCE);
		// Each dependency is taken from the registry when a matching implementation is already
		// there; otherwise its eINSTANCE is used. Either way the same instance is shared with
		// other packages that depend on it.
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") instanceof ZresourcePackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore") : ZresourcePackageImpl.eINSTANCE);

		// Create package meta-data objects
		thePhysicalPackage.createPackageContents();
		// Every package creates its contents before any package initializes.
		// initializePackageContents() reaches into other packages (for example the zresource
		// datatypes used as supertypes and parameter types), so those classifiers must already
		// exist. Interleaving create and initialize per package would hand out nulls.
		theFactoryPackage.createPackageContents();
		// Called even if the zresource package was set up elsewhere first; its isCreated-style
		// guard makes a second call a no-op.
		theZresourcePackage.createPackageContents();

		// Initialize created meta-data
		thePhysicalPackage.initializePackageContents();
		// Runs after all three create calls for the reason given above. Each initialize is also
		// guarded, so calling it on a package that was already initialized changes nothing.
		theFactoryPackage.initializePackageContents();
		theZresourcePackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		thePhysicalPackage.freeze();

		// Only this package is frozen here. The factory and zresource packages are left to their
		// own init paths.
		return thePhysicalPackage;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource <em>IPhysical Resource</em>}'.
	 * @return The meta object for class '<em>IPhysical Resource</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource
	 */
	public EClass getIPhysicalResource() {
		return iPhysicalResourceEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.IPhysicalResource#getAttributes <em>Attributes</em>}'.
	 * @return The meta object for the reference '<em>Attributes</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalResource#getAttributes()
	 * @see #getIPhysicalResource()
	 */
	public EReference getIPhysicalResource_Attributes() {
		// Index 0 is a position in this class's own feature list, not a feature ID. It must match
		// the order of the createEReference/createEAttribute calls for this class in
		// createPackageContents(). Reordering those calls silently swaps which feature each getter
		// returns.
		return (EReference)iPhysicalResourceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IContainer <em>IContainer</em>}'.
	 * @return The meta object for class '<em>IContainer</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IContainer
	 */
	public EClass getIContainer() {
		return iContainerEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile <em>IPhysical File</em>}'.
	 * @return The meta object for class '<em>IPhysical File</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile
	 */
	public EClass getIPhysicalFile() {
		return iPhysicalFileEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile#getSize <em>Size</em>}'.
	 * @return The meta object for the attribute '<em>Size</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile#getSize()
	 * @see #getIPhysicalFile()
	 */
	public EAttribute getIPhysicalFile_Size() {
		// Local list index 0, while the matching createEAttribute call uses feature ID 1.
		// IPhysicalFile inherits 'attributes' (ID 0) from IPhysicalResource, so its own features
		// are numbered from 1, but its own feature list still starts at 0. Size: ID 1, index 0.
		// NameWithoutExtension: ID 2, index 1. FileExtension: ID 3, index 2.
		return (EAttribute)iPhysicalFileEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile#getNameWithoutExtension <em>Name Without Extension</em>}'.
	 * @return The meta object for the attribute '<em>Name Without Extension</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile#getNameWithoutExtension()
	 * @see #getIPhysicalFile()
	 */
	public EAttribute getIPhysicalFile_NameWithoutExtension() {
		// Index 1 here pairs with feature ID 2 in createPackageContents(); see the size getter for
		// the offset.
		return (EAttribute)iPhysicalFileEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IPhysicalFile#getFileExtension <em>File Extension</em>}'.
	 * @return The meta object for the attribute '<em>File Extension</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalFile#getFileExtension()
	 * @see #getIPhysicalFile()
	 */
	public EAttribute getIPhysicalFile_FileExtension() {
		// Index 2 here pairs with feature ID 3; the offset of one comes from the inherited
		// 'attributes' reference.
		return (EAttribute)iPhysicalFileEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPropertyManager <em>IProperty Manager</em>}'.
	 * @return The meta object for class '<em>IProperty Manager</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPropertyManager
	 */
	public EClass getIPropertyManager() {
		return iPropertyManagerEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ICopyManager <em>ICopy Manager</em>}'.
	 * @return The meta object for class '<em>ICopy Manager</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManager
	 */
	public EClass getICopyManager() {
		return iCopyManagerEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ICopyManagerRegistry <em>ICopy Manager Registry</em>}'.
	 * @return The meta object for class '<em>ICopy Manager Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ICopyManagerRegistry
	 */
	public EClass getICopyManagerRegistry() {
		return iCopyManagerRegistryEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IPhysicalContainer <em>IPhysical Container</em>}'.
	 * @return The meta object for class '<em>IPhysical Container</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IPhysicalContainer
	 */
	public EClass getIPhysicalContainer() {
		return iPhysicalContainerEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IResourceRoot <em>IResource Root</em>}'.
	 * @return The meta object for class '<em>IResource Root</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot
	 */
	public EClass getIResourceRoot() {
		return iResourceRootEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.IResourceRoot#getSystem <em>System</em>}'.
	 * @return The meta object for the reference '<em>System</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRoot#getSystem()
	 * @see #getIResourceRoot()
	 */
	public EReference getIResourceRoot_System() {
		// Local index 0, but created with feature ID 1. IResourceRoot reaches IPhysicalResource
		// through IPhysicalContainer and so inherits 'attributes' at ID 0.
		return (EReference)iResourceRootEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.CopyManager <em>Copy Manager</em>}'.
	 * @return The meta object for class '<em>Copy Manager</em>'.
	 * @see com.ibm.ftt.resources.core.physical.CopyManager
	 */
	public EClass getCopyManager() {
		return copyManagerEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.CopyManagerRegistry <em>Copy Manager Registry</em>}'.
	 * @return The meta object for class '<em>Copy Manager Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.CopyManagerRegistry
	 */
	public EClass getCopyManagerRegistry() {
		return copyManagerRegistryEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ResourceRootRegistry <em>Resource Root Registry</em>}'.
	 * @return The meta object for class '<em>Resource Root Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceRootRegistry
	 */
	public EClass getResourceRootRegistry() {
		return resourceRootRegistryEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IResourceRootIdentifier <em>IResource Root Identifier</em>}'.
	 * @return The meta object for class '<em>IResource Root Identifier</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootIdentifier
	 */
	public EClass getIResourceRootIdentifier() {
		return iResourceRootIdentifierEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IResourceRootRegistry <em>IResource Root Registry</em>}'.
	 * @return The meta object for class '<em>IResource Root Registry</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IResourceRootRegistry
	 */
	public EClass getIResourceRootRegistry() {
		return iResourceRootRegistryEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.IOSImage <em>IOS Image</em>}'.
	 * @return The meta object for class '<em>IOS Image</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage
	 */
	public EClass getIOSImage() {
		return iosImageEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSystem <em>System</em>}'.
	 * @return The meta object for the reference '<em>System</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSystem()
	 * @see #getIOSImage()
	 */
	public EReference getIOSImage_System() {
		// IOSImage has no supertypes, so its feature IDs 0 to 7 equal its local indexes 0 to 7.
		return (EReference)iosImageEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.IOSImage#getRoot <em>Root</em>}'.
	 * @return The meta object for the reference '<em>Root</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getRoot()
	 * @see #getIOSImage()
	 */
	public EReference getIOSImage_Root() {
		return (EReference)iosImageEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getName <em>Name</em>}'.
	 * @return The meta object for the attribute '<em>Name</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getName()
	 * @see #getIOSImage()
	 */
	public EAttribute getIOSImage_Name() {
		// The first two features are references and the rest are attributes, so this getter and
		// the four after it must stay in step with indexes 2 to 7.
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSubSystemClassName <em>Sub System Class Name</em>}'.
	 * @return The meta object for the attribute '<em>Sub System Class Name</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSubSystemClassName()
	 * @see #getIOSImage()
	 */
	public EAttribute getIOSImage_SubSystemClassName() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getSystemImplementation <em>System Implementation</em>}'.
	 * @return The meta object for the attribute '<em>System Implementation</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getSystemImplementation()
	 * @see #getIOSImage()
	 */
	public EAttribute getIOSImage_SystemImplementation() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getIpAddress <em>Ip Address</em>}'.
	 * @return The meta object for the attribute '<em>Ip Address</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getIpAddress()
	 * @see #getIOSImage()
	 */
	public EAttribute getIOSImage_IpAddress() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getMask <em>Mask</em>}'.
	 * @return The meta object for the attribute '<em>Mask</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getMask()
	 * @see #getIOSImage()
	 */
	public EAttribute getIOSImage_Mask() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.IOSImage#getHashCode <em>Hash Code</em>}'.
	 * @return The meta object for the attribute '<em>Hash Code</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IOSImage#getHashCode()
	 * @see #getIOSImage()
	 */
	public EAttribute getIOSImage_HashCode() {
		return (EAttribute)iosImageEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.System <em>System</em>}'.
	 * @return The meta object for class '<em>System</em>'.
	 * @see com.ibm.ftt.resources.core.physical.System
	 */
	public EClass getSystem() {
		return systemEClass;
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.core.physical.System#getIOSImage <em>IOS Image</em>}'.
	 * @return The meta object for the reference '<em>IOS Image</em>'.
	 * @see com.ibm.ftt.resources.core.physical.System#getIOSImage()
	 * @see #getSystem()
	 */
	public EReference getSystem_IOSImage() {
		// The only feature of System. It is the opposite of the IOSImage 'System' reference, so
		// each end is reached through the other's getter during initialization.
		return (EReference)systemEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes <em>Resource Attributes</em>}'.
	 * @return The meta object for class '<em>Resource Attributes</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes
	 */
	public EClass getResourceAttributes() {
		return resourceAttributesEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getHostCodePage <em>Host Code Page</em>}'.
	 * @return The meta object for the attribute '<em>Host Code Page</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getHostCodePage()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_HostCodePage() {
		// ResourceAttributes has no supertypes; the indexes 0 to 6 of these seven getters equal
		// the feature IDs used when the attributes were created.
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#isReadable <em>Readable</em>}'.
	 * @return The meta object for the attribute '<em>Readable</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#isReadable()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_Readable() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#isWriteable <em>Writeable</em>}'.
	 * @return The meta object for the attribute '<em>Writeable</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#isWriteable()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_Writeable() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getLocalCodePage <em>Local Code Page</em>}'.
	 * @return The meta object for the attribute '<em>Local Code Page</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getLocalCodePage()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_LocalCodePage() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#isBinary <em>Binary</em>}'.
	 * @return The meta object for the attribute '<em>Binary</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#isBinary()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_Binary() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getCreationDate <em>Creation Date</em>}'.
	 * @return The meta object for the attribute '<em>Creation Date</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getCreationDate()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_CreationDate() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.core.physical.ResourceAttributes#getLastModifiedDate <em>Last Modified Date</em>}'.
	 * @return The meta object for the attribute '<em>Last Modified Date</em>'.
	 * @see com.ibm.ftt.resources.core.physical.ResourceAttributes#getLastModifiedDate()
	 * @see #getResourceAttributes()
	 */
	public EAttribute getResourceAttributes_LastModifiedDate() {
		return (EAttribute)resourceAttributesEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for enum '{@link com.ibm.ftt.resources.core.physical.IZContentType <em>IZ Content Type</em>}'.
	 * @return The meta object for enum '<em>IZ Content Type</em>'.
	 * @see com.ibm.ftt.resources.core.physical.IZContentType
	 */
	public EEnum getIZContentType() {
		return izContentTypeEEnum;
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return The factory that creates the instances of the model.
	 */
	public PhysicalFactory getPhysicalFactory() {
		// Cast of the factory handed to the constructor. It holds as long as the constructor keeps
		// receiving PhysicalFactory.eINSTANCE.
		return (PhysicalFactory)getEFactoryInstance();
	}

	/**
	 * Per-instance guard so createPackageContents() can be called from several init paths but
	 * builds the metadata only once.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A second call returns at once. This matters because init() here and the init of a
		// dependent package may both invoke this method on the same instance.
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		iPhysicalResourceEClass = createEClass(0);
		// Feature ID 0 for 'attributes'. Every subtype of IPhysicalResource numbers its own
		// features after this one.
		createEReference(iPhysicalResourceEClass, 0);

		// IContainer has no features of its own, only operations added during initialization.
		iContainerEClass = createEClass(1);

		iPhysicalFileEClass = createEClass(2);
		// IDs start at 1 because 'attributes' from IPhysicalResource holds ID 0 in this class.
		createEAttribute(iPhysicalFileEClass, 1);
		createEAttribute(iPhysicalFileEClass, 2);
		createEAttribute(iPhysicalFileEClass, 3);

		iPropertyManagerEClass = createEClass(3);

		iCopyManagerEClass = createEClass(4);

		iCopyManagerRegistryEClass = createEClass(5);

		iPhysicalContainerEClass = createEClass(6);

		iResourceRootEClass = createEClass(7);
		// ID 1, not 0, for the same inherited 'attributes' reference reached through
		// IPhysicalContainer.
		createEReference(iResourceRootEClass, 1);

		copyManagerEClass = createEClass(8);

		copyManagerRegistryEClass = createEClass(9);

		resourceRootRegistryEClass = createEClass(10);

		iResourceRootIdentifierEClass = createEClass(11);

		iResourceRootRegistryEClass = createEClass(12);

		iosImageEClass = createEClass(13);
		// Two references then six attributes, IDs 0 to 7. The getters for IOSImage read them back
		// by the same positions.
		createEReference(iosImageEClass, 0);
		createEReference(iosImageEClass, 1);
		createEAttribute(iosImageEClass, 2);
		createEAttribute(iosImageEClass, 3);
		createEAttribute(iosImageEClass, 4);
		createEAttribute(iosImageEClass, 5);
		createEAttribute(iosImageEClass, 6);
		createEAttribute(iosImageEClass, 7);

		systemEClass = createEClass(14);
		// The System class also inherits from IContainer, which has no features, so its own
		// reference starts at ID 0.
		createEReference(systemEClass, 0);

		resourceAttributesEClass = createEClass(15);
		// Seven attributes with IDs 0 to 6, read back by the ResourceAttributes getters in this
		// order.
		createEAttribute(resourceAttributesEClass, 0);
		createEAttribute(resourceAttributesEClass, 1);
		createEAttribute(resourceAttributesEClass, 2);
		createEAttribute(resourceAttributesEClass, 3);
		createEAttribute(resourceAttributesEClass, 4);
		createEAttribute(resourceAttributesEClass, 5);
		createEAttribute(resourceAttributesEClass, 6);

		// Create enums
		izContentTypeEEnum = createEEnum(16);
	}

	/**
	 * Per-instance guard matching isCreated. It keeps supertypes, operations and literals from
	 * being added twice when several init paths reach this method.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// Without this early return a second call would append duplicate supertypes, operations
		// and enum literals to lists that already hold them.
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName("physical"); //$NON-NLS-1$
		setNsPrefix("com.ibm.ftt.resources.core.physical"); //$NON-NLS-1$
		// Same URI as the constructor and the registry lookups; these must agree or lookups by URI
		// miss this package.
		setNsURI("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$

		// Obtain other dependent packages
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore"); //$NON-NLS-1$

		// Add supertypes to classes
		iPhysicalResourceEClass.getESuperTypes().add(theZresourcePackage.getIAdaptableDatatype());
		iContainerEClass.getESuperTypes().add(theZresourcePackage.getIAdaptableDatatype());
		// Supertypes are added before any initEClass call, so inherited features are in place when
		// feature IDs are resolved.
		iPhysicalFileEClass.getESuperTypes().add(this.getIPhysicalResource());
		// The order of supertypes matters. IContainer comes first and IPhysicalResource second,
		// which decides the order of inherited features and operations in IPhysicalContainer.
		iPhysicalContainerEClass.getESuperTypes().add(this.getIContainer());
		iPhysicalContainerEClass.getESuperTypes().add(this.getIPhysicalResource());
		// IResourceRoot gets IPhysicalResource's 'attributes' only through this link, which is why
		// its own 'system' reference was created with ID 1.
		iResourceRootEClass.getESuperTypes().add(this.getIPhysicalContainer());
		copyManagerEClass.getESuperTypes().add(this.getICopyManager());
		copyManagerRegistryEClass.getESuperTypes().add(this.getICopyManagerRegistry());
		resourceRootRegistryEClass.getESuperTypes().add(this.getIResourceRootRegistry());
		systemEClass.getESuperTypes().add(this.getIContainer());

		// Initialize classes and features; add operations and parameters
		initEClass(iPhysicalResourceEClass, IPhysicalResource.class, "IPhysicalResource", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Containment reference with bounds 0..1 and no proxy resolution. A ResourceAttributes
		// object is owned by at most one resource and moves with it.
		initEReference(getIPhysicalResource_Attributes(), this.getResourceAttributes(), null, "attributes", null, 0, 1, IPhysicalResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Operations are only metadata here. Parameters are attached in call order, and that order
		// is the signature order.
		EOperation op = addEOperation(iPhysicalResourceEClass, null, "copy"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "destination"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "delete"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, ecorePackage.getEBoolean(), "exists"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, theZresourcePackage.getIPathDatatype(), "getFullPath"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, ecorePackage.getELong(), "getModificationStamp"); //$NON-NLS-1$

		addEOperation(iPhysicalResourceEClass, this.getIContainer(), "getParent"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "move"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "destination"); //$NON-NLS-1$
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

		addEOperation(iPhysicalResourceEClass, this.getIOSImage(), "getSystem"); //$NON-NLS-1$

		op = addEOperation(iPhysicalResourceEClass, null, "setSystem"); //$NON-NLS-1$
		addEParameter(op, this.getIOSImage(), "system"); //$NON-NLS-1$

		initEClass(iContainerEClass, IContainer.class, "IContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		op = addEOperation(iContainerEClass, ecorePackage.getEBoolean(), "exists"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIPathDatatype(), "path"); //$NON-NLS-1$

		op = addEOperation(iContainerEClass, theZresourcePackage.getIAdaptableDatatype(), "findMember"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIPathDatatype(), "path"); //$NON-NLS-1$

		// A second 'findMember' with a String parameter instead of a path. Both overloads are kept
		// as separate operations.
		op = addEOperation(iContainerEClass, theZresourcePackage.getIAdaptableDatatype(), "findMember"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "name"); //$NON-NLS-1$

		addEOperation(iContainerEClass, theZresourcePackage.getIAdaptableArray(), "members"); //$NON-NLS-1$

		initEClass(iPhysicalFileEClass, IPhysicalFile.class, "IPhysicalFile", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getIPhysicalFile_Size(), ecorePackage.getELong(), "size", null, 0, 1, IPhysicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIPhysicalFile_NameWithoutExtension(), ecorePackage.getEString(), "nameWithoutExtension", null, 0, 1, IPhysicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIPhysicalFile_FileExtension(), ecorePackage.getEString(), "fileExtension", null, 0, 1, IPhysicalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		op = addEOperation(iPhysicalFileEClass, null, "appendContent"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getInputStreamDatatype(), "source"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		addEOperation(iPhysicalFileEClass, theZresourcePackage.getInputStreamDatatype(), "getContents"); //$NON-NLS-1$

		// Overload of 'getContents' that takes a 'force' flag. It sits next to the parameterless
		// version above.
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

		addEOperation(iPhysicalFileEClass, this.getIZContentType(), "getContentType"); //$NON-NLS-1$

		initEClass(iPropertyManagerEClass, IPropertyManager.class, "IPropertyManager", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		op = addEOperation(iPropertyManagerEClass, ecorePackage.getEString(), "getPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getQualifiedNameDatatype(), "key"); //$NON-NLS-1$

		// The property operations come in pairs that differ only in the type of the key, qualified
		// name or String.
		op = addEOperation(iPropertyManagerEClass, ecorePackage.getEString(), "getPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "key"); //$NON-NLS-1$

		op = addEOperation(iPropertyManagerEClass, null, "setPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getQualifiedNameDatatype(), "key"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "value"); //$NON-NLS-1$

		op = addEOperation(iPropertyManagerEClass, null, "setPersistentProperty"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "resource"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "key"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEString(), "value"); //$NON-NLS-1$

		initEClass(iCopyManagerEClass, ICopyManager.class, "ICopyManager", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		op = addEOperation(iCopyManagerEClass, null, "copy"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "source"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "dest"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		op = addEOperation(iCopyManagerEClass, null, "move"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "source"); //$NON-NLS-1$
		addEParameter(op, this.getIPhysicalResource(), "dest"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		initEClass(iCopyManagerRegistryEClass, ICopyManagerRegistry.class, "ICopyManagerRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		op = addEOperation(iCopyManagerRegistryEClass, this.getICopyManager(), "getManager"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "srcType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "destType"); //$NON-NLS-1$

		op = addEOperation(iCopyManagerRegistryEClass, null, "register"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "srcType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "destType"); //$NON-NLS-1$
		addEParameter(op, this.getICopyManager(), "manager"); //$NON-NLS-1$

		op = addEOperation(iCopyManagerRegistryEClass, null, "unregister"); //$NON-NLS-1$
		addEParameter(op, this.getICopyManager(), "manager"); //$NON-NLS-1$

		// A second 'unregister' keyed by the type pair, beside the one keyed by the manager.
		op = addEOperation(iCopyManagerRegistryEClass, null, "unregister"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "srcType"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getClassDatatype(), "destType"); //$NON-NLS-1$

		initEClass(iPhysicalContainerEClass, IPhysicalContainer.class, "IPhysicalContainer", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		op = addEOperation(iPhysicalContainerEClass, null, "create"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "force"); //$NON-NLS-1$
		addEParameter(op, ecorePackage.getEBoolean(), "local"); //$NON-NLS-1$
		addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

		initEClass(iResourceRootEClass, IResourceRoot.class, "IResourceRoot", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Non-containment, bounds 0..1, with IOSImage 'root' as its opposite. Setting either end
		// updates the other, so the two declarations must name each other.
		initEReference(getIResourceRoot_System(), this.getIOSImage(), this.getIOSImage_Root(), "system", null, 0, 1, IResourceRoot.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		initEClass(copyManagerEClass, CopyManager.class, "CopyManager", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(copyManagerRegistryEClass, CopyManagerRegistry.class, "CopyManagerRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(resourceRootRegistryEClass, ResourceRootRegistry.class, "ResourceRootRegistry", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(iResourceRootIdentifierEClass, IResourceRootIdentifier.class, "IResourceRootIdentifier", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		initEClass(iResourceRootRegistryEClass, IResourceRootRegistry.class, "IResourceRootRegistry", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

		op = addEOperation(iResourceRootRegistryEClass, this.getIResourceRoot(), "findRoot"); //$NON-NLS-1$
		addEParameter(op, this.getIResourceRootIdentifier(), "id"); //$NON-NLS-1$

		initEClass(iosImageEClass, IOSImage.class, "IOSImage", IS_ABSTRACT, IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Feature named "System" with a capital S and upper bound -1, meaning unbounded. Its
		// opposite is System's 'IOSImage' reference, which is also many-valued.
		initEReference(getIOSImage_System(), this.getSystem(), this.getSystem_IOSImage(), "System", null, 0, -1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Lower bound 1 marks 'root' as required. It is the opposite of IResourceRoot 'system',
		// declared above.
		initEReference(getIOSImage_Root(), this.getIResourceRoot(), this.getIResourceRoot_System(), "root", null, 1, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_Name(), ecorePackage.getEString(), "name", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_SubSystemClassName(), ecorePackage.getEString(), "subSystemClassName", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_SystemImplementation(), theZresourcePackage.getObjectDatatype(), "systemImplementation", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_IpAddress(), ecorePackage.getEString(), "ipAddress", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Plain int attributes with no default, so an unset value reads as the Java default of 0.
		initEAttribute(getIOSImage_Mask(), ecorePackage.getEInt(), "mask", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getIOSImage_HashCode(), ecorePackage.getEInt(), "hashCode", null, 0, 1, IOSImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Fully qualified because the simple name System would resolve to java.lang.System.
		initEClass(systemEClass, com.ibm.ftt.resources.core.physical.System.class, "System", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		// Many-to-many with IOSImage 'System'. Neither side contains the other, so both can live
		// in different containers and resolve as proxies.
		initEReference(getSystem_IOSImage(), this.getIOSImage(), this.getIOSImage_System(), "IOSImage", null, 0, -1, com.ibm.ftt.resources.core.physical.System.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		addEOperation(systemEClass, null, "connect"); //$NON-NLS-1$

		initEClass(resourceAttributesEClass, ResourceAttributes.class, "ResourceAttributes", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_HostCodePage(), ecorePackage.getEString(), "hostCodePage", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_Readable(), ecorePackage.getEBoolean(), "readable", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_Writeable(), ecorePackage.getEBoolean(), "writeable", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_LocalCodePage(), ecorePackage.getEString(), "localCodePage", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_Binary(), ecorePackage.getEBoolean(), "binary", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		// Dates use a datatype from the zresource package rather than an Ecore type, so that
		// package must be initialized for this line to get a non-null type.
		initEAttribute(getResourceAttributes_CreationDate(), theZresourcePackage.getDateDatatype(), "creationDate", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
		initEAttribute(getResourceAttributes_LastModifiedDate(), theZresourcePackage.getDateDatatype(), "lastModifiedDate", null, 0, 1, ResourceAttributes.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

		// Initialize enums and add enum literals
		initEEnum(izContentTypeEEnum, IZContentType.class, "IZContentType"); //$NON-NLS-1$
		// Literals are added in this order, which sets their order in the enum's metadata. New
		// literals belong at the end to keep the existing positions.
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
		addEEnumLiteral(izContentTypeEEnum, IZContentType.ADATA_LITERAL);

		// Create resource
		createResource("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$
	}

} //PhysicalPackageImpl
