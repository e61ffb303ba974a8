/*
 * Runs a migrate job over selected logical z/OS data sets by overriding the hooks of the inherited
 * job action. doOperation migrates one target, getTargetName supplies its MVS name, and the help
 * and description getters supply fixed texts. updateSelection first asks the host configuration of
 * the first selected resource on an MVS file subsystem whether migrate is turned off, and only
 * otherwise defers to the inherited selection check.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSPartitionedDataSet;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSResource;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSequentialDataSet;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResource;
import com.ibm.ftt.rse.mvs.client.subsystems.MVSFileSubSystem;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction;

import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.swt.widgets.Shell;

/**
 * Migrates the selected logical data sets of a project.
 */
public class ProjectMigrateDataSetJobAction extends MVSBaseJobAction {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; 
	private static final String ACTION_LABEL = MVSClientUIResources.SystemMigrateDataSetAction_0; 
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemMigrateDataSetAction_1; 

	public ProjectMigrateDataSetJobAction(Shell shell) {
		super(ACTION_LABEL, ACTION_TOOLTIP, shell);
	}
			
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#doOperation(Object target, IProgressMonitor)
	 */
	protected void doOperation(Object target, IProgressMonitor monitor) throws InterruptedException, OperationFailedException {
		// The cast throws ClassCastException for any target that is not a logical z/OS resource. A
		// logical resource that is neither a partitioned nor a sequential data set falls through
		// both branches and is left untouched.
		LZOSResource remoteFile = (LZOSResource) target;
		if (remoteFile instanceof LZOSPartitionedDataSet)
			((LZOSPartitionedDataSet)remoteFile).migrate(true, monitor);
		else if (remoteFile instanceof LZOSSequentialDataSet)
			((LZOSSequentialDataSet)remoteFile).migrate(true, monitor);			
	}
					
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getHelpId()
	 */
	protected String getHelpId() {
		return "com.ibm.etools.zoside.infopop.prvm0020";
	}
	
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getJobDescription()
	 */
	protected String getJobDescription() {
		return MVSClientUIResources.MigrateJob_desc;
	}

	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getTaskDescription()
	 */
	protected String getTaskDescription() {
		return MVSClientUIResources.MigrateTask_desc;
	}
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getTargetName(Object target)
	 */
	protected String getTargetName(Object target) {
		LZOSResource lzosResource = (LZOSResource) target;
		IPhysicalResource resource = lzosResource.getPhysicalResource();
		// Assumes the backing physical resource is a ZOSResource. The name shown comes from the
		// MVS resource, not from the logical wrapper.
		return ((ZOSResource)resource).getMvsResource().getName();
	}
	
	
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#updateSelection(IStructuredSelection)
	 */
	public boolean updateSelection(IStructuredSelection selection) {
		// Stays false when no selected object is a logical z/OS resource on an MVS file subsystem,
		// so such selections go straight to the inherited check.
		boolean isDisabledByHostConfig = false;
		
		Iterator iter = selection.iterator(); // the first resource on an MVS file subsystem decides
		while (iter.hasNext()) {
			Object sel = iter.next();
			if (sel instanceof LZOSResource) {
				ISubSystem ss = ((LZOSResource)sel).getSubSystem();
				if (ss instanceof MVSFileSubSystem) {
					isDisabledByHostConfig = ((MVSFileSubSystem)ss).getFileSystem().getDisableMigrateHRecallHDelete();
					// Stops at the first match, so resources later in the selection, even ones on
					// other subsystems, never change the outcome.
					break;
				}
			}
		}
		
		// A disabled host configuration wins before the inherited check runs, so the action stays
		// disabled whatever else is selected.
		if (isDisabledByHostConfig) {
			return false;
		}
		
		return super.updateSelection(selection);		
	}
}
