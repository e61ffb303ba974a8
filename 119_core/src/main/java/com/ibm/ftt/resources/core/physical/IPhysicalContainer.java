/*
 * Combines the member lookup of IContainer with the operations of IPhysicalResource, and adds one
 * create operation that takes a recursive flag, a contents flag and a progress monitor.
 */
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IPhysicalContainer extends IContainer, IPhysicalResource
{
	static String COPY_RIGHT = 
	"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
	"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";   

	public void create(boolean recursive, boolean createContents, IProgressMonitor monitor);		
}
