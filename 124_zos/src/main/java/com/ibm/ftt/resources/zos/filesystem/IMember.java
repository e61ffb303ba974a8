package com.ibm.ftt.resources.zos.filesystem;

import com.ibm.ftt.rse.mvs.util.MemberGenerationUtility;
import com.ibm.ftt.rse.mvs.util.ModuleGroup;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;

/**
 * <p>Object Model Interface</p>. A member represents the local reflection of the PDS member on the Z/OS host.
 *
 * <br>
 * <p>To prevent collisions with existing interfaces, all object model interfaces have
 * a "I" prefix.
 * <br>To maintain interface compatibility, existing object interfaces are unchanged and new
 * interface goals are achieved through new object interface additions.
 */
public interface IMember extends IMVSResource {

	/**
	 * Redeclaring COPY_RIGHT here hides the field inherited from IMVSResource, so
	 * IMember.COPY_RIGHT always resolves to this one. A class that implements this interface and
	 * another interface with its own COPY_RIGHT cannot use the simple name without a compile error
	 * for an ambiguous reference; it must qualify the name with the interface.
	 */
	static final String COPY_RIGHT = "" + //$NON-NLS-1$
		"  Licensed Materials - Property of Northwind Labs, 5724-T07, Copyright Northwind Labs 2005 "  + //$NON-NLS-1$
		"All rights reserved.  US Government Users Restricted Rights - Use, duplication "             + //$NON-NLS-1$
		"or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs."                  + //$NON-NLS-1$
		""; //$NON-NLS-1$

	/**
	 * Returns the partitioned data set associated with this member.
	 * @return IPartitionedDataSet partitionedDataSet
	 */
	public IPartitionedDataSet getPartitionedDataSet();

	/**
	 * Sets the partitioned data set associated with this member.
	 *
	 * @param partitionedDataSet IPartitionedDataSet partitionedDataSet
	 */
    public void setPartitionedDataSet(IPartitionedDataSet partitionedDataSet);

    /**
     * Returns true if the member file is SCLM controlled
     */
    public boolean isSCLMControlled(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

	/**
	 * Copy this member as a module to the target data set
	 * @param targetPDS
	 * @param targetName
     * @param monitor
     *
     * @throws InterruptedException
	 * @throws RemoteFileException
	 */
	public void copyModule(IPartitionedDataSet targetPDS, String targetName,
			IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Get the module group for this file
     */
    public ModuleGroup getModuleGroup(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Retrieve the generations of the member.
     *
     * @param monitor
     * @return
     *
     * @throws InterruptedException
     * @throws RemoteFileException
     */
	List<MemberGenerationUtility> queryGenerations(IProgressMonitor monitor) throws InterruptedException, RemoteFileException;

    /**
     * Whether this member has any generations
     */
    public boolean hasGenerations();
} //IMember
