package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember;
import com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup;
import com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVolume;
import com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalFactory;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class ZosphysicalFactoryImpl extends EFactoryImpl implements ZosphysicalFactory{
    
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005"+ //$NON-NLS-1$ 
    " All rights reserved.  US Government Users Restricted Rights -"+ //$NON-NLS-1$ 
    " Use, duplication or disclosure restricted by GSA ADP Schedule"+ //$NON-NLS-1$ 
    " Contract with IBM Corp."; //$NON-NLS-1$
    

    /**
     * Creates an instance of the factory.
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZosphysicalFactoryImpl() {
        super();
    }

    /**
     * <!-- begin-user-doc --> Only catalog identifiers can be created here. <!-- end-user-doc -->
     * @generated
     */
	public EObject create(EClass eClass) {

		switch (eClass.getClassifierID()) {
			case 10: // catalog identifier
				return (EObject)createZOSCatalogIdentifier();
	
	    	default:
	 		   System.out.println("(ZosphysicalFactoryImpl) didn't create eClass: "+eClass);  //$NON-NLS-1$
	            throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public Object createFromString(EDataType eDataType, String initialValue) {
        switch (eDataType.getClassifierID()) {
            case 11: {
                SpaceUnits result = SpaceUnits.get(initialValue);
                if (result == null)
                    throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
                return result;
            }
            case 12: {
                RecordFormat result = RecordFormat.get(initialValue);
                if (result == null)
                    throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
                return result;
            }
            case 13: {
                DataSetType result = DataSetType.get(initialValue);
                if (result == null)
                    throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
                return result;
            }
        }
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public String convertToString(EDataType eDataType, Object instanceValue) {
        switch (eDataType.getClassifierID()) {
            case 11: // space units
                return instanceValue == null ? null : instanceValue.toString();
            case 12: // record format
                return instanceValue == null ? null : instanceValue.toString();
            case 13: // data set type
                return instanceValue == null ? null : instanceValue.toString();
        }
        throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSDataSetMember createZOSDataSetMember() {
        ZOSDataSetMemberImpl zosDataSetMember = new ZOSDataSetMemberImpl();
        return zosDataSetMember;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSSequentialDataSet createZOSSequentialDataSet() {
        ZOSSequentialDataSetImpl zosSequentialDataSet = new ZOSSequentialDataSetImpl();
        return zosSequentialDataSet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSPartitionedDataSet createZOSPartitionedDataSet() {
        ZOSPartitionedDataSetImpl zosPartitionedDataSet = new ZOSPartitionedDataSetImpl();
        return zosPartitionedDataSet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSVsamDataSet createZOSVsamDataSet() {
        ZOSVsamDataSetImpl zosVsamDataSet = new ZOSVsamDataSetImpl();
        return zosVsamDataSet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSCatalog createZOSCatalog() {
        ZOSCatalogImpl zosCatalog = new ZOSCatalogImpl();
        return zosCatalog;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSVolume createZOSVolume() {
        ZOSVolume zosVolume = new com.ibm.ftt.resources.zos.zosphysical.impl.ZOSVolume();
        return zosVolume;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSSystemImage createZOSSystemImage() {
        ZOSSystemImageImpl zosSystemImage = new ZOSSystemImageImpl();
        return zosSystemImage;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSResource createZOSResource() {
        ZOSResourceImpl zosResource = new ZOSResourceImpl();
        return zosResource;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSDataSet createZOSDataSet() {
        ZOSDataSetImpl zosDataSet = new ZOSDataSetImpl();
        return zosDataSet;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSGenerationDataGroup createZOSGenerationDataGroup() {
        ZOSGenerationDataGroupImpl zosGenerationDataGroup = new ZOSGenerationDataGroupImpl();
        return zosGenerationDataGroup;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public DataSetCharacteristics createDataSetCharacteristics() {
        DataSetCharacteristicsImpl dataSetCharacteristics = new DataSetCharacteristicsImpl();
        return dataSetCharacteristics;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public FileCharacteristics createFileCharacteristics() {
        FileCharacteristicsImpl fileCharacteristics = new FileCharacteristicsImpl();
        return fileCharacteristics;
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZOSCatalogIdentifier createZOSCatalogIdentifier() {
	    ZOSCatalogIdentifierImpl zosCatalogIdentifier = new ZOSCatalogIdentifierImpl();
	    return zosCatalogIdentifier;
	}

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public ZosphysicalPackage getZosphysicalPackage() {
        return (ZosphysicalPackage)getEPackage();
    }

    /**
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public static ZosphysicalPackage getPackage() {
        return ZosphysicalPackage.eINSTANCE;
    }

} //ZosphysicalFactoryImpl
