package com.ibm.ftt.resources.zos.filesystem;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 *  A member of a partitioned data set
 */
public interface Member extends MVSResource
{
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The data set that contains this member, as set through setPartitionedDataSet.
	 */
	PartitionedDataSet getPartitionedDataSet();

	void setPartitionedDataSet(PartitionedDataSet dataSet);

	/**
	 * returns true if SCLM controlled
	 */
	boolean isSCLMControlled(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;
	
	/**
	 * returns true if member is a copybook member
	 */
	boolean isCopybookMember();

	/**
	 * Sets the flag that isCopybookMember reports.
	 */
	void setCopybookMember(boolean copybookMember);
}
