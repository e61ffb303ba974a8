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
 * The action to hrecall a data set
 */
public class ProjectHRecallDataSetJobAction
       extends MVSBaseJobAction
{

	/**
	 * Job form of recall, extending MVSBaseJobAction directly and supplying its own label, help ID
	 * and descriptions.
	 */
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		"5724-T07, " +  //$NON-NLS-1$
		"Copyright IBM Corp. 2006" + //$NON-NLS-1$ 
		" All rights reserved. " + //$NON-NLS-1$ 
	" US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
    /**
     * Label is a fixed string, not a translated resource, while the tooltip comes from the
     * resource bundle.
     */
    private static final String ACTION_LABEL = "HRECALL"; //$NON-NLS-1$
    private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemHRecallDataSetAction_1;
    
    /**
     * Creates the action for the given shell.
     */
    public ProjectHRecallDataSetJobAction(Shell shell)
    {
        super(ACTION_LABEL, ACTION_TOOLTIP, shell);
    }
    
	/**
	 * OperationFailedException from recall is thrown directly rather than wrapped. Only
	 * partitioned or sequential data sets are recalled.
	 */
	protected void doOperation(Object target, IProgressMonitor monitor)
			throws InterruptedException, OperationFailedException
	{
		// Here you get the selection and determine if it is a partitioned or sequential data set
		LZOSResource remoteFile = (LZOSResource)target;

		
    	// Check if it's partitioned
    	if (remoteFile instanceof LZOSPartitionedDataSet) {
    		((LZOSPartitionedDataSet)remoteFile).recall(true, monitor);
    	}
    	// Otherwise, it's a sequential
    	else if (remoteFile instanceof LZOSSequentialDataSet) {
    		((LZOSSequentialDataSet)remoteFile).recall(true, monitor);
    	}
	}
    
    
    protected String getHelpId()
    {
        // Context-help ID looked up by the help system; it must match an entry in the help
        // contexts.
        return "com.ibm.etools.zoside.infopop.prvm0021"; //$NON-NLS-1$
    }

    protected String getJobDescription()
    {
        return MVSClientUIResources.HRecallJob_desc;
    }

    protected String getTaskDescription()
    {
        return MVSClientUIResources.HRecallTask_desc;
    }
    
    
    protected String getTargetName(Object target){
    	// Get the data set name
    	LZOSResource lzosResource = (LZOSResource)target;
    	IPhysicalResource resource = lzosResource.getPhysicalResource();
        // The cast requires the physical resource to be a ZOSResourceImpl.
        return ((ZOSResourceImpl)resource).getMvsResource().getName();
    }
}
