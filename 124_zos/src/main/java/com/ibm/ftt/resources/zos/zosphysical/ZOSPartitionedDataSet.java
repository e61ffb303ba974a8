/*
 * Marks a partitioned data set as both a z/OS data set and a physical container; it is the type
 * ZOSDataSetMember.getDataset returns, and it declares no methods of its own.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;

/**
 * <p>
 * The model object ZOSPartitionedDataSet
 * </p>
 */
public interface ZOSPartitionedDataSet extends ZOSDataSet , IPhysicalContainer , IZOSPartitionedDataSet {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


}
