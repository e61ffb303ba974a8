/*
 * Migrates data sets selected in a project view by adapting SystemMigrateDataSetAction to
 * LZOSResource targets. doOperation calls migrate on partitioned and sequential data sets, and
 * getTargetName gets the name through the resource's physical resource. updateSelection turns the
 * action off when a selected resource's MVS file subsystem reports that migrate, HRecall and
 * HDelete are disabled; otherwise it defers to the superclass.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.actions.SystemMigrateDataSetAction;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Shell;

/**
 * Class to migrate dataSet
 */
public class ProjectMigrateDataSetAction extends SystemMigrateDataSetAction {
	
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " +
	"5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	

	/**
	 * Constructor for ProjectMigrateDataSetAction
	 */
	public ProjectMigrateDataSetAction(Shell parent) {
		super(parent);
	}

	protected void doOperation(Object target, IProgressMonitor monitor)
	throws InvocationTargetException, InterruptedException {
		
		// Each target must be an LZOSResource, or the cast throws. An LZOSResource that is neither
		// partitioned nor sequential passes through with no operation.
		LZOSResource remoteFile = (LZOSResource) target;
		
		try {
			if (remoteFile instanceof LZOSPartitionedDataSet) {
				((LZOSPartitionedDataSet) remoteFile).migrate(true, monitor);
			} else if (remoteFile instanceof LZOSSequentialDataSet) {
				((LZOSSequentialDataSet) remoteFile).migrate(true, monitor);
			} 
		} catch (OperationFailedException e) {
			// The failure is wrapped in InvocationTargetException, the checked exception this
			// method declares.
			throw new InvocationTargetException(e);
		}
	}	
	
	
	protected String getTargetName(Object target)
	{
		LZOSResource lzosResource = (LZOSResource)target;
		
		
	       IPhysicalResource resource = lzosResource.getPhysicalResource();
	       // The target's physical resource must be a ZOSResource. The name returned is the one on
	       // its MVS resource.
	       return ((ZOSResource)resource).getMvsResource().getName();	       
	}
	
	/**
	 * Method to enable or disable the action; it is disabled when the host
	 * configuration disables migrate, hrecall and hdelete.
	 * @param selection A object(currently resource) selected.
	 * @return true or false which enables or disables the action respectively.
	 */	
	@Override
	public boolean updateSelection(IStructuredSelection selection)
	{
		Iterator iter = selection.iterator();
		boolean isDisabledByHostConfig = false;
		
		// Only the first LZOSResource whose subsystem is an MVSFileSubSystem is checked, because
		// the loop breaks after reading that flag. Example: for a selection of A (flag false) then
		// B (flag true), false is read from A and the superclass decides.
		while(iter.hasNext())
		{
			Object sel = iter.next();
			
			if (sel instanceof LZOSResource){

				// direct check on file subsystem for disable migrate hrecall hdelete property.
				ISubSystem ss = ((LZOSResource)sel).getSubSystem();
				if(ss instanceof MVSFileSubSystem){
		    		isDisabledByHostConfig = ((MVSFileSubSystem)ss).getFileSystem().getDisableMigrateHRecallHDelete();
		    		break;
				}
			}			
		}

		if (isDisabledByHostConfig) {
			return false;
		}
		
		// When no host setting disables the action, enablement is left to the inherited checks.
		return super.updateSelection(selection);
	}	
	

}
