package com.ibm.ftt.resources.zos.zosphysical;

import java.util.Date;

/**
 * Allocation attributes of a data set; the quantities are counted in the unit given by
 * getSpaceUnits.
 */
public interface DataSetCharacteristics {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
			"Copyright IBM Corp. 2005 " +
			"All rights reserved.  " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * The volume serial on which this data set is allocated.
	 * 
	 * @model
	 * @return
	 */
	public String getVolumeSerial();

	/**
	 * Set the volume serial on which this data set is allocated.
	 * 
	 * @param value
	 */
	public void setVolumeSerial(String value);

	/**
	 * @model
	 * @return The generic unit name for which this data set is allocated.
	 */
	public java.lang.String getGenericUnit();

	/**
	 * @model
	 * @param value
	 *            Set the generic unit name for which this data set is allocated.
	 */
	public void setGenericUnit(java.lang.String value);

	/**
	 * @model
	 * @return The units (blocks, tracks, or cylinderes) for the space allocations.
	 */
	public SpaceUnits getSpaceUnits();

	/**
	 * @model
	 * @param space
	 *            unit allocations.
	 */
	public void setSpaceUnits(SpaceUnits value);

	/**
	 * @model
	 * @return The primary allocation quantity.
	 */
	public int getPrimaryQuantity();

	/**
	 * @model
	 * @param value
	 *            The primary allocation quantity.
	 */
	public void setPrimaryQuantity(int value);

	/**
	 * @model
	 * @return The secondary allocation quantity.
	 */
	public int getSecondaryQuantity();

	/**
	 * @model
	 * @param value
	 *            The secondary allocation quantity.
	 */
	public void setSecondaryQuantity(int value);

	/**
	 * @model
	 * @return The number of directory blocks allocated for PDS data sets.
	 * 
	 */
	public int getDirectoryBlocks();

	/**
	 * @model
	 * @param value
	 *            The number of directory blocks allocated for PDS data sets.
	 */
	public void setDirectoryBlocks(int value);

	/**
	 * @model
	 * @return The record format.
	 */
	public RecordFormat getRecordFormat();

	/**
	 * @model
	 * @param value
	 *            Set the record format.
	 */
	public void setRecordFormat(RecordFormat value);

	/**
	 * @model
	 * @return
	 */
	public int getRecordLength();

	/**
	 * @model
	 * @param value
	 */
	public void setRecordLength(int value);

	/**
	 * Get the block size for this data set
	 * 
	 * @model
	 * @return The block size
	 */
	public int getBlockSize();

	/**
	 * Set the block size for this data set
	 * 
	 * @model
	 * @param value
	 *            The block size
	 */
	public void setBlockSize(int value);

	/**
	 * @model
	 * @return The value for the data set organization DSORG keyword.
	 */
	public java.lang.String getDSOrg();

	/**
	 * @model
	 * @param value
	 *            Set the DSORG keyword value.
	 */
	public void setDSOrg(java.lang.String value);

	/**
	 * @model
	 * @return Get the extents string value (example: 1,2 )(primary,secondary)
	 */
	public java.lang.String getExtents();

	/**
	 * @model
	 * @param value
	 *            The extents string value (example: 1,2 )(primary,secondary)
	 */
	public void setExtents(java.lang.String value);

	/**
	 * @model
	 * @return The expiration date
	 */
	public Date getExpirationDate();

	/**
	 * @model
	 * @param value
	 *            Set the expiration date
	 */
	public void setExpirationDate(java.util.Date value);

	/**
	 * @model
	 */
	public java.lang.String getExtendedAttribute();

	/**
	 * @model
	 */
	public void setExtendedAttribute(java.lang.String value);

	/**
	 * @model
	 * @param Set
	 *            the data set type.
	 */
	public void setDSNType(DataSetType dataSetType);

	/**
	 * @model
	 * @return Get the data set type.
	 */
	public DataSetType getDSNType();

	/**
	 * Set the management class.
	 * 
	 * @model
	 * @param value
	 *            String management class name
	 */
	public void setManagementClass(String mgmtClass);

	/**
	 * @model
	 * @return Get the management class.
	 */
	public String getManagementClass();

	/**
	 * Set the storage class.
	 * 
	 * @model
	 * @param value
	 *            String storage class name
	 */
	public void setStorageClass(String storageClass);

	/**
	 * @model
	 * @return Get the storage class.
	 */
	public String getStorageClass();

	/**
	 * Set the data class.
	 * 
	 * @model
	 * @param value
	 *            String data class name
	 */
	public void setDataClass(String dataClass);

	/**
	 * @model
	 * @return Get the data class.
	 */
	public String getDataClass();
}
