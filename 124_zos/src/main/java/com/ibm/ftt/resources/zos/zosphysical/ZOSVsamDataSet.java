/*
 * Models a VSAM data set as a data set that is also a physical file; it declares no members beyond
 * its inherited contracts.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * <p>
 * The model object ZOSVsamDataSet
 * </p>
 */
public interface ZOSVsamDataSet extends ZOSDataSet , IPhysicalFile , IZOSVsamDataSet {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	

}
