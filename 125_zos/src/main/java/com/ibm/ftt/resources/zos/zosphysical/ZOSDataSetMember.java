package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * Members of Partitioned Data Sets (PDS or PDSE).
 */
public interface ZOSDataSetMember extends ZOSResource, IPhysicalFile, IZOSDataSetMember {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, " +
		"Copyright IBM Corp. 2005, 2011 " +
		"All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * @model
	 * @return The data set this member belongs to.
	 */
	public ZOSPartitionedDataSet getDataset();

	/**
	 * Sets the partitioned data set that getDataset returns.
	 */
	public void setDataset(ZOSPartitionedDataSet value);
	
	/**
	 * If this datas et member is a member of a PDS, then the member name may have to 
	 * conform to the PDS/PDSE member name naming rules.
	 */
	public void validateName();
	
	/**
	 * @model
	 * @return the file-specific characteristics for this file
	 */
	public FileCharacteristics getFileCharacteristics();
	
	/**
	 * @model
	 * @return the file-specific characteristics for this file from the remote server
	 * @param alwaysRefresh go to the server for updated information
	 */
	public FileCharacteristics getFileCharacteristics(boolean alwaysRefresh);
}
