/*
 * Holds a data set's allocation attributes, all as strings, for DataSetCharacteristicsRegistry to
 * fill and for callers to read through plain getters and setters. Every field starts null, and
 * null means the attribute was never set. An empty string can mean the source gave "." or that a
 * default of "" was applied.
 */
package com.ibm.ftt.resources.copy.preallocate;

public class DataSetCharacteristics {
  public static final String COPY_RIGHT =
    "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2007 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  
	private String volumeSerial = null;
	/**
	 * Allocation unit, either "CYLINDERS", "TRACKS" or "BLOCK" after mapping, or the raw TYPE
	 * value.
	 */
	private String type = null;
	/**
	 * "0" for a sequential data set, and "20" when the source said NO_LIM.
	 */
	private String directoryBlocks = null;
	/**
	 * Primary space quantity; paired with secondaryBlocks as the secondary quantity.
	 */
	private String firstExtentBlocks = null;
	private String secondaryBlocks = null;
	/**
	 * Stored with commas removed, so "F,B" is kept as "FB".
	 */
	private String recordFormat = null;
	private String recordLength = null;
	private String blockSize = null;
	private String expirationDate = null;
	private String organization = null;
	/**
	 * "LIBRARY(PDSE)" for any library kind, "" for a sequential data set, otherwise the raw DSSMS
	 * value.
	 */
	private String dataSetNameType = null;
	private String managementClass = null;
	private String storageClass = null;
	private String dataClass = null;

	public String getBlockSize() {
		return blockSize;
	}
	
	public String getDataClass() {
		return dataClass;
	}

	public String getDataSetNameType() {
		return dataSetNameType;
	}

	public String getDirectoryBlocks() {
		return directoryBlocks;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public String getFirstExtentBlocks() {
		return firstExtentBlocks;
	}

	public String getManagementClass() {
		return managementClass;
	}

	public String getOrganization() {
		return organization;
	}

	public String getRecordFormat() {
		return recordFormat;
	}

	public String getRecordLength() {
		return recordLength;
	}

	public String getSecondaryBlocks() {
		return secondaryBlocks;
	}

	public String getStorageClass() {
		return storageClass;
	}

	public String getType() {
		return type;
	}

	public String getVolumeSerial() {
		return volumeSerial;
	}

	public void setBlockSize(String value) {
		blockSize = value;
	}

	public void setDataClass(String value) {
		dataClass = value;
	}

	public void setDataSetNameType(String value) {
		dataSetNameType = value;
	}

	public void setDirectoryBlocks(String value) {
		directoryBlocks = value;
	}

	public void setExpirationDate(String value) {
		expirationDate = value;
	}

	public void setFirstExtentBlocks(String value) {
		firstExtentBlocks = value;
	}

	public void setManagementClass(String value) {
		managementClass = value;
	}

	public void setOrganization(String value) {
		organization = value;
	}

	public void setRecordFormat(String value) {
		recordFormat = value;
	}

	public void setRecordLength(String value) {
		recordLength = value;
	}

	public void setSecondaryBlocks(String value) {
		secondaryBlocks = value;
	}

	public void setStorageClass(String value) {
		storageClass = value;
	}

	public void setType(String value) {
		type = value;
	}

	public void setVolumeSerial(String value) {
		volumeSerial = value;
	}
}
