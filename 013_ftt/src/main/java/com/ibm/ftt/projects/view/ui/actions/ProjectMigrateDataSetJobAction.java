package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to migrate a data set. Extends MVSBaseJobAction in order to call
 * the migrate method for Logical Data Sets.
 *
 */
public class ProjectMigrateDataSetJobAction extends MVSBaseJobAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	// Strings for Job
	private static final String ACTION_LABEL   = MVSClientUIResources.SystemMigrateDataSetAction_0;
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemMigrateDataSetAction_1;
	
	/**
	 * Constructor
	 * @param shell The shell
	 */
	public ProjectMigrateDataSetJobAction(Shell shell) {
		super(ACTION_LABEL,ACTION_TOOLTIP,shell);
	}

	/**
	 * This function does the actual work of migrating the data set.
	 * @param target The object to perform the operation on.
	 * @param monitor The progress monitor used to show progress in the status bar.
	 */
	protected void doOperation(Object target, IProgressMonitor monitor) throws InterruptedException, OperationFailedException{
		// The target must be an LZOSResource; types other than partitioned and sequential data
		// sets are ignored, and OperationFailedException is passed on to the job framework.
		LZOSResource remoteFile = (LZOSResource)target;
		
		if (remoteFile instanceof LZOSPartitionedDataSet) {
			((LZOSPartitionedDataSet)remoteFile).migrate(true, monitor);
		}
		else {
			if (remoteFile instanceof LZOSSequentialDataSet) {
				((LZOSSequentialDataSet)remoteFile).migrate(true, monitor);
			}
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

	/**
	 * Returns the help ID associated with this action.
	 */
	protected String getHelpId() {
		// This identifier must match a help context that is registered elsewhere.
		return "com.ibm.etools.zoside.infopop.prvm0020";
	}
	
	/**
	 * This method returns the job description.
	 */
	protected String getJobDescription() {
		return MVSClientUIResources.MigrateJob_desc;
	}

	/**
	 * This method returns the task description.
	 */
	protected String getTaskDescription() {
		return MVSClientUIResources.MigrateTask_desc;
	}

}
