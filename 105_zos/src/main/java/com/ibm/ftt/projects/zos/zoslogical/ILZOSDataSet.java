package com.ibm.ftt.projects.zos.zoslogical;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Common operations for z/OS data sets, whether sequential or partitioned. Each one takes a
 * progress monitor so the caller can report progress and ask for cancellation, and reports failure
 * through OperationFailedException.
 */
public interface ILZOSDataSet extends ILZOSResource
{
    public static final String	COPY_RIGHT	=
		  "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved. " +
		  " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS$

	/**
	 * Allocate the data set implementation with the same attributes as an existing data set implementation. 
	 * @param monitor a progress monitor that can be used to update the progress of the operation, and
	 *  determine if the user has asked for the operation to be canceled.
	 * @param likeDataSetName a data set from which the allocation attributes will be used.
	 * @throws OperationFailedException
	 */
	public void allocateLike(IProgressMonitor monitor, String likeDataSetName) throws OperationFailedException;
	/**
	 * Allocate the data set implementation
	 * @param monitor a progress monitor that can be used to update the progress of the operation, and
	 *  determine if the user has asked for the operation to be canceled.
	 * @throws OperationFailedException
	 */
	public void allocate(IProgressMonitor monitor) throws OperationFailedException;
	/**
	 * Migrate the data set implementation
	 * @param withListing If true and the resource is a container on the z/OS system it should be migrated
	 * along with any children that are unmigrated.
	 * @param monitor a progress monitor that can be used to update the progress of the operation, and
	 *  determine if the user has asked for the operation to be canceled.
	 * @throws OperationFailedException
	 */
	public void migrate(boolean withListing, IProgressMonitor monitor) throws OperationFailedException;
	/**
	 * Recall the data set implementation
	 * @param withListing If true and the resource is a container on the z/OS system it should be recalled
	 * along with any children that are migrated.
	 * @param monitor a progress monitor that can be used to update the progress of the operation, and
	 *  determine if the user has asked for the operation to be canceled.
	 * @throws OperationFailedException
	 */
	public void recall(boolean withListing, IProgressMonitor monitor) throws OperationFailedException;
	/**
	 * Delete the data set implementation
	 * @param withListing If true and the resource is a container on the z/OS system it should be deleted
	 * along with any children.
	 * @param monitor a progress monitor that can be used to update the progress of the operation, and
	 *  determine if the user has asked for the operation to be canceled.
	 * @throws OperationFailedException
	 */
	public void hdelete(boolean withListing, IProgressMonitor monitor) throws OperationFailedException;
}
