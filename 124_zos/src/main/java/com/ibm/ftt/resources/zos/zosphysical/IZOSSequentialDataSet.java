package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * Model object that represents a z/OS Sequential Data Set
 *
 */
public interface IZOSSequentialDataSet extends IZOSDataSet, IPhysicalFile {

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
