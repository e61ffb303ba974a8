package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.IResourcePublisher;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.filesystem.FilesystemFactory;
import com.ibm.ftt.resources.zos.filesystem.FilesystemPackage;
import com.ibm.ftt.resources.zos.filesystem.HLQ;
import com.ibm.ftt.resources.zos.filesystem.MVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.MVSObject;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.Member;
import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.filesystem.OfflineDataSet;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.filesystem.SequentialDataSet;
import com.ibm.ftt.resources.zos.filesystem.VsamDataSet;
import com.ibm.ftt.resources.zos.mapping.MappingPackage;
import com.ibm.ftt.resources.zos.mapping.impl.MappingPackageImpl;
import com.ibm.ftt.resources.zos.util.CommandScheduler;
import com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener;
import com.ibm.ftt.rse.mvs.util.FFSResponse;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.client.ConnectionStatus;
import org.eclipse.dstore.core.model.DataElement;
import org.eclipse.dstore.core.model.DataStore;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * An implementation of the model <b>Package</b>.
 */
public class FilesystemPackageImpl extends EPackageImpl implements FilesystemPackage {
	/**
	 * Kept as a public constant so the notice stays in the compiled class; no code here reads it.
	 */
	static final public String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example " +
						"Corp. 2005 All rights reserved.  US Government Users Restricted " +
						"Rights - Use, duplication or disclosure restricted by GSA ADP " +
						"Schedule Contract with Example Corp.";
	/**
	 * Each classifier field stays null until createPackageContents runs, and its getter returns
	 * null before that.
	 */
	private EClass mvsFileSystemEClass = null;

	private EClass dataSetEClass = null;

	private EClass sequentialDataSetEClass = null;

	private EClass partitionedDataSetEClass = null;

	private EClass memberEClass = null;

	private EClass mvsResourceEClass = null;

	private EClass hlqEClass = null;

	private EClass offlineDataSetEClass = null;

	private EClass migratedDataSetEClass = null;

	private EClass imvsConstantsEClass = null;

	private EClass mvsObjectEClass = null;

	private EClass vsamDataSetEClass = null;

	/**
	 * These data types wrap plain Java types so attributes and operation parameters can refer to
	 * them. They are created after the twelve classes, so their IDs run from 12 to 26.
	 */
	private EDataType calendarEDataType = null;

	private EDataType dataElementEDataType = null;

	private EDataType dataStoreEDataType = null;

	private EDataType ffsResponseEDataType = null;

	private EDataType iFileEDataType = null;

	private EDataType inputStreamEDataType = null;

	private EDataType connectionStatusEDataType = null;

	private EDataType iProgressMonitorEDataType = null;

	private EDataType iSystemEDataType = null;

	private EDataType commandSchedulerEDataType = null;

	private EDataType mvsPropertiesChangeListenerEDataType = null;

	private EDataType objectEDataType = null;

	private EDataType subSystemEDataType = null;
	/**
	 * Collection and IResourcePublisher are the last two data types, with IDs 25 and 26. A new
	 * data type would take ID 27.
	 */
	private EDataType collectionEDataType = null;
	private EDataType iResourcePublisherEDataType = null;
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
	private FilesystemPackageImpl() {
		// The namespace URI passed here has to match the key used in init() and in setNsURI. If
		// they differ, registry lookups return a different package or none at all.
		super("http:///com/ibm/ftt/resources/zos/filesystem.ecore", FilesystemFactory.eINSTANCE);
	}

