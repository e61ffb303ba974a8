/*
 * Models a sequential data set as a data set that is also a physical file, adding two overloads
 * for reading its file characteristics, one of which takes a boolean flag.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * <p>
 * The model object ZOSSequentialDataSet
 * </p>
 * 
 */
public interface ZOSSequentialDataSet extends ZOSDataSet , IPhysicalFile , IZOSSequentialDataSet {

	final static public String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$



	public FileCharacteristics getFileCharacteristics();

	public FileCharacteristics getFileCharacteristics(boolean force);
}
