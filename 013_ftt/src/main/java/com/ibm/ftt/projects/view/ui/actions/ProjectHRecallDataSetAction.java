package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemHRecallDataSetAction;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * The action to hrecall a data set
 */
public class ProjectHRecallDataSetAction
       extends
           SystemHRecallDataSetAction {

	/**
	 * Recalls a partitioned or sequential data set behind a project resource.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " +  //$NON-NLS-1$
		"Copyright IBM Corp. 2001, 2005" + //$NON-NLS-1$ 
		" All rights reserved. " + //$NON-NLS-1$ 
	" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	public ProjectHRecallDataSetAction(Shell parent) {
	   super(parent);
	}

    /**
     * Only partitioned or sequential data sets are recalled; other resource kinds do nothing.
     */
    protected void doOperation(Object target, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {

		// Here you get the selection and determine if it is a partitioned or sequential data set
		LZOSResource remoteFile = (LZOSResource)target;

		try {
			// Check if it's partitioned
			if (remoteFile instanceof LZOSPartitionedDataSet) {
				((LZOSPartitionedDataSet)remoteFile).recall(true, monitor);
			}
			// Otherwise, it's a sequential
			else if (remoteFile instanceof LZOSSequentialDataSet) {
				((LZOSSequentialDataSet)remoteFile).recall(true, monitor);
			}
		} catch (OperationFailedException e) {
			// Wrapped because the signature declares only InvocationTargetException and
			// InterruptedException.
			throw new InvocationTargetException(e);
		}
    }

    protected String getTargetName(Object target){
    	// Get the data set name
    	LZOSResource lzosResource = (LZOSResource)target;
    	IPhysicalResource resource = lzosResource.getPhysicalResource();
        // The cast requires the physical resource to be a ZOSResourceImpl.
        return ((ZOSResourceImpl)resource).getMvsResource().getName();
    }
}
