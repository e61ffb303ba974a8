package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.core.emf.factory.impl.FactoryPackageImpl;
import com.ibm.ftt.resources.core.emf.physical.impl.PhysicalPackageImpl;
import com.ibm.ftt.resources.core.emf.zresource.impl.ZresourcePackageImpl;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZosfactoryPackageImpl;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EOperation;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class ZosphysicalPackageImpl extends EPackageImpl implements ZosphysicalPackage {

     public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, " + //$NON-NLS-1$ //$NON-NLS-2$
	"5724-T07, Copyright Example Corp. 2005 All rights reserved.  US Government Users Restricted Rights - " + //$NON-NLS-1$
	"Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

     /**
     * Creates an instance of the model <b>Package</b>, registered with
     * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
     * package URI value.
     * <p>Note: the correct way to create the package is via the static
     * factory method {@link #init init()}, which also performs
     * initialization of the package, or returns the registered package,
     * if one already exists.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @see org.eclipse.emf.ecore.EPackage.Registry
     * @see #init()
     * @generated
     */
	private ZosphysicalPackageImpl() {
        super("http:///com/ibm/ftt/resources/zos/zosphysical.ecore", ZosphysicalFactory.eINSTANCE); //$NON-NLS-1$
    }

    /**
     * <!-- begin-user-doc -->
     * This flag controls whether {@link #createPackageContents} has been called,
     * to ensure that that method is called only once.
     * @see #createPackageContents
     * <!-- end-user-doc -->
     * @generated
     */
    private boolean isCreated = false;

    /**
     * <!-- begin-user-doc -->
     * This flag controls whether {@link #initializePackageContents} has been
     * called, to ensure that that method is called only once.
     * @see #initializePackageContents
     * <!-- end-user-doc -->
     * @generated
     */
    private boolean isInitialized = false;

    // Set once init() has started, so later calls return the registered package
    private static boolean isInited = false;

    /**
     * Creates and initializes the package for this model, and for any others upon which it depends.
     * Simple dependencies are satisfied by calling this method on all dependent packages before
     * doing anything else.
     * <p>This method drives initialization for interdependent packages directly, in parallel
     * with this package itself.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the package for this model, and any other packages it depends on.
     * @generated
     */
	public static ZosphysicalPackage init() {
        if (isInited) return (ZosphysicalPackage)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosphysical.ecore"); //$NON-NLS-1$

        // Obtain or create and register package
        ZosphysicalPackageImpl theZosphysicalPackage = (ZosphysicalPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosphysical.ecore") instanceof ZosphysicalPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosphysical.ecore") : new ZosphysicalPackageImpl()); //$NON-NLS-1$ //$NON-NLS-2$

        isInited = true;

        // Initialize simple dependencies
        PhysicalPackageImpl.init();
        ZresourcePackageImpl.init();
        FactoryPackageImpl.init();

		// Obtain or create and register interdependencies
        ZosfactoryPackageImpl theZosfactoryPackage = (ZosfactoryPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosfactory.ecore") instanceof ZosfactoryPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/zos/zosfactory.ecore") : ZosfactoryPackageImpl.eINSTANCE); //$NON-NLS-1$ //$NON-NLS-2$

        // Create package meta-data objects
        theZosphysicalPackage.createPackageContents();
        theZosfactoryPackage.createPackageContents();

        // Initialize created meta-data
        theZosphysicalPackage.initializePackageContents();
        theZosfactoryPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        theZosphysicalPackage.freeze();

        return theZosphysicalPackage;
    }

    private EClass zosDataSetMemberEClass = null;

    private EClass zosSequentialDataSetEClass = null;

    private EClass zosPartitionedDataSetEClass = null;

    private EClass zosCatalogEClass = null;

    private EClass zosVolumeEClass = null;

    private EClass zosSystemImageEClass = null;

    private EClass zosResourceEClass = null;

    private EClass zosDataSetEClass = null;

    private EClass dataSetCharacteristicsEClass = null;

    private EClass zosCatalogIdentifierEClass = null;

    private EEnum spaceUnitsEEnum = null;

    private EEnum recordFormatEEnum = null;

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember <em>ZOS Data Set Member</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember
     * @generated
     */
	@Override
	public EClass getZOSDataSetMember() {
        return zosDataSetMemberEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the container reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember#getDataset <em>Dataset</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember#getDataset()
     * @see #getZOSDataSetMember()
     * @generated
     */
	@Override
	public EReference getZOSDataSetMember_Dataset() {
        return (EReference)zosDataSetMemberEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet <em>ZOS Sequential Data Set</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet
     * @generated
     */
	@Override
	public EClass getZOSSequentialDataSet() {
        return zosSequentialDataSetEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet <em>ZOS Partitioned Data Set</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet
     * @generated
     */
	@Override
	public EClass getZOSPartitionedDataSet() {
        return zosPartitionedDataSetEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet#getMembers <em>Members</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet#getMembers()
     * @see #getZOSPartitionedDataSet()
     * @generated
     */
	@Override
	public EReference getZOSPartitionedDataSet_Members() {
        return (EReference)zosPartitionedDataSetEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog <em>ZOS Catalog</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog
     * @generated
     */
	@Override
	public EClass getZOSCatalog() {
        return zosCatalogEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog#getDatasets <em>Datasets</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog#getDatasets()
     * @see #getZOSCatalog()
     * @generated
     */
	@Override
	public EReference getZOSCatalog_Datasets() {
        return (EReference)zosCatalogEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume <em>ZOS Volume</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume
     * @generated
     */
	@Override
	public EClass getZOSVolume() {
        return zosVolumeEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getSystem <em>System</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getSystem()
     * @see #getZOSVolume()
     * @generated
     */
	@Override
	public EReference getZOSVolume_System() {
        return (EReference)zosVolumeEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getResources <em>Resources</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSVolume#getResources()
     * @see #getZOSVolume()
     * @generated
     */
	@Override
	public EReference getZOSVolume_Resources() {
        return (EReference)zosVolumeEClass.getEStructuralFeatures().get(1);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage <em>ZOS System Image</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage
     * @generated
     */
	@Override
	public EClass getZOSSystemImage() {
        return zosSystemImageEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference list '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage#getVolumes <em>Volumes</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage#getVolumes()
     * @see #getZOSSystemImage()
     * @generated
     */
	@Override
	public EReference getZOSSystemImage_Volumes() {
        return (EReference)zosSystemImageEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource <em>ZOS Resource</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource
     * @generated
     */
	@Override
	public EClass getZOSResource() {
        return zosResourceEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getVolume <em>Volume</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getVolume()
     * @see #getZOSResource()
     * @generated
     */
	@Override
	public EReference getZOSResource_Volume() {
        return (EReference)zosResourceEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getName <em>Name</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSResource#getName()
     * @see #getZOSResource()
     * @generated
     */
	@Override
	public EAttribute getZOSResource_Name() {
        return (EAttribute)zosResourceEClass.getEStructuralFeatures().get(1);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet <em>ZOS Data Set</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet
     * @generated
     */
	@Override
	public EClass getZOSDataSet() {
        return zosDataSetEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the container reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCatalog <em>Catalog</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCatalog()
     * @see #getZOSDataSet()
     * @generated
     */
	@Override
	public EReference getZOSDataSet_Catalog() {
        return (EReference)zosDataSetEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the containment reference '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCharacteristics <em>Characteristics</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet#getCharacteristics()
     * @see #getZOSDataSet()
     * @generated
     */
	@Override
	public EReference getZOSDataSet_Characteristics() {
        return (EReference)zosDataSetEClass.getEStructuralFeatures().get(1);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics <em>Data Set Characteristics</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics
     * @generated
     */
	@Override
	public EClass getDataSetCharacteristics() {
        return dataSetCharacteristicsEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getVolumeSerial <em>Volume Serial</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getVolumeSerial()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_VolumeSerial() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getGenericUnit <em>Generic Unit</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getGenericUnit()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_GenericUnit() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(1);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSpaceUnits <em>Space Units</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSpaceUnits()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_SpaceUnits() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(2);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getPrimaryQuantity <em>Primary Quantity</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getPrimaryQuantity()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_PrimaryQuantity() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(3);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSecondaryQuantity <em>Secondary Quantity</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getSecondaryQuantity()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_SecondaryQuantity() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(4);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getDirectoryBlocks <em>Directory Blocks</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getDirectoryBlocks()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_DirectoryBlocks() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(5);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordFormat <em>Record Format</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordFormat()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_RecordFormat() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(6);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordLength <em>Record Length</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getRecordLength()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_RecordLength() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(7);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getBlockSize <em>Block Size</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getBlockSize()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_BlockSize() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(8);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getExpirationDate <em>Expiration Date</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getExpirationDate()
     * @see #getDataSetCharacteristics()
     * @generated
     */
	@Override
	public EAttribute getDataSetCharacteristics_ExpirationDate() {
        return (EAttribute)dataSetCharacteristicsEClass.getEStructuralFeatures().get(9);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for class '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier <em>ZOS Catalog Identifier</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier
     * @generated
     */
	@Override
	public EClass getZOSCatalogIdentifier() {
        return zosCatalogIdentifierEClass;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta object for the attribute '{@link com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier#getAddress <em>Address</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier#getAddress()
     * @see #getZOSCatalogIdentifier()
     * @generated
     */
	@Override
	public EAttribute getZOSCatalogIdentifier_Address() {
        return (EAttribute)zosCatalogIdentifierEClass.getEStructuralFeatures().get(0);
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for enum '{@link com.ibm.ftt.resources.zos.zosphysical.SpaceUnits <em>Space Units</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.SpaceUnits
     * @generated
     */
	@Override
	public EEnum getSpaceUnits() {
        return spaceUnitsEEnum;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the meta-object for enum '{@link com.ibm.ftt.resources.zos.zosphysical.RecordFormat <em>Record Format</em>}'.
     * @see com.ibm.ftt.resources.zos.zosphysical.RecordFormat
     * @generated
     */
	@Override
	public EEnum getRecordFormat() {
        return recordFormatEEnum;
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the factory that creates the instances of the model.
     * @generated
     */
	@Override
	public ZosphysicalFactory getZosphysicalFactory() {
        return (ZosphysicalFactory)getEFactoryInstance();
    }

    /**
     * <!-- begin-user-doc -->
     * This method is guarded to have no affect on any invocation
     * but its first.
     * <!-- end-user-doc -->
     * @see #isCreated
     * @generated
     */
	public void createPackageContents() {
        if (isCreated) return;
        isCreated = true;

        // Create classes and their features
        zosDataSetMemberEClass = createEClass(0);
        createEReference(zosDataSetMemberEClass, 6);

        zosSequentialDataSetEClass = createEClass(1);

        zosPartitionedDataSetEClass = createEClass(2);
        createEReference(zosPartitionedDataSetEClass, 5);

        zosCatalogEClass = createEClass(3);
        createEReference(zosCatalogEClass, 2);

        zosVolumeEClass = createEClass(4);
        createEReference(zosVolumeEClass, 0);
        createEReference(zosVolumeEClass, 1);

        zosSystemImageEClass = createEClass(5);
        createEReference(zosSystemImageEClass, 8);

        zosResourceEClass = createEClass(6);
        createEReference(zosResourceEClass, 1);
        createEAttribute(zosResourceEClass, 2);

        zosDataSetEClass = createEClass(7);
        createEReference(zosDataSetEClass, 3);
        createEReference(zosDataSetEClass, 4);

        dataSetCharacteristicsEClass = createEClass(8);
        createEAttribute(dataSetCharacteristicsEClass, 0);
        createEAttribute(dataSetCharacteristicsEClass, 1);
        createEAttribute(dataSetCharacteristicsEClass, 2);
        createEAttribute(dataSetCharacteristicsEClass, 3);
        createEAttribute(dataSetCharacteristicsEClass, 4);
        createEAttribute(dataSetCharacteristicsEClass, 5);
        createEAttribute(dataSetCharacteristicsEClass, 6);
        createEAttribute(dataSetCharacteristicsEClass, 7);
        createEAttribute(dataSetCharacteristicsEClass, 8);
        createEAttribute(dataSetCharacteristicsEClass, 9);

        zosCatalogIdentifierEClass = createEClass(10);
        createEAttribute(zosCatalogIdentifierEClass, 0);

        // Create enums
        spaceUnitsEEnum = createEEnum(11);
        recordFormatEEnum = createEEnum(12);
    }

    /**
     * <!-- begin-user-doc -->
     * This method is guarded to have no affect on any invocation
     * but its first.
     * <!-- end-user-doc -->
     * @see #isInitialized
     * @generated
     */
	public void initializePackageContents() {
        if (isInitialized) return;
        isInitialized = true;

        // Initialize package
        setName("zosphysical"); //$NON-NLS-1$
        setNsPrefix("com.ibm.ftt.resources.zos.zosphysical"); //$NON-NLS-1$
        setNsURI("http:///com/ibm/ftt/resources/zos/zosphysical.ecore"); //$NON-NLS-1$

		// Obtain other dependent packages
        PhysicalPackageImpl thePhysicalPackage = (PhysicalPackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///com/ibm/ftt/resources/core/physical.ecore"); //$NON-NLS-1$
        ZresourcePackageImpl theZresourcePackage = (ZresourcePackageImpl)EPackage.Registry.INSTANCE.getEPackage("http:///zresource.ecore"); //$NON-NLS-1$

        // Add supertypes to classes
        zosDataSetMemberEClass.getESuperTypes().add(this.getZOSResource());
        zosDataSetMemberEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalFile());
        zosSequentialDataSetEClass.getESuperTypes().add(this.getZOSDataSet());
        zosSequentialDataSetEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalFile());
        zosPartitionedDataSetEClass.getESuperTypes().add(this.getZOSDataSet());
        zosPartitionedDataSetEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalContainer());
        zosCatalogEClass.getESuperTypes().add(thePhysicalPackage.getIResourceRoot());
        zosVolumeEClass.getESuperTypes().add(thePhysicalPackage.getIContainer());
        zosSystemImageEClass.getESuperTypes().add(thePhysicalPackage.getIOSImage());
        zosResourceEClass.getESuperTypes().add(thePhysicalPackage.getIPhysicalResource());
        zosDataSetEClass.getESuperTypes().add(this.getZOSResource());
        zosCatalogIdentifierEClass.getESuperTypes().add(thePhysicalPackage.getIResourceRootIdentifier());

        // Initialize classes and features; add operations and parameters
        initEClass(zosDataSetMemberEClass, ZOSDataSetMember.class, "ZOSDataSetMember", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSDataSetMember_Dataset(), this.getZOSPartitionedDataSet(), this.getZOSPartitionedDataSet_Members(), "dataset", null, 1, 1, ZOSDataSetMember.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(zosSequentialDataSetEClass, ZOSSequentialDataSet.class, "ZOSSequentialDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$

        initEClass(zosPartitionedDataSetEClass, ZOSPartitionedDataSet.class, "ZOSPartitionedDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSPartitionedDataSet_Members(), this.getZOSDataSetMember(), this.getZOSDataSetMember_Dataset(), "members", null, 0, -1, ZOSPartitionedDataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        EOperation op = addEOperation(zosPartitionedDataSetEClass, null, "compress"); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEBoolean(), "wait"); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEBoolean(), "backup"); //$NON-NLS-1$
        addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

        initEClass(zosCatalogEClass, ZOSCatalog.class, "ZOSCatalog", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSCatalog_Datasets(), this.getZOSDataSet(), this.getZOSDataSet_Catalog(), "datasets", null, 0, -1, ZOSCatalog.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(zosVolumeEClass, ZOSVolume.class, "ZOSVolume", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSVolume_System(), this.getZOSSystemImage(), this.getZOSSystemImage_Volumes(), "system", null, 1, 1, ZOSVolume.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEReference(getZOSVolume_Resources(), this.getZOSResource(), this.getZOSResource_Volume(), "resources", null, 0, -1, ZOSVolume.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(zosSystemImageEClass, ZOSSystemImage.class, "ZOSSystemImage", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSSystemImage_Volumes(), this.getZOSVolume(), this.getZOSVolume_System(), "volumes", null, 1, -1, ZOSSystemImage.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(zosResourceEClass, ZOSResource.class, "ZOSResource", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSResource_Volume(), this.getZOSVolume(), this.getZOSVolume_Resources(), "volume", null, 0, 1, ZOSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getZOSResource_Name(), this.ecorePackage.getEString(), "name", null, 0, 1, ZOSResource.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(zosDataSetEClass, ZOSDataSet.class, "ZOSDataSet", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEReference(getZOSDataSet_Catalog(), this.getZOSCatalog(), this.getZOSCatalog_Datasets(), "catalog", null, 1, 1, ZOSDataSet.class, IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEReference(getZOSDataSet_Characteristics(), this.getDataSetCharacteristics(), null, "characteristics", null, 0, 1, ZOSDataSet.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        op = addEOperation(zosDataSetEClass, null, "allocate"); //$NON-NLS-1$
        addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$
        op = addEOperation(zosDataSetEClass, null, "recall"); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEBoolean(), "wait"); //$NON-NLS-1$
        addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$
        op = addEOperation(zosDataSetEClass, null, "migrate"); //$NON-NLS-1$
        addEParameter(op, this.ecorePackage.getEBoolean(), "wait"); //$NON-NLS-1$
        addEParameter(op, theZresourcePackage.getIProgressMonitorDatatype(), "monitor"); //$NON-NLS-1$

        initEClass(dataSetCharacteristicsEClass, DataSetCharacteristics.class, "DataSetCharacteristics", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_VolumeSerial(), this.ecorePackage.getEString(), "volumeSerial", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_GenericUnit(), this.ecorePackage.getEString(), "genericUnit", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_SpaceUnits(), this.getSpaceUnits(), "spaceUnits", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_PrimaryQuantity(), this.ecorePackage.getEInt(), "primaryQuantity", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_SecondaryQuantity(), this.ecorePackage.getEInt(), "secondaryQuantity", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_DirectoryBlocks(), this.ecorePackage.getEInt(), "directoryBlocks", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_RecordFormat(), this.getRecordFormat(), "recordFormat", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_RecordLength(), this.ecorePackage.getEInt(), "recordLength", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_BlockSize(), this.ecorePackage.getEInt(), "blockSize", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$
        initEAttribute(getDataSetCharacteristics_ExpirationDate(), theZresourcePackage.getDateDatatype(), "expirationDate", null, 0, 1, DataSetCharacteristics.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        initEClass(zosCatalogIdentifierEClass, ZOSCatalogIdentifier.class, "ZOSCatalogIdentifier", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS); //$NON-NLS-1$
        initEAttribute(getZOSCatalogIdentifier_Address(), this.ecorePackage.getEString(), "address", null, 0, 1, ZOSCatalogIdentifier.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED); //$NON-NLS-1$

        // Initialize enums and add enum literals
        initEEnum(spaceUnitsEEnum, SpaceUnits.class, "SpaceUnits"); //$NON-NLS-1$
        addEEnumLiteral(spaceUnitsEEnum, SpaceUnits.BLOCKS_LITERAL);
        addEEnumLiteral(spaceUnitsEEnum, SpaceUnits.TRACKS_LITERAL);
        addEEnumLiteral(spaceUnitsEEnum, SpaceUnits.CYLINDERS_LITERAL);

        initEEnum(recordFormatEEnum, RecordFormat.class, "RecordFormat"); //$NON-NLS-1$
        addEEnumLiteral(recordFormatEEnum, RecordFormat.FB_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.F_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.VB_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.V_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.FBA_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.FA_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.VBA_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.VA_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.FBM_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.FM_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.VBM_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.VM_LITERAL);
        addEEnumLiteral(recordFormatEEnum, RecordFormat.U_LITERAL);

        // Create resource
        createResource("http:///com/ibm/ftt/resources/zos/zosphysical.ecore"); //$NON-NLS-1$
    }

} //ZosphysicalPackageImpl
