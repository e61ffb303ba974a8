/*
 * Models a member of a partitioned data set as both a z/OS resource and a physical file, exposing
 * its identifier, its parent data set and its file characteristics.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;

/**
 * <p>
 * The model object ZOSDataSetMember
 * </p>
 */
public interface ZOSDataSetMember extends ZOSResource , IPhysicalFile , IZOSDataSetMember {

	/**
	 * Interface constants are implicitly static, so this COPY_RIGHT hides the one inherited
	 * through ZOSResource for references made through this type.
	 */
	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public ZOSResourceIdentifier getResourceIdentifier();

	public FileCharacteristics getFileCharacteristics(boolean req);
	
	public FileCharacteristics getFileCharacteristics();
	
	public ZOSPartitionedDataSet getDataset();

}
