/*
 * Declares a data set that is also a physical file and carries a VSAM type held as one char, which
 * getVsamType reads and setVsamType writes.
 */
package com.ibm.ftt.resources.zos.zosphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * Model object that represents a VSAM data set  
 *
 */
public interface ZOSVsamDataSet extends ZOSDataSet, IPhysicalFile, IZOSVsamDataSet {
	static final String COPY_RIGHT = "  Licensed Materials - Property of Example, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
	public char getVsamType();
	
	public void setVsamType(char type);
}
