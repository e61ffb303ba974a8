/*
 * Models a generation data group as a data set that is also a physical container. updateModel maps
 * a file-system IDataSet source to the ZOSResource that represents it.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalContainer;
import com.ibm.ftt.resources.zos.filesystem.IDataSet;

public interface ZOSGenerationDataGroup extends ZOSDataSet, IPhysicalContainer, IZOSGenerationDataGroup {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2009 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	public ZOSResource updateModel(IDataSet source);
	
}
