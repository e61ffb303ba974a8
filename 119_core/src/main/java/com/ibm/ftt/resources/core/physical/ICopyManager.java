package com.ibm.ftt.resources.core.physical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Performs copy and move between physical resources; one manager is chosen per source and target
 * class pair through ICopyManagerRegistry.
 */
public interface ICopyManager {

	static String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind, 5724-T07, Copyright Northwind Ltd. 2005 All rights reserved."+
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.";
	
	
	/**
	 * Copy the resource to new parent
	 * @param source
	 * @param newParent
	 * @param overwrite
	 * @param monitor
	 * @throws OperationFailedException 
	 */
	public abstract void copy(IPhysicalResource source, IPhysicalResource newParent, boolean overwrite, IProgressMonitor monitor) throws OperationFailedException;

	/**
	 * Copy the resource to new parent, and rename it with the new name
	 * @param source
	 * @param newParent
	 * @param newName
	 * @param overwrite
	 * @param monitor
	 * @throws OperationFailedException 
	 */
	public abstract void copy(IPhysicalResource source, IPhysicalResource newParent, String newName, boolean overwrite, IProgressMonitor monitor) throws OperationFailedException;

	/**
	 * Move the resource to new parent
	 * @param source
	 * @param newParent
	 * @param overwrite
	 * @param monitor
	 */
	public abstract void move(IPhysicalResource source, IPhysicalResource newParent, boolean overwrite, IProgressMonitor monitor);

}
