package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Generic representation of a resource within an HFS file system
 */
public interface IHFSResource extends IPhysicalResource
{
	/**
	 * Every HFS resource knows its parent directory and root; the factory sets the directory when
	 * it creates a child.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	
	/**
	 * Method getDirectory.
	 * @return IHFSDirectory
	 */
	public IHFSDirectory getDirectory();
	
	/**
	 * Method setDirectory.
	 * @param directory
	 */
	public void setDirectory(IHFSDirectory directory);
	
	/**
	 * Method getRoot.
	 * @return IHFSRoot
	 */
	public IHFSRoot getRoot();
	
	/**
	 * Method setRoot.
	 * @param root
	 */
	public void setRoot(IHFSRoot root);

	/**
	 * Method getName.
	 * @return String
	 */
	public String getName();
	
	/**
	 * Method setName.
	 * @param name
	 */
	public void setName(String name);
}
