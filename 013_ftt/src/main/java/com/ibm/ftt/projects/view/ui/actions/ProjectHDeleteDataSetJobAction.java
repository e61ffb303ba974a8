package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemHDeleteDataSetJobAction;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * The action to hdelete a data set
 */
public class ProjectHDeleteDataSetJobAction
       extends SystemHDeleteDataSetJobAction {

	/**
	 * Job-based hdelete; OperationFailedException passes straight through to the job framework.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " +  //$NON-NLS-1$
		"Copyright IBM Corp. 2006" + //$NON-NLS-1$ 
		" All rights reserved. " + //$NON-NLS-1$ 
	" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public ProjectHDeleteDataSetJobAction(Shell shell) {
        super(shell);
    }
	
    /**
     * Partitioned and sequential data sets are hdeleted with true; other LZOSResource types are
     * ignored.
     */
    protected void doOperation(Object target, IProgressMonitor monitor)
			throws InterruptedException, OperationFailedException
	{
		// Here you get the selection and determine if it is a partitioned or sequential data set
		LZOSResource remoteFile = (LZOSResource)target;

    	// Check if it's partitioned
    	if (remoteFile instanceof LZOSPartitionedDataSet) {
    		((LZOSPartitionedDataSet)remoteFile).hdelete(true, monitor);
    	}
    	// Otherwise, it's a sequential
    	else if (remoteFile instanceof LZOSSequentialDataSet) {
    		((LZOSSequentialDataSet)remoteFile).hdelete(true, monitor);
    	}
	}
    

    protected String getTargetName(Object target){
    	// Get the data set name
    	LZOSResource lzosResource = (LZOSResource)target;
    	IPhysicalResource resource = lzosResource.getPhysicalResource();
    	// Assumes the physical resource is a ZOSResourceImpl; another implementation throws
    	// ClassCastException.
    	return ((ZOSResourceImpl)resource).getMvsResource().getName();
    }
}
