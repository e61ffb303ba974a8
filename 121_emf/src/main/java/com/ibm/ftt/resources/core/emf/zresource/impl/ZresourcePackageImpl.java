package com.ibm.ftt.resources.core.emf.zresource.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.ZresourceFactory;
import com.ibm.ftt.resources.core.emf.zresource.ZresourcePackage;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ZresourcePackageImpl extends EPackageImpl implements
		ZresourcePackage {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private EClass iAdaptableDatatypeEClass = null;

	private EDataType iAdaptableArrayEDataType = null;

	private EDataType iPathDatatypeEDataType = null;

	private EDataType iProgressMonitorDatatypeEDataType = null;

	private EDataType qualifiedNameDatatypeEDataType = null;

	private EDataType iResourceDatatypeEDataType = null;

	private EDataType classDatatypeEDataType = null;

	private EDataType dateDatatypeEDataType = null;

	private EDataType inputStreamDatatypeEDataType = null;

	private EDataType listDatatypeEDataType = null;

	private EDataType iContainerDatatypeEDataType = null;

	private EDataType iFolderDatatypeEDataType = null;

	private EDataType iProjectDatatypeEDataType = null;

	private EDataType iFileDatatypeEDataType = null;

	private EDataType iWorkspaceRootEDataType = null;

	private EDataType hashMapDatatypeEDataType = null;

	private EDataType objectDatatypeEDataType = null;

	private EDataType iStatusDatatypeEDataType = null;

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
	private ZresourcePackageImpl() {
		// The URI given here must be the same string used by init and initializePackageContents.
		// The registry lookups find this package by that exact string.
		super("http:///zresource.ecore", ZresourceFactory.eINSTANCE);
	}

	/**
	 * Simple boolean flag to prevent multiple initialization
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.  Simple
	 * dependencies are satisfied by calling this method on all
	 * dependent packages before doing anything else.
	 * <p>This method drives initialization for interdependent packages
	 * directly, in parallel with this package, itself.
	 * <p>Of this package and its interdependencies, all packages which
	 * have not yet been registered by their URI values are first created
	 * and registered.  The packages are then initialized in two steps:
	 * meta-model objects for all of the packages are created before any
	 * are initialized, since one package's meta-model objects may refer to
	 * those of another.
	 * <p>Invocation of this method will not affect any packages that have
	 * already been initialized.
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ZresourcePackage init() {
		// After the first call, the package is taken from the global registry instead of being
		// built again. This assumes the registry entry was not replaced, or the cast fails.
		if (isInited)
			return (ZresourcePackage) EPackage.Registry.INSTANCE
					.getEPackage("http:///zresource.ecore");

		// Obtain or create and register package
		ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///zresource.ecore") instanceof ZresourcePackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http:///zresource.ecore")
				: new ZresourcePackageImpl());

		// The flag is set before the dependent packages are touched. If one of them calls back
		// into init during its own setup, that call returns at once instead of recursing.
		isInited = true;

		// Initialize simple dependencies
		PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore") instanceof PhysicalPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore")
				: PhysicalPackageImpl.eINSTANCE);
		// A registered instance of the right class is reused. Otherwise the static eINSTANCE is
		// taken, which may itself run that package's own setup.
		FactoryPackageImpl theFactoryPackage = (FactoryPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore") instanceof FactoryPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/core/factory.ecore")
				: FactoryPackageImpl.eINSTANCE);

		// Create package meta-data objects
		theZresourcePackage.createPackageContents();
		// All three packages create their meta-objects before any of them initializes.
		// Initialization in one package may refer to EClasses of another, and those must exist
		// first.
		thePhysicalPackage.createPackageContents();
		theFactoryPackage.createPackageContents();

		// Initialize created meta-data
		theZresourcePackage.initializePackageContents();
		// These calls are guarded by each package's own flags, so calling them again for packages
		// that were set up earlier has no effect.
		thePhysicalPackage.initializePackageContents();
		theFactoryPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theZresourcePackage.freeze();

		// Only this package is frozen here. The physical and factory packages are left as their
		// own setup code leaves them.
		return theZresourcePackage;
	}

	/**
	 * The getters return null until createPackageContents has run. Code that reads them before
	 * init completes will see null.
	 */
	public EClass getIAdaptableDatatype() {
		return iAdaptableDatatypeEClass;
	}

	public EDataType getIAdaptableArray() {
		return iAdaptableArrayEDataType;
	}

	public EDataType getIPathDatatype() {
		return iPathDatatypeEDataType;
	}

	public EDataType getIProgressMonitorDatatype() {
		return iProgressMonitorDatatypeEDataType;
	}

	public EDataType getQualifiedNameDatatype() {
		return qualifiedNameDatatypeEDataType;
	}

	public EDataType getIResourceDatatype() {
		return iResourceDatatypeEDataType;
	}

	public EDataType getClassDatatype() {
		return classDatatypeEDataType;
	}

	public EDataType getDateDatatype() {
		return dateDatatypeEDataType;
	}

	public EDataType getInputStreamDatatype() {
		return inputStreamDatatypeEDataType;
	}

	public EDataType getListDatatype() {
		return listDatatypeEDataType;
	}

	public EDataType getIContainerDatatype() {
		return iContainerDatatypeEDataType;
	}

	public EDataType getIFolderDatatype() {
		return iFolderDatatypeEDataType;
	}

	public EDataType getIProjectDatatype() {
		return iProjectDatatypeEDataType;
	}

	public EDataType getIFileDatatype() {
		return iFileDatatypeEDataType;
	}

	public EDataType getIWorkspaceRoot() {
		return iWorkspaceRootEDataType;
	}

	public EDataType getHashMapDatatype() {
		return hashMapDatatypeEDataType;
	}

	public EDataType getObjectDatatype() {
		return objectDatatypeEDataType;
	}

	public EDataType getIStatusDatatype() {
		return iStatusDatatypeEDataType;
	}

	public ZresourceFactory getZresourceFactory() {
		return (ZresourceFactory) getEFactoryInstance();
	}

	/**
	 * Simple boolean flag to prevent creating the package contents twice
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// The guard makes repeat calls do nothing, so init can call this on packages that are
		// already built. Without it, meta-objects would be created twice.
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		iAdaptableDatatypeEClass = createEClass(0);

		// Create data types
		iAdaptableArrayEDataType = createEDataType(1);
		// The IDs passed here are classifier IDs, and ZresourceFactoryImpl switches on them. Each
		// number must stay paired with the same data type in both classes.
		iPathDatatypeEDataType = createEDataType(2);
		iProgressMonitorDatatypeEDataType = createEDataType(3);
		qualifiedNameDatatypeEDataType = createEDataType(4);
		iResourceDatatypeEDataType = createEDataType(5);
		classDatatypeEDataType = createEDataType(6);
		dateDatatypeEDataType = createEDataType(7);
		inputStreamDatatypeEDataType = createEDataType(8);
		listDatatypeEDataType = createEDataType(9);
		iContainerDatatypeEDataType = createEDataType(10);
		iFolderDatatypeEDataType = createEDataType(11);
		iProjectDatatypeEDataType = createEDataType(12);
		iFileDatatypeEDataType = createEDataType(13);
		iWorkspaceRootEDataType = createEDataType(14);
		hashMapDatatypeEDataType = createEDataType(15);
		objectDatatypeEDataType = createEDataType(16);
		iStatusDatatypeEDataType = createEDataType(17);
	}

	/**
	 * Simple boolean flag to prevent multiple initialization
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// The guard keeps names and types from being set twice when several packages drive each
		// other's setup.
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("zresource");
		setNsPrefix("zresource");
		setNsURI("http:///zresource.ecore");

		// Initialize classes and features; add operations and parameters
		initEClass(iAdaptableDatatypeEClass, IAdaptable.class, "IAdaptableDatatype", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		// Initialize data types
		initEDataType(iAdaptableArrayEDataType, IAdaptable[].class, "IAdaptableArray", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// Each call binds an ID-numbered data type to its Java class and model name. The Java
		// class given here is the type the factory casts to when reading a string.
		initEDataType(iPathDatatypeEDataType, IPath.class, "IPathDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iProgressMonitorDatatypeEDataType, IProgressMonitor.class, "IProgressMonitorDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(qualifiedNameDatatypeEDataType, QualifiedName.class, "QualifiedNameDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iResourceDatatypeEDataType, IResource.class, "IResourceDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(classDatatypeEDataType, Class.class, "ClassDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dateDatatypeEDataType, Date.class, "DateDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(inputStreamDatatypeEDataType, InputStream.class, "InputStreamDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(listDatatypeEDataType, List.class, "ListDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iContainerDatatypeEDataType, IContainer.class, "IContainerDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iFolderDatatypeEDataType, IFolder.class, "IFolderDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iProjectDatatypeEDataType, IProject.class, "IProjectDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iFileDatatypeEDataType, IFile.class, "IFileDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		// The model name "IWorkspaceRoot" has no "Datatype" suffix, unlike its neighbours. Any
		// serialized reference to this type uses that exact name.
		initEDataType(iWorkspaceRootEDataType, IWorkspaceRoot.class, "IWorkspaceRoot", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(hashMapDatatypeEDataType, HashMap.class, "HashMapDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(objectDatatypeEDataType, Object.class, "ObjectDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iStatusDatatypeEDataType, IStatus.class, "IStatusDatatype", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http:///zresource.ecore");
	}

} //ZresourcePackageImpl
