/*
 * Describes one generation of a data set member, linking back to that member and to its
 * partitioned data set, with two overloads for reading file characteristics.
 */
package com.ibm.ftt.resources.zos.zosphysical;

public interface ZOSDataSetMemberGeneration extends IZOSDataSetMemberGeneration {
	
	final static public String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2015 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public ZOSPartitionedDataSet getDataset();
	
	public FileCharacteristics getFileCharacteristics();
	public FileCharacteristics getFileCharacteristics(boolean load);
	
	public ZOSDataSetMember getMember();
}
