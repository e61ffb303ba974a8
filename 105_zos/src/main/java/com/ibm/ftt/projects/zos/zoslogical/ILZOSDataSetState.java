/*
 * Declares the state-side operations for allocating, migrating, recalling and deleting a data set.
 * Each one takes a progress monitor and reports failure through OperationFailedException. The
 * signatures match allocate, allocateLike, recall, migrate and hdelete on ILZOSDataSet one for
 * one.
 */
package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.projects.core.logical.IRemoteResourceState;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ILZOSDataSetState extends IRemoteResourceState 
{
    public static final String	COPY_RIGHT	=
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

	public void doAllocate(IProgressMonitor monitor) throws OperationFailedException;
	/**
	 * As in ILZOSDataSet.allocateLike, the monitor comes first and likeDataSetName second.
	 */
	public void doAllocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException;
	public void doRecall(boolean withListing, IProgressMonitor monitor) throws OperationFailedException;
	public void doMigrate(boolean withListing, IProgressMonitor monitor) throws OperationFailedException;
	public void doHdelete(boolean withListing, IProgressMonitor monitor) throws OperationFailedException;
}