	/**
	 * This flag is static and lives for the whole class, so init() builds the package at most once
	 * per class loader. Later calls look the package up in the registry instead.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends.
	 * 
	 * <p>This method is used to initialize {@link FilesystemPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply
	 * access that field to obtain the package.
	 */
	public static FilesystemPackage init() {
		// When the flag is already set, the package comes from the global registry rather than a
		// new instance. A second build would clash with the frozen instance that is already
		// registered.
		if (isInited)
			return (FilesystemPackage) EPackage.Registry.INSTANCE
				.getEPackage("http:///com/ibm/ftt/resources/zos/filesystem.ecore");
		// An instance already in the registry is reused only when it is this implementation class.
		// Anything else under the URI, such as a descriptor, is ignored and a new package is
		// built.
		FilesystemPackageImpl theFilesystemPackage = (FilesystemPackageImpl) (EPackage.Registry.INSTANCE
			.getEPackage("http:///com/ibm/ftt/resources/zos/filesystem.ecore") instanceof FilesystemPackageImpl ? EPackage.Registry.INSTANCE
			.getEPackage("http:///com/ibm/ftt/resources/zos/filesystem.ecore")
			: new FilesystemPackageImpl());

		// The flag is set before the mapping package is touched. If that package's own
		// initialisation calls back into init(), it gets the registry entry and does not recurse.
		isInited = true;
		// The mapping package is taken from the registry, or through MappingPackage.eINSTANCE when
		// it is not yet registered. The cast assumes whatever sits under the mapping URI is a
		// MappingPackageImpl.
		MappingPackageImpl theMappingPackage = (MappingPackageImpl) (EPackage.Registry.INSTANCE
			.getEPackage("http:///com/ibm/ftt/resources/zos/mapping.ecore") instanceof MappingPackageImpl ? 
					EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/mapping.ecore") : MappingPackage.eINSTANCE);
		//Create package meta-data objects
		theFilesystemPackage.createPackageContents();
		// Both packages create their contents before either one initialises. Initialisation here
		// calls getMappingRoot, getMapping and getBidiOptions on the mapping package, and those
		// would still be null without this step.
		theMappingPackage.createPackageContents();

		// Initialize created meta-data
		theFilesystemPackage.initializePackageContents();
		// Runs after both create steps. Each initialise call is guarded, so calling it a second
		// time does nothing.
		theMappingPackage.initializePackageContents();

		//Mark meta-data to indicate it can't be changed
		theFilesystemPackage.freeze();

		// Only this package is frozen here, and the mapping package is left as it was. The same
		// instance is what later calls of init() find in the registry.
		return theFilesystemPackage;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem MVS File System}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem
	 */
	public EClass getMVSFileSystem() {
		// Holds null until createPackageContents has run.
		return mvsFileSystemEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getAliasName <em>Alias Name</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getAliasName()
	 * @see #getMVSFileSystem()
	 */
	public EAttribute getMVSFileSystem_AliasName() {
		// The index is local to the class's own features, in creation order, so 0 is the first
		// attribute created for MVSFileSystem (feature ID 3). Reordering the create calls would
		// shift every index used by these getters.
		return (EAttribute) mvsFileSystemEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getHLQ <em>HLQ</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getHLQ()
	 * @see #getMVSFileSystem()
	 */
	public EReference getMVSFileSystem_HLQ() {
		// Local index 1 is the HLQ containment list, created with feature ID 4.
		return (EReference) mvsFileSystemEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getDataStore <em>Data Store</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSFileSystem#getDataStore()
	 * @see #getMVSFileSystem()
	 */
	public EAttribute getMVSFileSystem_DataStore() {
		// Local index 2 is feature ID 5.
		return (EAttribute) mvsFileSystemEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Local index 3 is the MappingRoot reference, created with feature ID 6. It is a plain
	 * reference to the mapping package, not a containment.
	 */
	public EReference getMVSFileSystem_MappingRoot() {
		// The cast assumes creation order is unchanged: attribute, reference, attribute,
		// reference, attribute.
		return (EReference) mvsFileSystemEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the SubSystem attribute, which is local index 4 and feature ID
	 * 7, the last of the five.
	 */
	public EAttribute getMVSFileSystem_SubSystem() {
		// This index is only valid while createPackageContents creates exactly five features for
		// this class in this order.
		return (EAttribute) mvsFileSystemEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.DataSet Data Set}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet
	 */
	public EClass getDataSet() {
		// Holds null until createPackageContents has run.
		return dataSetEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getVolume <em>Volume</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getVolume()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Volume() {
		// Local index 0 maps to feature ID 19. DataSet inherits 3 features from MVSObject and 16
		// from MVSResource, and 3 + 16 = 19.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getDsnType <em>Dsn Type</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getDsnType()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_DsnType() {
		// Local index 1 maps to feature ID 20.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getDsorg <em>Dsorg</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getDsorg()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Dsorg() {
		// Local index 2 maps to feature ID 21.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getRecfm <em>Recfm</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getRecfm()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Recfm() {
		// Local index 3 maps to feature ID 22.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getLrecl <em>Lrecl</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getLrecl()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Lrecl() {
		// Local index 4 maps to feature ID 23. Lrecl is modelled as a string, not a number.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getBlksize <em>Blksize</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getBlksize()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Blksize() {
		// Local index 5 maps to feature ID 24. It is stored as a string.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getExtents <em>Extents</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getExtents()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Extents() {
		// Local index 6 maps to feature ID 25.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getSpaceUnits <em>Space Units</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getSpaceUnits()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_SpaceUnits() {
		// Local index 7 maps to feature ID 26.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getPrimary <em>Primary</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getPrimary()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Primary() {
		// Local index 8 maps to feature ID 27. It is stored as a string.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getSecondary <em>Secondary</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getSecondary()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Secondary() {
		// Local index 9 maps to feature ID 28.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getReferenceDate <em>Reference Date</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getReferenceDate()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_ReferenceDate() {
		// Local index 10 maps to feature ID 29, typed as the Calendar data type.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getExpirationDate <em>Expiration Date</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getExpirationDate()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_ExpirationDate() {
		// Local index 11 maps to feature ID 30.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getCataloged <em>Cataloged</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getCataloged()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Cataloged() {
		// Local index 12 maps to feature ID 31. It uses the boxed Boolean type, so it can be null
		// as well as true or false.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#isAlias <em>Alias</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#isAlias()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Alias() {
		// Local index 13 maps to feature ID 32. It uses primitive boolean, so it cannot be null.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(13);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getReference <em>Reference</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getReference()
	 * @see #getDataSet()
	 */
	public EAttribute getDataSet_Reference() {
		// Local index 14 maps to feature ID 33.
		return (EAttribute) dataSetEClass.getEStructuralFeatures().get(14);
	}

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.zos.filesystem.DataSet#getHLQ <em>HLQ</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.DataSet#getHLQ()
	 * @see #getDataSet()
	 */
	public EReference getDataSet_HLQ() {
		// Local index 15 is the only reference in DataSet, with feature ID 34. It is the container
		// side of HLQ's DataSet list.
		return (EReference) dataSetEClass.getEStructuralFeatures().get(15);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.SequentialDataSet Sequential Data Set}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.SequentialDataSet
	 */
	public EClass getSequentialDataSet() {
		// This class declares no features of its own, only those inherited from DataSet.
		return sequentialDataSetEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet Partitioned Data Set}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet
	 */
	public EClass getPartitionedDataSet() {
		// Holds null until createPackageContents has run.
		return partitionedDataSetEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getCount <em>Count</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getCount()
	 * @see #getPartitionedDataSet()
	 */
	public EAttribute getPartitionedDataSet_Count() {
		// Local index 0 maps to feature ID 35, the first ID after DataSet's last one (34). Its
		// modelled default is -1.
		return (EAttribute) partitionedDataSetEClass.getEStructuralFeatures()
			.get(0);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getMember <em>Member</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet#getMember()
	 * @see #getPartitionedDataSet()
	 */
	public EReference getPartitionedDataSet_Member() {
		// Local index 1 maps to feature ID 36. It is the containment list whose opposite is
		// Member's PartitionedDataSet reference.
		return (EReference) partitionedDataSetEClass.getEStructuralFeatures()
			.get(1);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.Member Member}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.Member
	 */
	public EClass getMember() {
		// Holds null until createPackageContents has run.
		return memberEClass;
	}

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet <em>Partitioned Data Set</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.Member#getPartitionedDataSet()
	 * @see #getMember()
	 */
	public EReference getMember_PartitionedDataSet() {
		// Member extends MVSResource directly and not DataSet, so its own numbering starts at 3 +
		// 16 = 19.
		return (EReference) memberEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource MVS Resource}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource
	 */
	public EClass getMVSResource() {
		// This class is abstract in the model. It is the common base of DataSet and Member.
		return mvsResourceEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getName <em>Name</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getName()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_Name() {
		// Local index 0 maps to feature ID 3, after the three features inherited from MVSObject.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getCreationDate <em>Creation Date</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getCreationDate()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_CreationDate() {
		// Local index 1 maps to feature ID 4.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getModifiedDate <em>Modified Date</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getModifiedDate()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_ModifiedDate() {
		// Local index 2 maps to feature ID 5.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getSize <em>Size</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getSize()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_Size() {
		// Local index 3 maps to feature ID 6. It uses boxed Integer, so it can be null.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getExtension <em>Extension</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getExtension()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_Extension() {
		// Local index 4 maps to feature ID 7.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(4);
	}


	/**
	 * Returns the meta object for the attribute named "language". It is local index 15 and not 5,
	 * because it was created last, with feature ID 18.
	 */
	public EAttribute getMVSResource_Language_Ext() {
		// Index 15 is the sixteenth feature. Any feature inserted before the language attribute in
		// createPackageContents would make this index point to the wrong one.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(15);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getTransfer <em>Transfer</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getTransfer()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_Transfer() {
		// Local index 5 maps to feature ID 8.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getHostCp <em>Host Cp</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getHostCp()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_HostCp() {
		// Local index 6 maps to feature ID 9.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getLocalCp <em>Local Cp</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getLocalCp()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_LocalCp() {
		// Local index 7 maps to feature ID 10.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#isBadHex <em>Bad Hex</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#isBadHex()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_BadHex() {
		// Local index 8 maps to feature ID 11. It uses primitive boolean.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#isSeqNo <em>Seq No</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#isSeqNo()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_SeqNo() {
		// Local index 9 maps to feature ID 12.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getRevision <em>Revision</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getRevision()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_Revision() {
		// Local index 10 maps to feature ID 13.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getNotSymbol <em>Not Symbol</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getNotSymbol()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_NotSymbol() {
		// Local index 11 maps to feature ID 14.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getGenericMapping <em>Generic Mapping</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getGenericMapping()
	 * @see #getMVSResource()
	 */
	public EReference getMVSResource_GenericMapping() {
		// Local index 12 is a reference, with feature ID 15. It points into the mapping package
		// and is not contained.
		return (EReference) mvsResourceEClass.getEStructuralFeatures().get(12);
	}

	/**
	 * Returns the meta object for the reference '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getSpecificMapping <em>Specific Mapping</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getSpecificMapping()
	 * @see #getMVSResource()
	 */
	public EReference getMVSResource_SpecificMapping() {
		// Local index 13 maps to feature ID 16.
		return (EReference) mvsResourceEClass.getEStructuralFeatures().get(13);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSResource#getBidiOptions <em>Bidi Options</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSResource#getBidiOptions()
	 * @see #getMVSResource()
	 */
	public EAttribute getMVSResource_BidiOptions() {
		// Local index 14 maps to feature ID 17. Its type comes from the mapping package, so that
		// package has to be created first.
		return (EAttribute) mvsResourceEClass.getEStructuralFeatures().get(14);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.HLQ HLQ}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ
	 */
	public EClass getHLQ() {
		// Holds null until createPackageContents has run.
		return hlqEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getName <em>Name</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ#getName()
	 * @see #getHLQ()
	 */
	public EAttribute getHLQ_Name() {
		// Local index 0 maps to feature ID 3, after the three features inherited from MVSObject.
		return (EAttribute) hlqEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the container reference '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getMvsFileSystem <em>Mvs File System</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ#getMvsFileSystem()
	 * @see #getHLQ()
	 */
	public EReference getHLQ_MVSFileSystem() {
		// Local index 1 maps to feature ID 4. It is the container side of MVSFileSystem's HLQ
		// list.
		return (EReference) hlqEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the containment reference list '{@link com.ibm.ftt.resources.zos.filesystem.HLQ#getDataSet <em>Data Set</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.HLQ#getDataSet()
	 * @see #getHLQ()
	 */
	public EReference getHLQ_DataSet() {
		// Local index 2 maps to feature ID 5. It is the containment list of data sets.
		return (EReference) hlqEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for HLQ's MappingRoot reference, local index 3 and feature ID 6.
	 */
	public EReference getHLQ_MappingRoot() {
		// This index is only valid while HLQ keeps exactly four features in this order.
		return (EReference) hlqEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.OfflineDataSet Offline Data Set}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.OfflineDataSet
	 */
	public EClass getOfflineDataSet() {
		// Holds null until createPackageContents has run.
		return offlineDataSetEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.OfflineDataSet#getVolser <em>Volser</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.OfflineDataSet#getVolser()
	 * @see #getOfflineDataSet()
	 */
	public EAttribute getOfflineDataSet_Volser() {
		// Local index 0 maps to feature ID 35, the first ID after the DataSet features.
		return (EAttribute) offlineDataSetEClass.getEStructuralFeatures()
			.get(0);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.MigratedDataSet Migrated Data Set}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MigratedDataSet
	 */
	public EClass getMigratedDataSet() {
		// This class adds operations only and no features.
		return migratedDataSetEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.rse.mvs.util.IMVSConstants IMVS Constants}'.
	 * @see com.ibm.ftt.rse.mvs.util.IMVSConstants
	 */
	public EClass getIMVSConstants() {
		// The modelled class is abstract and an interface, with no generated instance class. It
		// serves only as the root supertype of MVSObject.
		return imvsConstantsEClass;
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject MVS Object}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSObject
	 */
	public EClass getMVSObject() {
		// MVSObject has no model supertype other than IMVSConstants, so its features take IDs 0 to
		// 2.
		return mvsObjectEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#isDeleted <em>Deleted</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSObject#isDeleted()
	 * @see #getMVSObject()
	 */
	public EAttribute getMVSObject_Deleted() {
		// Local index 0 maps to feature ID 0. Its modelled default is false.
		return (EAttribute) mvsObjectEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getDataElement <em>Data Element</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSObject#getDataElement()
	 * @see #getMVSObject()
	 */
	public EAttribute getMVSObject_DataElement() {
		// Local index 1 maps to feature ID 1.
		return (EAttribute) mvsObjectEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.MVSObject#getISystem <em>ISystem</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.MVSObject#getISystem()
	 * @see #getMVSObject()
	 */
	public EAttribute getMVSObject_ISystem() {
		// Local index 2 maps to feature ID 2. It is typed by the ISystem data type, whose instance
		// class is IHost.
		return (EAttribute) mvsObjectEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * Returns the meta object for class '{@link com.ibm.ftt.resources.zos.filesystem.VsamDataSet Vsam Data Set}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.VsamDataSet
	 */
	public EClass getVsamDataSet() {
		// Holds null until createPackageContents has run.
		return vsamDataSetEClass;
	}

	/**
	 * Returns the meta object for the attribute '{@link com.ibm.ftt.resources.zos.filesystem.VsamDataSet#getVsamType <em>Vsam Type</em>}'.
	 * @see com.ibm.ftt.resources.zos.filesystem.VsamDataSet#getVsamType()
	 * @see #getVsamDataSet()
	 */
	public EAttribute getVsamDataSet_VsamType() {
		// Local index 0 maps to feature ID 35. It is typed as a single char.
		return (EAttribute) vsamDataSetEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * Returns the meta object for data type '{@link java.util.Calendar <em>Calendar</em>}'.
	 * @see java.util.Calendar
	 * @model instanceClass="java.util.Calendar"
	 */
	public EDataType getCalendar() {
		return calendarEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.dstore.core.model.DataElement <em>Data Element</em>}'.
	 * @see org.eclipse.dstore.core.model.DataElement
	 * @model instanceClass="org.eclipse.dstore.core.model.DataElement"
	 */
	public EDataType getDataElement() {
		return dataElementEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.dstore.core.model.DataStore <em>Data Store</em>}'.
	 * @see org.eclipse.dstore.core.model.DataStore
	 * @model instanceClass="org.eclipse.dstore.core.model.DataStore"
	 */
	public EDataType getDataStore() {
		return dataStoreEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ibm.ftt.rse.mvs.util.FFSResponse <em>FFS Response</em>}'.
	 * @see com.ibm.ftt.rse.mvs.util.FFSResponse
	 * @model instanceClass="com.ibm.ftt.rse.mvs.util.FFSResponse"
	 */
	public EDataType getFFSResponse() {
		return ffsResponseEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.core.resources.IFile <em>IFile</em>}'.
	 * @see org.eclipse.core.resources.IFile
	 * @model instanceClass="org.eclipse.core.resources.IFile"
	 */
	public EDataType getIFile() {
		return iFileEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.io.InputStream <em>Input Stream</em>}'.
	 * @see java.io.InputStream
	 * @model instanceClass="java.io.InputStream"
	 */
	public EDataType getInputStream() {
		return inputStreamEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.dstore.core.client.ConnectionStatus <em>Connection Status</em>}'.
	 * @see org.eclipse.dstore.core.client.ConnectionStatus
	 * @model instanceClass="org.eclipse.dstore.core.client.ConnectionStatus"
	 */
	public EDataType getConnectionStatus() {
		return connectionStatusEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.core.runtime.IProgressMonitor <em>IProgress Monitor</em>}'.
	 * @see org.eclipse.core.runtime.IProgressMonitor
	 * @model instanceClass="org.eclipse.core.runtime.IProgressMonitor"
	 */
	public EDataType getIProgressMonitor() {
		return iProgressMonitorEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.rse.core.model.IHost <em>ISystem</em>}'.
	 * @see org.eclipse.rse.core.model.IHost
	 * @model instanceClass="org.eclipse.rse.core.model.IHost"
	 */
	public EDataType getISystem() {
		// The data type is named ISystem, but its Java instance class is IHost.
		return iSystemEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ibm.ftt.resources.zos.util.CommandScheduler <em>Command Scheduler</em>}'.
	 * @see com.ibm.ftt.resources.zos.util.CommandScheduler
	 * @model instanceClass="com.ibm.ftt.resources.zos.util.CommandScheduler"
	 */
	public EDataType getCommandScheduler() {
		return commandSchedulerEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener <em>MVS Properties Change Listener</em>}'.
	 * @see com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener
	 * @model instanceClass="com.ibm.ftt.resources.zos.util.MVSPropertiesChangeListener"
	 */
	public EDataType getMVSPropertiesChangeListener() {
		return mvsPropertiesChangeListenerEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.lang.Object <em>Object</em>}'.
	 * @see java.lang.Object
	 * @model instanceClass="java.lang.Object"
	 */
	public EDataType getObject() {
		return objectEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link org.eclipse.rse.core.subsystems.ISubSystem <em>Sub System</em>}'.
	 * @see org.eclipse.rse.core.subsystems.ISubSystem
	 * @model instanceClass="org.eclipse.rse.core.subsystems.ISubSystem"
	 */
	public EDataType getSubSystem() {
		return subSystemEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link java.util.Collection <em>Collection</em>}'.
	 * @see java.util.Collection
	 * @model instanceClass="java.util.Collection"
	 */
	public EDataType getCollection() {
		return collectionEDataType;
	}

	/**
	 * Returns the meta object for data type '{@link com.ibm.ftt.resources.core.IResourcePublisher <em>Resource Publisher</em>}'.
	 * @see com.ibm.ftt.resources.core.IResourcePublisher
	 * @model instanceClass="com.ibm.ftt.resources.core.IResourcePublisher"
	 */
	public EDataType getIResourcePublisher() {
		return iResourcePublisherEDataType;
	}

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 */
	public FilesystemFactory getFilesystemFactory() {
		// The cast relies on the constructor having passed FilesystemFactory.eINSTANCE as the
		// factory.
		return (FilesystemFactory) getEFactoryInstance();
	}

	/**
	 * This is a per-instance guard, unlike the static isInited flag.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// Repeated calls return early, so the classifier fields and their feature lists are never
		// built twice.
		if (isCreated)
			return;
		// The flag is set before any work is done, so a call made during creation also returns
		// early.
		isCreated = true;

		// Create classes and their features
		mvsFileSystemEClass = createEClass(0);
		createEAttribute(mvsFileSystemEClass, 3);
		createEReference(mvsFileSystemEClass, 4);
		createEAttribute(mvsFileSystemEClass, 5);
		createEReference(mvsFileSystemEClass, 6);
		createEAttribute(mvsFileSystemEClass, 7);

		// DataSet's own features run from ID 19 to 34, which is sixteen features after the 19
		// inherited ones.
		dataSetEClass = createEClass(1);
		createEAttribute(dataSetEClass, 19);
		createEAttribute(dataSetEClass, 20);
		createEAttribute(dataSetEClass, 21);
		createEAttribute(dataSetEClass, 22);
		createEAttribute(dataSetEClass, 23);
		createEAttribute(dataSetEClass, 24);
		createEAttribute(dataSetEClass, 25);
		createEAttribute(dataSetEClass, 26);
		createEAttribute(dataSetEClass, 27);
		createEAttribute(dataSetEClass, 28);
		createEAttribute(dataSetEClass, 29);
		createEAttribute(dataSetEClass, 30);
		createEAttribute(dataSetEClass, 31);
		createEAttribute(dataSetEClass, 32);
		createEAttribute(dataSetEClass, 33);
		createEReference(dataSetEClass, 34);

		// A class with no features of its own needs only the createEClass call.
		sequentialDataSetEClass = createEClass(2);

		// PartitionedDataSet continues after DataSet's 35 IDs, so its two features take IDs 35 and
		// 36.
		partitionedDataSetEClass = createEClass(3);
		createEAttribute(partitionedDataSetEClass, 35);
		createEReference(partitionedDataSetEClass,
			36);

		memberEClass = createEClass(4);
		// ID 19 is valid here because Member's inherited count (3 from MVSObject and 16 from
		// MVSResource) is also 19.
		createEReference(memberEClass, 19);

		// This creation order sets the local indices used by the getters. The attribute with ID 18
		// becomes local index 15.
		mvsResourceEClass = createEClass(5);
		createEAttribute(mvsResourceEClass, 3);
		createEAttribute(mvsResourceEClass, 4);
		createEAttribute(mvsResourceEClass, 5);
		createEAttribute(mvsResourceEClass, 6);
		createEAttribute(mvsResourceEClass, 7);
		createEAttribute(mvsResourceEClass, 8);
		createEAttribute(mvsResourceEClass, 9);
		createEAttribute(mvsResourceEClass, 10);
		createEAttribute(mvsResourceEClass, 11);
		createEAttribute(mvsResourceEClass, 12);
		createEAttribute(mvsResourceEClass, 13);
		createEAttribute(mvsResourceEClass, 14);
		createEReference(mvsResourceEClass, 15);
		createEReference(mvsResourceEClass, 16);
		createEAttribute(mvsResourceEClass, 17);
		createEAttribute(mvsResourceEClass, 18);

		// HLQ extends MVSObject only, so its features take IDs 3 to 6.
		hlqEClass = createEClass(6);
		createEAttribute(hlqEClass, 3);
		createEReference(hlqEClass, 4);
		createEReference(hlqEClass, 5);
		createEReference(hlqEClass, 6);

		offlineDataSetEClass = createEClass(7);
		// OfflineDataSet extends DataSet, so its first own ID is 35, the same as in
		// PartitionedDataSet and VsamDataSet.
		createEAttribute(offlineDataSetEClass, 35);

		migratedDataSetEClass = createEClass(8);

		imvsConstantsEClass = createEClass(9);

		mvsObjectEClass = createEClass(10);
		// ID 0 is used because MVSObject's only supertype, IMVSConstants, has no features.
		createEAttribute(mvsObjectEClass, 0);
		createEAttribute(mvsObjectEClass, 1);
		createEAttribute(mvsObjectEClass, 2);

		vsamDataSetEClass = createEClass(11);
		// VsamDataSet also extends DataSet and starts at ID 35.
		createEAttribute(vsamDataSetEClass, 35);

		// Create data types
		calendarEDataType = createEDataType(12);
		dataElementEDataType = createEDataType(13);
		dataStoreEDataType = createEDataType(14);
		ffsResponseEDataType = createEDataType(15);
		iFileEDataType = createEDataType(16);
		inputStreamEDataType = createEDataType(17);
		connectionStatusEDataType = createEDataType(18);
		iProgressMonitorEDataType = createEDataType(19);
		iSystemEDataType = createEDataType(20);
		commandSchedulerEDataType = createEDataType(21);
		mvsPropertiesChangeListenerEDataType = createEDataType(22);
		objectEDataType = createEDataType(23);
		subSystemEDataType = createEDataType(24);
		collectionEDataType = createEDataType(25);
		iResourcePublisherEDataType = createEDataType(26);
	}

	/**
	 * This is a per-instance guard that keeps initialisation to one pass.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// A second call would add duplicate supertypes and operations, and this guard prevents
		// that.
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("filesystem");
		setNsPrefix("com.ibm.ftt.resources.zos.filesystem");
		// This URI must match the constructor argument and the key used in init().
		setNsURI("http:///com/ibm/ftt/resources/zos/filesystem.ecore");

		// Obtain other dependent packages
		MappingPackageImpl theMappingPackage = (MappingPackageImpl) EPackage.Registry.INSTANCE
			.getEPackage("http:///com/ibm/ftt/resources/zos/mapping.ecore");

		// Add supertypes to classes
		mvsFileSystemEClass.getESuperTypes().add(this.getMVSObject());
		dataSetEClass.getESuperTypes().add(this.getMVSResource());
		sequentialDataSetEClass.getESuperTypes().add(this.getDataSet());
		partitionedDataSetEClass.getESuperTypes().add(this.getDataSet());
		memberEClass.getESuperTypes().add(this.getMVSResource());
		mvsResourceEClass.getESuperTypes().add(this.getMVSObject());
		hlqEClass.getESuperTypes().add(this.getMVSObject());
		offlineDataSetEClass.getESuperTypes().add(this.getDataSet());
		migratedDataSetEClass.getESuperTypes().add(this.getDataSet());
		// IMVSConstants is the top of the hierarchy, so every model class here inherits from it.
		mvsObjectEClass.getESuperTypes().add(this.getIMVSConstants());
		vsamDataSetEClass.getESuperTypes().add(this.getDataSet());

		// Initialize classes and features; add operations and parameters
		initEClass(mvsFileSystemEClass, MVSFileSystem.class, "MVSFileSystem", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMVSFileSystem_AliasName(), ecorePackage.getEString(), "aliasName", null, 0, 1, MVSFileSystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This is a containment list of HLQ with HLQ_MVSFileSystem as its opposite, so adding an
		// HLQ sets its container.
		initEReference(getMVSFileSystem_HLQ(), this.getHLQ(), this.getHLQ_MVSFileSystem(), "HLQ", null, 0, -1, MVSFileSystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSFileSystem_DataStore(), this.getDataStore(), "DataStore", null, 1, 1, MVSFileSystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// A non-containment reference that resolves proxies. The mapping root is owned elsewhere.
		initEReference(getMVSFileSystem_MappingRoot(), theMappingPackage.getMappingRoot(), null, "MappingRoot", null, 1, 1, MVSFileSystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSFileSystem_SubSystem(), this.getSubSystem(), "SubSystem", null, 1, 1, MVSFileSystem.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Operations are only declared in the metamodel here, with their parameter order fixed.
		// The behaviour lives in the instance classes.
		EOperation op = addEOperation(mvsFileSystemEClass, this.getHLQ(), "addHLQ");
		addEParameter(op, this.getIProgressMonitor(), "monitor");
		addEParameter(op, ecorePackage.getEString(), "hlqName");

		op = addEOperation(mvsFileSystemEClass, this.getConnectionStatus(), "connect");
		addEParameter(op, this.getIProgressMonitor(), "monitor");
		addEParameter(op, ecorePackage.getEString(), "ffsInfo");
		addEParameter(op, ecorePackage.getEString(), "defHostCp");
		addEParameter(op, ecorePackage.getEString(), "defLocalCp");

		op = addEOperation(mvsFileSystemEClass, this.getFFSResponse(), "executeTSOCommand");
		addEParameter(op, ecorePackage.getEString(), "command");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		// The space, record format, length and block size parameters are all passed as strings.
		op = addEOperation(mvsFileSystemEClass, this.getDataSet(), "allocate");
		addEParameter(op, ecorePackage.getEString(), "volume");
		addEParameter(op, ecorePackage.getEString(), "fileName");
		addEParameter(op, ecorePackage.getEString(), "likeFileName");
		addEParameter(op, ecorePackage.getEString(), "dsnType");
		addEParameter(op, ecorePackage.getEString(), "dir");
		addEParameter(op, ecorePackage.getEString(), "dsorg");
		addEParameter(op, ecorePackage.getEString(), "spaceUnit");
		addEParameter(op, ecorePackage.getEString(), "primarySpace");
		addEParameter(op, ecorePackage.getEString(), "secondarySpace");
		addEParameter(op, ecorePackage.getEString(), "recfm");
		addEParameter(op, ecorePackage.getEString(), "lrecl");
		addEParameter(op, ecorePackage.getEString(), "blockSize");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsFileSystemEClass, null, "disconnect");

		op = addEOperation(mvsFileSystemEClass, theMappingPackage.getMappingRoot(), "loadMapping");
		addEParameter(op, ecorePackage.getEString(), "fileName");

		op = addEOperation(mvsFileSystemEClass, null, "storeMapping");
		addEParameter(op, ecorePackage.getEString(), "fileName");

		op = addEOperation(mvsFileSystemEClass, null, "storeSystemMapping");

		op = addEOperation(mvsFileSystemEClass, null, "loadSystemMapping");

		op = addEOperation(mvsFileSystemEClass, ecorePackage.getEInt(), "lock");
		addEParameter(op, ecorePackage.getEString(), "name");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsFileSystemEClass, null, "unlock");
		addEParameter(op, ecorePackage.getEString(), "name");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsFileSystemEClass, this.getCommandScheduler(), "getCommandScheduler");
		addEParameter(op, ecorePackage.getEString(), "command");

		op = addEOperation(mvsFileSystemEClass, ecorePackage.getEInt(), "getDownloadBufferSize");

		op = addEOperation(mvsFileSystemEClass, ecorePackage.getEInt(), "getUploadBufferSize");

		op = addEOperation(mvsFileSystemEClass, this.getDataSet(), "defineAlias");
		addEParameter(op, ecorePackage.getEString(), "name");
		addEParameter(op, ecorePackage.getEString(), "reference");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsFileSystemEClass, null, "registerLock");
		addEParameter(op, ecorePackage.getEString(), "enqName");
		addEParameter(op, this.getMVSResource(), "owner");

		op = addEOperation(mvsFileSystemEClass, null, "unregisterLock");
		addEParameter(op, ecorePackage.getEString(), "enqName");

		op = addEOperation(mvsFileSystemEClass, this.getMVSResource(), "getLockOwner");
		addEParameter(op, ecorePackage.getEString(), "enqName");

		op = addEOperation(mvsFileSystemEClass, null, "addDataSet");
		addEParameter(op, this.getDataSet(), "dataSet");

		op = addEOperation(mvsFileSystemEClass, null, "removeDataSet");
		addEParameter(op, this.getDataSet(), "dataSet");

		op = addEOperation(mvsFileSystemEClass, null, "removeAllDataSets");
		addEParameter(op, this.getCollection(), "dataSets");

		op = addEOperation(mvsFileSystemEClass, this.getCollection(), "getRelatedDataSets");
		addEParameter(op, this.getDataSet(), "dataSet");

		initEClass(dataSetEClass, DataSet.class, "DataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDataSet_Volume(), ecorePackage.getEString(), "volume", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_DsnType(), ecorePackage.getEString(), "dsnType", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Dsorg(), ecorePackage.getEString(), "dsorg", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Recfm(), ecorePackage.getEString(), "recfm", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Lrecl(), ecorePackage.getEString(), "lrecl", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Blksize(), ecorePackage.getEString(), "blksize", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Extents(), ecorePackage.getEString(), "extents", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_SpaceUnits(), ecorePackage.getEString(), "spaceUnits", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Primary(), ecorePackage.getEString(), "primary", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Secondary(), ecorePackage.getEString(), "secondary", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_ReferenceDate(), this.getCalendar(), "referenceDate", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_ExpirationDate(), this.getCalendar(), "expirationDate", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Cataloged(), ecorePackage.getEBooleanObject(), "cataloged", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Alias(), ecorePackage.getEBoolean(), "alias", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDataSet_Reference(), ecorePackage.getEString(), "reference", null, 0, 1, DataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This is the transient container side of HLQ's DataSet containment. It is required
		// (1..1), but it is not saved with the data set.
		initEReference(getDataSet_HLQ(), this.getHLQ(), this.getHLQ_DataSet(), "HLQ", null, 1, 1, DataSet.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		addEOperation(dataSetEClass, null, "catalog");

		addEOperation(dataSetEClass, null, "uncatalog");

		op = addEOperation(dataSetEClass, ecorePackage.getEString(), "migrate");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(dataSetEClass, ecorePackage.getEString(), "listds");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		initEClass(sequentialDataSetEClass, SequentialDataSet.class, "SequentialDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(partitionedDataSetEClass, PartitionedDataSet.class, "PartitionedDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The default "-1" is the initial count before anything sets it.
		initEAttribute(getPartitionedDataSet_Count(), ecorePackage.getEInt(), "count", "-1", 0, 1, PartitionedDataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Members are contained by the PDS, and Member_PartitionedDataSet is the opposite, so each
		// member has one owner.
		initEReference(getPartitionedDataSet_Member(), this.getMember(), this.getMember_PartitionedDataSet(), "Member", null, 0, -1, PartitionedDataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(partitionedDataSetEClass, null, "compress");
		addEParameter(op, ecorePackage.getEString(), "backup");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(partitionedDataSetEClass, null, "queryMembers");
		addEParameter(op, ecorePackage.getEString(), "filter");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(partitionedDataSetEClass, this.getMember(), "createMember");
		addEParameter(op, ecorePackage.getEString(), "memberName");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		initEClass(memberEClass, Member.class, "Member", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMember_PartitionedDataSet(), this.getPartitionedDataSet(), this.getPartitionedDataSet_Member(), "PartitionedDataSet", null, 1, 1, Member.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// MVSResource is abstract, so only its subclasses are instantiated.
		initEClass(mvsResourceEClass, MVSResource.class, "MVSResource", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMVSResource_Name(), ecorePackage.getEString(), "name", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_CreationDate(), this.getCalendar(), "creationDate", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_ModifiedDate(), this.getCalendar(), "modifiedDate", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_Size(), ecorePackage.getEIntegerObject(), "size", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_Extension(), ecorePackage.getEString(), "extension", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_Transfer(), ecorePackage.getEString(), "transfer", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_HostCp(), ecorePackage.getEString(), "hostCp", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_LocalCp(), ecorePackage.getEString(), "localCp", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_BadHex(), ecorePackage.getEBoolean(), "badHex", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_SeqNo(), ecorePackage.getEBoolean(), "seqNo", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_Revision(), ecorePackage.getEString(), "revision", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSResource_NotSymbol(), ecorePackage.getEString(), "notSymbol", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMVSResource_GenericMapping(), theMappingPackage.getMapping(), null, "genericMapping", null, 1, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getMVSResource_SpecificMapping(), theMappingPackage.getMapping(), null, "specificMapping", null, 1, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// This attribute's data type comes from the mapping package.
		initEAttribute(getMVSResource_BidiOptions(), theMappingPackage.getBidiOptions(), "BidiOptions", null, 1, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The attribute name is "language", even though its getter is named
		// getMVSResource_Language_Ext.
		initEAttribute(getMVSResource_Language_Ext(), ecorePackage.getEString(), "language", null, 0, 1, MVSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(mvsResourceEClass, ecorePackage.getEBoolean(), "delete");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "rename");
		addEParameter(op, ecorePackage.getEString(), "newName");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		// move and copy each have two overloads. One targets a data set name; the other targets a
		// PDS and a member name.
		op = addEOperation(mvsResourceEClass, null, "move");
		addEParameter(op, ecorePackage.getEString(), "targetDataSetName");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "move");
		addEParameter(op, this.getPartitionedDataSet(), "targetPds");
		addEParameter(op, ecorePackage.getEString(), "targetMemberName");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "copy");
		addEParameter(op, this.getPartitionedDataSet(), "targetPds");
		addEParameter(op, ecorePackage.getEString(), "targetMemberName");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "copy");
		addEParameter(op, ecorePackage.getEString(), "targetDataSetName");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, ecorePackage.getEInt(), "lock");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "unlock");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		addEOperation(mvsResourceEClass, theMappingPackage.getMapping(), "loadMapping");

		addEOperation(mvsResourceEClass, null, "storeMapping");

		op = addEOperation(mvsResourceEClass, null, "setMappingProperties");
		addEParameter(op, ecorePackage.getEBoolean(), "force");

		op = addEOperation(mvsResourceEClass, null, "setResourceProperties");
		addEParameter(op, ecorePackage.getEBoolean(), "force");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		addEOperation(mvsResourceEClass, this.getMVSFileSystem(), "getMVSFileSystem");

		addEOperation(mvsResourceEClass, null, "clearMappingProperties");

		op = addEOperation(mvsResourceEClass, this.getObject(), "getPropertyValue");
		addEParameter(op, this.getObject(), "key");
		addEParameter(op, this.getMVSPropertiesChangeListener(), "listener");
		addEParameter(op, this.getObject(), "source");
		
		op = addEOperation(mvsResourceEClass, null, "scheduledCommandCompleted");
		addEParameter(op, ecorePackage.getEString(), "command");
		addEParameter(op, this.getDataElement(), "status");

		op = addEOperation(mvsResourceEClass, this.getIFile(), "getFile");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "putFile");
		addEParameter(op, this.getInputStream(), "inputStream");
		addEParameter(op, ecorePackage.getEString(), "encoding");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		// getFullName is declared twice, once with no parameters and once taking nameStr.
		addEOperation(mvsResourceEClass, ecorePackage.getEString(), "getFullName");

		op = addEOperation(mvsResourceEClass, ecorePackage.getEString(), "getFullName");
		addEParameter(op, ecorePackage.getEString(), "nameStr");

		addEOperation(mvsResourceEClass, this.getIFile(), "getLocalResource");

		op = addEOperation(mvsResourceEClass, ecorePackage.getEBoolean(), "exists");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(mvsResourceEClass, null, "remove");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		addEOperation(mvsResourceEClass, ecorePackage.getELong(), "getLastModified");

		op = addEOperation(mvsResourceEClass, this.getDataElement(), "issueScheduledCommand");
		addEParameter(op, ecorePackage.getEString(), "command");

		op = addEOperation(mvsResourceEClass, ecorePackage.getELong(), "getModificationStamp");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		// An overload of getFile that takes an extra editObject parameter.
		op = addEOperation(mvsResourceEClass, this.getIFile(), "getFile");
		addEParameter(op, this.getIProgressMonitor(), "monitor");
		addEParameter(op, this.getObject(), "editObject");

		addEOperation(mvsResourceEClass, ecorePackage.getEBoolean(), "isBinary");

		addEOperation(mvsResourceEClass, this.getMVSResource(), "getLockOwner");
		
		addEOperation(mvsResourceEClass, ecorePackage.getEString(), "getENQName");

		addEOperation(mvsResourceEClass, this.getIResourcePublisher(), "getResourcePublisher");
		
		addEOperation(mvsResourceEClass, null, "clearResourceProperties");

		initEClass(hlqEClass, HLQ.class, "HLQ", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getHLQ_Name(), ecorePackage.getEString(), "name", null, 0, 1, HLQ.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// The transient container side of MVSFileSystem's HLQ containment.
		initEReference(getHLQ_MVSFileSystem(), this.getMVSFileSystem(), this.getMVSFileSystem_HLQ(), "MVSFileSystem", null, 1, 1, HLQ.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getHLQ_DataSet(), this.getDataSet(), this.getDataSet_HLQ(), "DataSet", null, 0, -1, HLQ.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getHLQ_MappingRoot(), theMappingPackage.getMappingRoot(), null, "MappingRoot", null, 1, 1, HLQ.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		op = addEOperation(hlqEClass, null, "queryDataSets");
		addEParameter(op, ecorePackage.getEString(), "filter");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(hlqEClass, this.getDataSet(), "createDataSet");
		addEParameter(op, this.getDataElement(), "deObj");

		initEClass(offlineDataSetEClass, OfflineDataSet.class, "OfflineDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getOfflineDataSet_Volser(), ecorePackage.getEString(), "volser", null, 0, 1, OfflineDataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(migratedDataSetEClass, MigratedDataSet.class, "MigratedDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		op = addEOperation(migratedDataSetEClass, ecorePackage.getEString(), "hrecall");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		op = addEOperation(migratedDataSetEClass, ecorePackage.getEString(), "hdelete");
		addEParameter(op, this.getIProgressMonitor(), "monitor");

		// No instance class is generated for this interface. It maps to the existing IMVSConstants
		// type.
		initEClass(imvsConstantsEClass, IMVSConstants.class, "IMVSConstants", IS_ABSTRACT, IS_INTERFACE, !IS_GENERATED_INSTANCE_CLASS);

		initEClass(mvsObjectEClass, MVSObject.class, "MVSObject", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The default "false" gives new objects an initial value.
		initEAttribute(getMVSObject_Deleted(), ecorePackage.getEBoolean(), "deleted", "false", 0, 1, MVSObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSObject_DataElement(), this.getDataElement(), "DataElement", null, 1, 1, MVSObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMVSObject_ISystem(), this.getISystem(), "ISystem", null, 1, 1, MVSObject.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		addEOperation(mvsObjectEClass, ecorePackage.getEString(), "getMinerVersion");

		initEClass(vsamDataSetEClass, VsamDataSet.class, "VsamDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getVsamDataSet_VsamType(), ecorePackage.getEChar(), "vsamType", null, 0, 1, VsamDataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize data types
		initEDataType(calendarEDataType, Calendar.class, "Calendar", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dataElementEDataType, DataElement.class, "DataElement", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dataStoreEDataType, DataStore.class, "DataStore", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(ffsResponseEDataType, FFSResponse.class, "FFSResponse", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iFileEDataType, IFile.class, "IFile", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(inputStreamEDataType, InputStream.class, "InputStream", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(connectionStatusEDataType, ConnectionStatus.class, "ConnectionStatus", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iProgressMonitorEDataType, IProgressMonitor.class, "IProgressMonitor", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iSystemEDataType, IHost.class, "ISystem", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(commandSchedulerEDataType, CommandScheduler.class, "CommandScheduler", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);		
		initEDataType(mvsPropertiesChangeListenerEDataType, MVSPropertiesChangeListener.class, "MVSPropertiesChangeListener", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(objectEDataType, java.lang.Object.class, "Object", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(subSystemEDataType, ISubSystem.class, "SubSystem", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(collectionEDataType, Collection.class, "Collection", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(iResourcePublisherEDataType, IResourcePublisher.class, "IResourcePublisher", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource("http:///com/ibm/ftt/resources/zos/filesystem.ecore");
	}

}
