package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * This class represents the pop-up menu action HRecall, run as a job.
 * The selected data set is recalled from archive storage.
 */
public class SystemHRecallDataSetJobAction extends MVSBaseJobAction {

	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp. All rights reserved."; //$NON-NLS-1$

	/**
	 * Constructor for this action
	 * @param shell the shell to possibly display error messages in
	 */
	public SystemHRecallDataSetJobAction(Shell shell) {
		// ACTION_LABEL and ACTION_TOOLTIP are static, so they are already set when the super
		// constructor runs, even though they are declared at the bottom of the class.
		super(ACTION_LABEL, ACTION_TOOLTIP, shell);
	}

	@Override
	protected void doOperation(Object obj, IProgressMonitor monitor) throws InterruptedException, OperationFailedException {
		// The selection must be an MVSFileResource backed by a data set; any other object fails
		// here with a ClassCastException.
		MVSFileResource remoteFile = (MVSFileResource)obj;
		ZOSDataSet zosDataSet = (ZOSDataSet)remoteFile.getZOSResource();
		// The boolean argument is passed unchanged to the recall; the monitor comes from the job,
		// so cancellation reaches the recall.
		zosDataSet.recall(true, monitor);
	}

	@Override
	protected String getHelpId() {
		return "com.ibm.etools.zoside.infopop.prvm0021"; //$NON-NLS-1$
	}

	@Override
	protected String getJobDescription() {
		return MVSClientUIResources.HRecallJob_desc;
	}

	@Override
	protected String getTaskDescription() {
		return MVSClientUIResources.HRecallTask_desc;
	}

	@Override
	protected String getTargetName(Object obj) {
		MVSFileResource fileResource = (MVSFileResource)obj;
		// This cast is narrower than the one in doOperation: the resource must be the
		// ZOSDataSetImpl class, not just a ZOSDataSet, to get at getMvsResource.
		ZOSDataSetImpl zosDataSet = (ZOSDataSetImpl)fileResource.getZOSResource();
		return zosDataSet.getMvsResource().getName();
	}

	private static final String ACTION_LABEL = "HRECALL"; //$NON-NLS-1$
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemHRecallDataSetAction_1;
}
