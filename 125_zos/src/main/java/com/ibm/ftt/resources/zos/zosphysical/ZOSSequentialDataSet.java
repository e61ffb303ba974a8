package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * Model object that represents a z/OS Sequential Data Set
 *
 */
public interface ZOSSequentialDataSet extends ZOSDataSet, IPhysicalFile, IZOSSequentialDataSet {
	/**
	 * Sequential data set that is both a data set and a physical file, so file operations apply to
	 * it directly.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2005, 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * Returns the characteristics of this file
	 * @return the file characteristics
	 */
	public FileCharacteristics getFileCharacteristics();

	/**
	 * Returns the characteristics of this file
	 * @param reset tells whether a reset of the file characteristics is needed
	 * @return the file characteristics
	 */
	public FileCharacteristics getFileCharacteristics(boolean reset);
	
	
} // ZOSSequentialDataSet
