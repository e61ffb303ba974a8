/*
 * Compress-with-backup action for logical z/OS resources in projects. doOperation skips targets
 * whose MVS resource is not a partitioned data set. It then obtains a backup name through
 * inputBackupDataSetName, seeded with getBackupProposal, and compresses through the
 * LZOSPartitionedDataSet wrapper. When the compress fails, it queues a UI-thread refresh of the
 * file subsystem filters whose first filter string matches the backup name. It then rethrows the
 * failure wrapped. getTargetName works as in the plain compress action.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.LZOSResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemCompressDataSetWithBackupAction;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dstore.core.util.StringCompare;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ProjectCompressDataSetWithBackupAction extends SystemCompressDataSetWithBackupAction 
{
	public static final String COPY_RIGHT = 
		"  Licensed Materials - Property of Northwind Systems, 5724-T07, Copyright Northwind Systems 2001, 2005 All rights reserved." + //$NON-NLS-1$
		"  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems."; //$NON-NLS-1$

	/**
	 * Constructor for ProjectCompressDataSetWithBackupAction.
	 */
	public ProjectCompressDataSetWithBackupAction(Shell parent) {
		super(parent);
	}
	
	protected void doOperation(Object target, IProgressMonitor monitor)
			throws InvocationTargetException, InterruptedException {
				
		       LZOSResource remoteFile = (LZOSResource)target;
		       IPhysicalResource zosResource = remoteFile.getPhysicalResource();
		       MVSResource mvsResource = ((ZOSResourceImpl)zosResource).getMvsResource();
		       // The partitioned check is made on the MVS resource before a backup name is
		       // requested, so other data sets return without one.
		       if (!(mvsResource instanceof PartitionedDataSet))
		           return;
				
			   inputBackupDataSetName(getBackupProposal(mvsResource), zosResource);
			   // An empty backup name stops the operation with InterruptedException instead of
			   // compressing.
			   if (getBackupName().length() == 0)
			     throw new InterruptedException();
			   
			   try{
			       // A partitioned MVS resource whose logical wrapper is not an
			       // LZOSPartitionedDataSet returns here, after a backup name was already
			       // obtained, without compressing.
			       if (!(remoteFile instanceof LZOSPartitionedDataSet))
			           return;
			       ((LZOSPartitionedDataSet)remoteFile).compress(true, getBackupName(), monitor);		
			   }
		       catch (OperationFailedException e){ 

			       // refresh the filters that show the backup data set
				   ZOSSystemImage systemImage = PBResourceMvsUtils.getZosSystem((ZOSResource)zosResource);
				   // The subsystem, filter references and registry are resolved on the calling
				   // thread and made final so the Runnable can capture them.
				   final ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(systemImage);
			       final ISystemFilterReference[] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
			       final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry();
		    	   // asyncExec only queues the refresh, so the exception below is normally thrown
		    	   // before any filter is refreshed.
		    	   Display.getDefault().asyncExec(new Runnable()
		    	   {
		    		   public void run()
		    		   {
					       for (int i=0; i<filterRef.length; i++)
					       {
						       ISystemFilter filter = PBResourceMvsUtils.getFilter(subSystem, filterRef[i]);
							   String[] strs = filter.getFilterStrings();
							   // Only the first filter string of each filter is compared.
							   // getBackupName is read when the Runnable runs, not when it is
							   // queued.
							   if( StringCompare.compare(strs[0], getBackupName(), true) )
							   {
								   // Only matching references are marked stale and each gets its
								   // own event, so other filters are left untouched.
								   filterRef[i].markStale(true);
								   sr.fireEvent(new SystemResourceChangeEvent(filterRef[i], 82, null));
							   }
					       }	    			   
		    		   }	    		   
		    	   });
	    		   // The original OperationFailedException reaches the caller as the cause.
	    		   throw new InvocationTargetException(e); 
	    	   }		
	}
	@Override
	protected String getTargetName(Object target) {
		LZOSResource lzosResource = (LZOSResource)target;
		IPhysicalResource resource = lzosResource.getPhysicalResource();
		return ((ZOSResourceImpl)resource).getMvsResource().getName();
	}
}
