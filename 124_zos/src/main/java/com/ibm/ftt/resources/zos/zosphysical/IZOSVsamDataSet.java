package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * Model object that represents a VSAM data set  
 *
 */
public interface IZOSVsamDataSet extends IZOSDataSet, IPhysicalFile {
	
	/**
	 * The VSAM type is held as a single character code.
	 */
	public char getVsamType();
	
	public void setVsamType(char type);
}
