package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalFile;

/**
 * IHFSFile represents zero or more bytes of raw data stored in a remote file system.
 * IHFSFile may be virtual, allowing the representation of files not stored in the filesystem. 
 */
public interface IHFSFile extends IPhysicalFile, IHFSResource
{
	/**
	 * A file's characteristics hold its archive, executable, hidden and virtual flags, read and
	 * set as a single object.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	
	/**
	 * Method getCharacteristics.
	 * @return IHFSFileCharacteristics
	 */
	public IHFSFileCharacteristics getCharacteristics(); 
	
	/**
	 * Method setCharacteristics.
	 * @param characteristics
	 */
	public void setCharacteristics(IHFSFileCharacteristics characteristics);	
}
