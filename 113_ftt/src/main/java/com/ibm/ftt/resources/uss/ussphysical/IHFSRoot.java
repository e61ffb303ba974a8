package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IAbstractResource;
import com.ibm.ftt.resources.core.physical.IResourceRoot;

import java.util.List;

/**
 * Represents a root of an HFS file system. See specific implementers for specific file systems.
 * Each session should have only one unique Root for each filesystem type present on the remote image.
 */
public interface IHFSRoot extends IResourceRoot
{
	/**
	 * Each session should have only one root per file system type, so its children list acts as
	 * that file system's top level.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	/**
	 * Method getChildren. All members of this root. 
	 * @return List
	 */
	public List <IAbstractResource> getChildren();
}
