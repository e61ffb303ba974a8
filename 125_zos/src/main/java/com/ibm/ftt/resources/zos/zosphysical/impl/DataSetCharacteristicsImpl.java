package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.ZosphysicalPackage;
import com.ibm.ftt.rse.mvs.util.IMVSConstants;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Data Set Characteristics</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getVolumeSerial <em>Volume Serial</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getGenericUnit <em>Generic Unit</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getSpaceUnits <em>Space Units</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getPrimaryQuantity <em>Primary Quantity</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getSecondaryQuantity <em>Secondary Quantity</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getDirectoryBlocks <em>Directory Blocks</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getRecordFormat <em>Record Format</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getRecordLength <em>Record Length</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getBlockSize <em>Block Size</em>}</li>
 *   <li>{@link com.ibm.ftt.resources.zos.zosphysical.impl.DataSetCharacteristicsImpl#getExpirationDate <em>Expiration Date</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class DataSetCharacteristicsImpl extends EObjectImpl implements IDataSetCharacteristics, IMVSConstants {

    public static final String COPY_RIGHT =
        "  Licensed Materials - Property of Examplesoft, 5724-T07, " +        "Copyright Examplesoft Corp. 2005 All rights reserved.  " +        "US Government Users Restricted Rights - Use, duplication or " +        "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."; //$NON-NLS-1$

    protected DataSet parent = null;
    protected String extents = null;
	protected DataSetType type = null; 

	/**
	 * The default value of the '{@link #getVolumeSerial() <em>Volume Serial</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVolumeSerial()
	 * @generated
	 * @ordered
	 */
    protected static final String VOLUME_SERIAL_EDEFAULT = null;

    /**
	 * The cached value of the '{@link #getVolumeSerial() <em>Volume Serial</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getVolumeSerial()
	 * @generated
	 * @ordered
	 */
    protected String volumeSerial = VOLUME_SERIAL_EDEFAULT;

	/**
	 * The default value of the '{@link #getDSOrg() <em>DSorg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDSOrg()
	 * @generated
	 * @ordered
	 */
    protected static final String DS_ORG_DEFAULT = null;

    /**
	 * The cached value of the '{@link #getDSOrg() <em>DSorg</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDSOrg()
	 * @generated
	 * @ordered
	 */
    protected String dsOrg = DS_ORG_DEFAULT;

	/**
	 * The default value of the '{@link #getGenericUnit() <em>Generic Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGenericUnit()
	 * @generated
	 * @ordered
	 */
    protected static final String GENERIC_UNIT_EDEFAULT = null;

    /**
	 * The cached value of the '{@link #getGenericUnit() <em>Generic Unit</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGenericUnit()
	 * @generated
	 * @ordered
	 */
    protected String genericUnit = GENERIC_UNIT_EDEFAULT;

	/**
	 * The default value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSpaceUnits()
	 * @generated
	 * @ordered
	 */
    protected static final SpaceUnits SPACE_UNITS_EDEFAULT = SpaceUnits.BLOCKS_LITERAL;

    /**
	 * The cached value of the '{@link #getSpaceUnits() <em>Space Units</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSpaceUnits()
	 * @generated
	 * @ordered
	 */
    protected SpaceUnits spaceUnits = SPACE_UNITS_EDEFAULT;

	/**
	 * The default value of the '{@link #getPrimaryQuantity() <em>Primary Quantity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPrimaryQuantity()
	 * @generated
	 * @ordered
	 */
    protected static final int PRIMARY_QUANTITY_EDEFAULT = 0;

    /**
	 * The cached value of the '{@link #getPrimaryQuantity() <em>Primary Quantity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPrimaryQuantity()
	 * @generated
	 * @ordered
	 */
    protected int primaryQuantity = PRIMARY_QUANTITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getSecondaryQuantity() <em>Secondary Quantity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSecondaryQuantity()
	 * @generated
	 * @ordered
	 */
    protected static final int SECONDARY_QUANTITY_EDEFAULT = 0;

    /**
	 * The cached value of the '{@link #getSecondaryQuantity() <em>Secondary Quantity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSecondaryQuantity()
	 * @generated
	 * @ordered
	 */
    protected int secondaryQuantity = SECONDARY_QUANTITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getDirectoryBlocks() <em>Directory Blocks</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDirectoryBlocks()
	 * @generated
	 * @ordered
	 */
    protected static final int DIRECTORY_BLOCKS_EDEFAULT = 0;

    /**
	 * The cached value of the '{@link #getDirectoryBlocks() <em>Directory Blocks</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDirectoryBlocks()
	 * @generated
	 * @ordered
	 */
    protected int directoryBlocks = DIRECTORY_BLOCKS_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecordFormat() <em>Record Format</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecordFormat()
	 * @generated
	 * @ordered
	 */
    protected static final RecordFormat RECORD_FORMAT_EDEFAULT = RecordFormat.FB_LITERAL;

    /**
	 * The cached value of the '{@link #getRecordFormat() <em>Record Format</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecordFormat()
	 * @generated
	 * @ordered
	 */
    protected RecordFormat recordFormat = RECORD_FORMAT_EDEFAULT;

	/**
	 * The default value of the '{@link #getRecordLength() <em>Record Length</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecordLength()
	 * @generated
	 * @ordered
	 */
    protected static final int RECORD_LENGTH_EDEFAULT = 0;

    /**
	 * The cached value of the '{@link #getRecordLength() <em>Record Length</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRecordLength()
	 * @generated
	 * @ordered
	 */
    protected int recordLength = RECORD_LENGTH_EDEFAULT;

	/**
	 * The default value of the '{@link #getBlockSize() <em>Block Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBlockSize()
	 * @generated
	 * @ordered
	 */
    protected static final int BLOCK_SIZE_EDEFAULT = 0;

    /**
	 * The cached value of the '{@link #getBlockSize() <em>Block Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getBlockSize()
	 * @generated
	 * @ordered
	 */
    protected int blockSize = BLOCK_SIZE_EDEFAULT;

	/**
	 * The default value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExpirationDate()
	 * @generated
	 * @ordered
	 */
    protected static final Date EXPIRATION_DATE_EDEFAULT = null;

    /**
	 * The cached value of the '{@link #getExpirationDate() <em>Expiration Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getExpirationDate()
	 * @generated
	 * @ordered
	 */
    protected Date expirationDate = EXPIRATION_DATE_EDEFAULT;

    /**
	 * The default value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManagementClass()
	 * @generated
	 * @ordered
	 */
    protected static final String MANAGEMENT_CLASS_EDEFAULT = null;

    /**
	 * The cached value of the '{@link #getManagementClass() <em>Management Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getManagementClass()
	 * @generated
	 * @ordered
	 */
    protected String managementClass = MANAGEMENT_CLASS_EDEFAULT;

    /**
	 * The default value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getStorageClass()
	 * @generated
	 * @ordered
	 */
    protected static final String STORAGE_CLASS_EDEFAULT = null;

	 /**
	  * The cached value of the '{@link #getStorageClass() <em>Storage Class</em>}' attribute.
	  * <!-- begin-user-doc -->
	  * <!-- end-user-doc -->
	  * @see #getStorageClass()
	  * @generated
	  * @ordered
	  */
	 protected String storageClass = STORAGE_CLASS_EDEFAULT;

	/**
	  * The default value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	  * <!-- begin-user-doc -->
	  * <!-- end-user-doc -->
	  * @see #getDataClass()
	  * @generated
	  * @ordered
	  */
      protected static final String DATA_CLASS_EDEFAULT = null;
	 
	 /**
	  * The cached value of the '{@link #getDataClass() <em>Data Class</em>}' attribute.
	  * <!-- begin-user-doc -->
	  * <!-- end-user-doc -->
	  * @see #getDataClass()
	  * @generated
	  * @ordered
	  */
	 protected String dataClass = DATA_CLASS_EDEFAULT;
	 
	 protected String extendedAttribute = " "; //$NON-NLS-1$

	protected int maxgens = 0;

	
    protected DataSetCharacteristicsImpl() {
		super();
	}

    @Override
	protected EClass eStaticClass() {
		return ZosphysicalPackage.eINSTANCE.getDataSetCharacteristics();
	}

    public String getVolumeSerial() {
        if (volumeSerial == null) {
            if (parent != null) {
                if (parent.getVolume() == null) {
                    try {
                        parent.listds(null);
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                volumeSerial = parent.getVolume();
            }
        }
		return volumeSerial;
	}

    public void setVolumeSerial(String newVolumeSerial) {
		String oldVolumeSerial = volumeSerial;
		volumeSerial = newVolumeSerial;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldVolumeSerial, volumeSerial));
	}

    public String getGenericUnit() {
		return genericUnit;
	}

    public void setGenericUnit(String newGenericUnit) {
		String oldGenericUnit = genericUnit;
		genericUnit = newGenericUnit;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldGenericUnit, genericUnit));
	}

    public SpaceUnits getSpaceUnits() {
		if (parent != null) {
            if (parent.getSpaceUnits() == null) {
                try {
                    parent.listds(null);
                } catch (Throwable e) {
                    LogUtil.log(IStatus.ERROR,
                                    e.getMessage(),
                                    "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                }
            }
            spaceUnits = SpaceUnits.get(parent.getSpaceUnits());
        }

		return spaceUnits;
	}

    public void setSpaceUnits(SpaceUnits newSpaceUnits) {
		SpaceUnits oldSpaceUnits = spaceUnits;
		spaceUnits = newSpaceUnits == null ? SPACE_UNITS_EDEFAULT : newSpaceUnits;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSpaceUnits, spaceUnits));
	}

    public int getPrimaryQuantity() {
        if (primaryQuantity == 0) {
            if (parent != null) {
                if (parent.getPrimary() == null) {
                    try {
                        parent.listds(null);
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                if (parent.getPrimary() != null) {
                    try {
                        primaryQuantity = new Integer(
                                        parent.getPrimary()).intValue();
                    } catch (NumberFormatException e) {
                        // not a number, e.g. for a migrated data set: the quantity stays 0
                    }
                }
            }
        }

		return primaryQuantity;
	}

    public void setPrimaryQuantity(int newPrimaryQuantity) {
		int oldPrimaryQuantity = primaryQuantity;
		primaryQuantity = newPrimaryQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldPrimaryQuantity, primaryQuantity));
	}

    public int getSecondaryQuantity() {
        if (secondaryQuantity == 0) {
            if (parent != null) {
                int secondary = -1;
                if (parent.getSecondary() == null) {
                    try {
                        parent.listds(null);
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                if (parent.getSecondary() != null) {
                    try {
                        secondary = new Integer(parent.getSecondary()).intValue();
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                secondaryQuantity = secondary;
            }
        }

		return secondaryQuantity;
	}

    public void setSecondaryQuantity(int newSecondaryQuantity) {
		int oldSecondaryQuantity = secondaryQuantity;
		secondaryQuantity = newSecondaryQuantity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldSecondaryQuantity, secondaryQuantity));
	}

    public int getDirectoryBlocks() {
		return directoryBlocks;
	}

    public void setDirectoryBlocks(int newDirectoryBlocks) {
		int oldDirectoryBlocks = directoryBlocks;
		directoryBlocks = newDirectoryBlocks;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldDirectoryBlocks, directoryBlocks));
	}

    public RecordFormat getRecordFormat() {
		if (parent != null) {
		    String recfm = ""; //$NON-NLS-1$
		    if (parent.getRecfm(false) == null) {
                recfm = (String) parent.getPropertyValue("id_recfm", //$NON-NLS-1$
                                                         null,
                                                         null,
                                                         false);
            } else {
                recfm = parent.getRecfm(false);
            }

            
			recordFormat = RecordFormat.get(recfm);
			if (recordFormat == null) {
                recordFormat = RecordFormat.get(parent.getRecfm());
            }
        }

        return recordFormat;
	}

    public void setRecordFormat(RecordFormat newRecordFormat) {
		RecordFormat oldRecordFormat = recordFormat;
		recordFormat = newRecordFormat == null ? RECORD_FORMAT_EDEFAULT : newRecordFormat;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldRecordFormat, recordFormat));
	}

    public int getRecordLength() {
		if (parent != null) {
            if (parent.getRecordLength() == 0) {
                Integer recLen = (Integer) parent.getPropertyValue("id_lrecl", //$NON-NLS-1$
                                                                   null,
                                                                   null,
                                                                   false);
                recordLength = recLen.intValue();
            } else {
                recordLength = parent.getRecordLength();
            }
		}

		return recordLength;
	}

    public void setRecordLength(int newRecordLength) {
		int oldRecordLength = recordLength;
		recordLength = newRecordLength;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldRecordLength, recordLength));
	}

    public int getBlockSize() {
        if (blockSize == 0) {
            if (parent != null) {
                String size = parent.getBlksize();
                blockSize = -1;
                try {
                    if (size == null) {
                        parent.listds(null);
                        size = parent.getBlksize();
                    }
                    if (size != null) {
                        blockSize = new Integer(size).intValue();
                    }
                } catch (Throwable e) {
                    LogUtil.log(IStatus.ERROR,
                                    e.getMessage(),
                                    "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                }
            }
        }

		return blockSize;
	}

    public void setBlockSize(int newBlockSize) {
		int oldBlockSize = blockSize;
		blockSize = newBlockSize;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldBlockSize, blockSize));
	}

    public Date getExpirationDate() {
        if (expirationDate == null) {
            if (parent != null && parent instanceof DataSet) {
                Calendar date = parent.getExpirationDate();
                if (date != null) {
                    expirationDate = date.getTime();
                }
            }
        }
		return expirationDate;
	}

    public void setExpirationDate(Date newExpirationDate) {
		Date oldExpirationDate = expirationDate;
		expirationDate = newExpirationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldExpirationDate, expirationDate));
	}

    public String getExtendedAttribute() {
		return extendedAttribute;
	}

    public void setExtendedAttribute(String newExtendedAttribute) {
		extendedAttribute = newExtendedAttribute;
	}

    @Override
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getVolumeSerial();
			case 1:
				return getGenericUnit();
			case 2:
				return getSpaceUnits();
			case 3:
				return new Integer(getPrimaryQuantity());
			case 4:
				return new Integer(getSecondaryQuantity());
			case 5:
				return new Integer(getDirectoryBlocks());
			case 6:
				return getRecordFormat();
			case 7:
				return new Integer(getRecordLength());
			case 8:
				return new Integer(getBlockSize());
			case 9:
				return getExpirationDate();
		}
		return eDynamicGet(eFeature, resolve);
	}

    @Override
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setVolumeSerial((String)newValue);
				return;
			case 1:
				setGenericUnit((String)newValue);
				return;
			case 2:
				setSpaceUnits((SpaceUnits)newValue);
				return;
			case 3:
				setPrimaryQuantity(((Integer)newValue).intValue());
				return;
			case 4:
				setSecondaryQuantity(((Integer)newValue).intValue());
				return;
			case 5:
				setDirectoryBlocks(((Integer)newValue).intValue());
				return;
			case 6:
				setRecordFormat((RecordFormat)newValue);
				return;
			case 7:
				setRecordLength(((Integer)newValue).intValue());
				return;
			case 8:
				setBlockSize(((Integer)newValue).intValue());
				return;
			case 9:
				setExpirationDate((Date)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

    @Override
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setVolumeSerial(VOLUME_SERIAL_EDEFAULT);
				return;
			case 1:
				setGenericUnit(GENERIC_UNIT_EDEFAULT);
				return;
			case 2:
				setSpaceUnits(SPACE_UNITS_EDEFAULT);
				return;
			case 3:
				setPrimaryQuantity(PRIMARY_QUANTITY_EDEFAULT);
				return;
			case 4:
				setSecondaryQuantity(SECONDARY_QUANTITY_EDEFAULT);
				return;
			case 5:
				setDirectoryBlocks(DIRECTORY_BLOCKS_EDEFAULT);
				return;
			case 6:
				setRecordFormat(RECORD_FORMAT_EDEFAULT);
				return;
			case 7:
				setRecordLength(RECORD_LENGTH_EDEFAULT);
				return;
			case 8:
				setBlockSize(BLOCK_SIZE_EDEFAULT);
				return;
			case 9:
				setExpirationDate(EXPIRATION_DATE_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

    @Override
	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return VOLUME_SERIAL_EDEFAULT == null ? volumeSerial != null : !VOLUME_SERIAL_EDEFAULT.equals(volumeSerial);
			case 1:
				return GENERIC_UNIT_EDEFAULT == null ? genericUnit != null : !GENERIC_UNIT_EDEFAULT.equals(genericUnit);
			case 2:
				return spaceUnits != SPACE_UNITS_EDEFAULT;
			case 3:
				return primaryQuantity != PRIMARY_QUANTITY_EDEFAULT;
			case 4:
				return secondaryQuantity != SECONDARY_QUANTITY_EDEFAULT;
			case 5:
				return directoryBlocks != DIRECTORY_BLOCKS_EDEFAULT;
			case 6:
				return recordFormat != RECORD_FORMAT_EDEFAULT;
			case 7:
				return recordLength != RECORD_LENGTH_EDEFAULT;
			case 8:
				return blockSize != BLOCK_SIZE_EDEFAULT;
			case 9:
				return EXPIRATION_DATE_EDEFAULT == null ? expirationDate != null : !EXPIRATION_DATE_EDEFAULT.equals(expirationDate);
		}
		return eDynamicIsSet(eFeature);
	}

    @Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (volumeSerial: "); //$NON-NLS-1$
		result.append(volumeSerial);
		result.append(", genericUnit: "); //$NON-NLS-1$
		result.append(genericUnit);
		result.append(", spaceUnits: "); //$NON-NLS-1$
		result.append(spaceUnits);
		result.append(", primaryQuantity: "); //$NON-NLS-1$
		result.append(primaryQuantity);
		result.append(", secondaryQuantity: "); //$NON-NLS-1$
		result.append(secondaryQuantity);
		result.append(", directoryBlocks: "); //$NON-NLS-1$
		result.append(directoryBlocks);
		result.append(", recordFormat: "); //$NON-NLS-1$
		result.append(recordFormat);
		result.append(", recordLength: "); //$NON-NLS-1$
		result.append(recordLength);
		result.append(", blockSize: "); //$NON-NLS-1$
		result.append(blockSize);
		result.append(", expirationDate: "); //$NON-NLS-1$
		result.append(expirationDate);
		result.append(')');
		return result.toString();
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#getDSOrg()
	 */
	public String getDSOrg() {
        if (dsOrg == null) {
            if (parent != null) {
                if (parent.getDsorg() == null) {
                    try {
                        parent.listds(null);
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                dsOrg = parent.getDsorg();
            }
        }

        return dsOrg;
	}

	/* (non-Javadoc)
	 * @see com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics#setDSOrg(java.lang.String)
	 */
	public void setDSOrg(String value) {
		dsOrg = value;		
	}

	public String getExtents() {
        if (extents == null) {
            if (parent != null) {
                if (parent.getExtents() == null) {
                    try {
                        parent.listds(null);
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                extents = parent.getExtents();
            }
        }

        return extents;
	}
	
	public void setExtents(String value) {
		extents = value;
	}

	public void setDSNType(DataSetType value) {
		type = value;
	}
	
	public DataSetType getDSNType() {
        if (type == null) {
            if (parent != null) {
                if (parent.getDsnType() == null) {
                    try {
                        parent.listds(null);
                    } catch (Throwable e) {
                        LogUtil.log(IStatus.ERROR,
                                        e.getMessage(),
                                        "com.ibm.ftt.resources.zos"); //$NON-NLS-1$
                    }
                }
                String dataSetType = parent.getDsnType();
                type = DataSetType.get(dataSetType);
            }
        }
		return type;
	}
	
	public String getDataClass() { 
		return dataClass; 
	}
	
	public String getManagementClass() {
		return managementClass;
	}
	
	public String getStorageClass() {
		return storageClass;
	}
	
	public void setParent(DataSet parent) {
		this.parent = parent;
	}

	@Override
	public void setDataClass(String value) {
		dataClass = value;
	}

	@Override
	public void setManagementClass(String value) {
		managementClass = value;
	}

	@Override
	public void setStorageClass(String value) {
		storageClass = value;
	}

	public int getMaxgens() {
		return maxgens;
	}

	public void setMaxgens(int value) {
		maxgens = value;
	}
}
