/*
 * Compress action for partitioned data sets shown as logical z/OS resources in projects. It keeps
 * the inherited compress action and overrides only two parts: the work done for each target and
 * the name shown for it. doOperation compresses through the logical wrapper, passing the backup
 * name the superclass supplies. getTargetName reads the name from the MVS resource behind the
 * target.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemCompressDataSetAction;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class ProjectCompressDataSetAction extends SystemCompressDataSetAction
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2001, 2005 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$

	/**
	 * Constructor for ProjectCompressDataSetAction.
	 */
	public ProjectCompressDataSetAction(Shell parent) {
		super(parent);
	}
	
	protected void doOperation(Object target, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				
	       // A target that is not an LZOSResource fails this cast with ClassCastException before
	       // the type check runs. A logical resource that is not partitioned returns without doing
	       // anything.
	       LZOSResource remoteFile = (LZOSResource)target;
	       
		   try{
		       if (!(remoteFile instanceof LZOSPartitionedDataSet))
		           return;
		       ((LZOSPartitionedDataSet)remoteFile).compress(true, getBackupName(), monitor);		
		   }
    	   catch (OperationFailedException e){ 
    		   // Wrapping the failure lets it leave through the exceptions that doOperation
    		   // declares, with the original as the cause.
    		   throw new InvocationTargetException(e); 
    	   }		
	}
	@Override
	protected String getTargetName(Object target) {
		// Both the logical and the physical casts must hold, or a ClassCastException replaces the
		// name.
		LZOSResource lzosResource = (LZOSResource)target;
		IPhysicalResource resource = lzosResource.getPhysicalResource();
		return ((ZOSResourceImpl)resource).getMvsResource().getName();
	}

}
