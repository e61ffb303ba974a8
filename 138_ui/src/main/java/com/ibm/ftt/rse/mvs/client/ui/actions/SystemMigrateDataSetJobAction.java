/*
 * Migrates a data set as a background job through MVSBaseJobAction, which calls the hooks below.
 * getTargetName and doOperation both expect an MVSFileResource whose ZOS resource is a data set.
 * doOperation calls migrate(true, monitor) on it, and an OperationFailedException or
 * InterruptedException from that call goes back to the base class. The label and tooltip are the
 * same localized strings the non-job migrate action uses.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

public class SystemMigrateDataSetJobAction extends MVSBaseJobAction {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2006" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
		" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * Reuses the other migrate action's label and tooltip, so both show the same text.
	 */
	private static final String ACTION_LABEL = MVSClientUIResources.SystemMigrateDataSetAction_0;
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemMigrateDataSetAction_1;

	public SystemMigrateDataSetJobAction(Shell parent) {
		super(ACTION_LABEL, ACTION_TOOLTIP, parent);
	}
	
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getTargetName(java.lang.Object)
	 */
	protected String getTargetName(Object target) {
		// convert the input into an MVSFileResource
		MVSFileResource fileResource = (MVSFileResource)target;
	
		// get data set
		ZOSDataSetImpl zosDataSet = (ZOSDataSetImpl)fileResource.getZOSResource();
		
		// get data set name
		String dataSetName = zosDataSet.getMvsResource().getName();		
		// Returns the host data set name taken from the MVS resource. The cast above fails for
		// anything that is not a ZOSDataSetImpl.
		return dataSetName;
	}

	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getHelpId()
	 */
	protected String getHelpId() {
		// The same help id as the non-job migrate action.
		return "com.ibm.etools.zoside.infopop.prvm0020"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getJobDescription()
	 */
	protected String getJobDescription() {
		// The job and task descriptions both come from localized migrate strings.
		return MVSClientUIResources.MigrateJob_desc;
	}

	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#getTaskDescription()
	 */
	protected String getTaskDescription() {
		return MVSClientUIResources.MigrateTask_desc;
	}

	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseJobAction#doOperation(java.lang.Object, org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected void doOperation(Object target, IProgressMonitor monitor) throws InterruptedException, OperationFailedException {
		// convert the input into an MVSFileResource
		MVSFileResource remoteFile = (MVSFileResource)target;
				
		// get the data set
		ZOSDataSet zosDataSet = (ZOSDataSet)remoteFile.getZOSResource();	
		// migrate the data set		
		zosDataSet.migrate(true, monitor);
	}	
}
