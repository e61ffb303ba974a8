package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IPhysicalContainer;

import java.util.List;

/**
 * Models a directory within a file system
 * A directory contains members and has no specific content itself.
 * For each with a defined name, there exists one and only one contained directory or file.
 */
public interface IHFSDirectory extends IPhysicalContainer, IHFSResource
{
	/**
	 * Children are kept as a mutable list; the factory appends new files and directories to it
	 * directly.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
    /**
	 * Method getChildren.
	 * @return List
	 */
	public List <IAbstractResource> getChildren();
}
