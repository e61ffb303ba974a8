package com.ibm.ftt.resources.uss.ussphysical;

import com.ibm.ftt.resources.core.physical.IOSImage;

/**
 * The system root for the USS file system within an operating system image.
 */
public interface IUSSSystem extends IOSImage
{
	/**
	 * Marks an operating system image as having a USS file system, and adds no members of its own.
	 */
	static final String COPY_RIGHT = "  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";      
	

}
