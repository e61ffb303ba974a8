/*
 * Factory of static methods, each building a new instance of one z/OS physical resource
 * implementation class from this package and returning it typed as the matching type of the
 * zosphysical package. Nothing is cached or shared, so every call yields a distinct object with
 * its own default field values, and callers such as ZOSSequentialDataSet.getFileCharacteristics
 * fill in that object after creating it.
 */
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.IZOSGenerationDataGroup;

public class ZOSPhysicalResourceUtility {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Because these methods are in the same package as the implementation classes, they can reach
	 * constructors that are protected, as ZOSSequentialDataSet's is, so code outside the package
	 * gets instances through here.
	 */
	public static com.ibm.ftt.resources.zos.zosphysical.ZOSDataSetMember createZOSDataSetMember() {
		ZOSDataSetMember zosDataSetMember = new ZOSDataSetMember();
		return zosDataSetMember;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSSequentialDataSet createZOSSequentialDataSet() {
		ZOSSequentialDataSet zosSequentialDataSet = new ZOSSequentialDataSet();
		return zosSequentialDataSet;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSPartitionedDataSet createZOSPartitionedDataSet() {
		ZOSPartitionedDataSet zosPartitionedDataSet = new ZOSPartitionedDataSet();
		return zosPartitionedDataSet;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSVsamDataSet createZOSVsamDataSet() {
		ZOSVsamDataSet zosVsamDataSet = new ZOSVsamDataSet();
		return zosVsamDataSet;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSCatalog createZOSCatalog() {
		ZOSCatalog zosCatalog = new ZOSCatalog();
		return zosCatalog;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSVolume createZOSVolume() {
		ZOSVolume zosVolume = new ZOSVolume();
		return zosVolume;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage createZOSSystemImage() {
		ZOSSystemImage zosSystemImage = new ZOSSystemImage();
		return zosSystemImage;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSResource createZOSResource() {
		ZOSResource zosResource = new ZOSResource();
		return zosResource;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet createZOSDataSet() {
		ZOSDataSet zosDataSet = new ZOSDataSet();
		return zosDataSet;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup createZOSGenerationDataGroup() {
		// The object is held as IZOSGenerationDataGroup and then cast back; the cast holds only
		// while ZOSGenerationDataGroup also implements the returned zosphysical type, otherwise it
		// throws ClassCastException at runtime.
		IZOSGenerationDataGroup zosGenerationDataGroup = new ZOSGenerationDataGroup();
		return (com.ibm.ftt.resources.zos.zosphysical.ZOSGenerationDataGroup) zosGenerationDataGroup;
	}


	/**
	 * <p>
	 * Creates a new DataSetCharacteristics object.
	 * </p>
	 * 
	 * @return DataSetCharacteristics
	 */
		
	public static com.ibm.ftt.resources.zos.zosphysical.DataSetCharacteristics createDataSetCharacteristics() {
		DataSetCharacteristics dataSetCharacteristics = new DataSetCharacteristics();
		return dataSetCharacteristics;
	}
	
	/**
	 * <p>
	 * Creates a new FileCharacteristics object.
	 * </p>
	 * 
	 * @return FileCharacteristics
	 */	
	public static com.ibm.ftt.resources.zos.zosphysical.FileCharacteristics createFileCharacteristics(){
		// ZOSSequentialDataSet.getFileCharacteristics uses this object through the
		// IFileCharacteristics interface, sets its bad-hex, sequence-number and mod-level fields,
		// and casts it back to this return type.
		FileCharacteristics fileCharacteristics = new FileCharacteristics();
		return fileCharacteristics;
	}

	public static com.ibm.ftt.resources.zos.zosphysical.ZOSCatalogIdentifier createZOSCatalogIdentifier() {
		ZOSCatalogIdentifier zosCatalogIdentifier = new ZOSCatalogIdentifier();
		return zosCatalogIdentifier;
	}

}
