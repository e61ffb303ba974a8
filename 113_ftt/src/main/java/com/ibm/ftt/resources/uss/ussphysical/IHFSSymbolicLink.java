package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IPhysicalResource;

/**
 * Represents a symbolic link within an HFS file system.
 */
public interface IHFSSymbolicLink extends IPhysicalResource, IHFSResource
{
	/**
	 * The referent is whatever resource the link points to, which may be a file, directory or
	 * another link.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	/**
	 * Method getReferent.
	 * @return IHFSResource
	 */
	public IHFSResource getReferent();
	
	/**
	 * Method setReferent.
	 * @param referent
	 */
	public void setReferent(IHFSResource referent);
}
