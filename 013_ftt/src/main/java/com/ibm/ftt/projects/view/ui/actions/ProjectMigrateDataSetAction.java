package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMigrateDataSetAction;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to migrate a data set. Extends SystemMigrateDataSetAction in order
 * to override doOperation() and call migrate on the Logical Data Set.
 *
 */
public class ProjectMigrateDataSetAction extends SystemMigrateDataSetAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	/**
	 * Constructor
	 * @param shell The shell
	 */
	public ProjectMigrateDataSetAction(Shell shell) {
		super(shell);
	}
	
	/**
	 * This function does the actual work of migrating the data set.
	 * @param target The object to perform the operation on.
	 * @param monitor The progress monitor used to show progress in the status bar.
	 */
	protected void doOperation(Object target, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException{
		// The target must be an LZOSResource or the cast fails; resources that are neither
		// partitioned nor sequential data sets are skipped without error.
		LZOSResource remoteFile = (LZOSResource)target;
		
		try {
			if (remoteFile instanceof LZOSPartitionedDataSet) {
				((LZOSPartitionedDataSet)remoteFile).migrate(true, monitor);
			}
			else {
				if (remoteFile instanceof LZOSSequentialDataSet) {
					((LZOSSequentialDataSet)remoteFile).migrate(true, monitor);
				}
			}
		} catch (OperationFailedException e) {
			// The failure is wrapped because this override may only throw
			// InvocationTargetException or InterruptedException.
			throw new InvocationTargetException(e);
		}
	}	
	
	/** 
	 * Returns the name of the resource to migrate. Gets the underlying Physical Resource
	 * to figure out what the name of the data set is.
	 * @param target the instance of LZOSResource to answer the target name for
	 */
	protected String getTargetName(Object target) {
		// Get the LZOSResource
        LZOSResource remoteFile = (LZOSResource) target;
		
		// Now get the underlying physical resource for the logical resource
		IPhysicalResource pr = remoteFile.getPhysicalResource();
		
        // Now get the underlying mvs resource for the physical resource
        return ((ZOSResourceImpl)pr).getMvsResource().getName();
	}
}
