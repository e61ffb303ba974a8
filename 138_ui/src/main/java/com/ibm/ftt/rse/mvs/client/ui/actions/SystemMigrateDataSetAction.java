/*
 * Migrates one selected data set through the base action's operation flow. doOperation casts the
 * target to MVSFileResource, then to ZOSResourceImpl, then takes its MVS resource as a DataSet and
 * calls migrate with the progress monitor. The dialog title and operation name supplied to the
 * base class come from localized resources.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.filesystem.DataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This class provides an action to migrate a data set
 * on a mainframe.  
 */
public class SystemMigrateDataSetAction extends MVSBaseAction {

	public static final String COPY_RIGHT =
		"  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2005" + //$NON-NLS-1$
		" All rights reserved.  US Government Users Restricted Rights" + //$NON-NLS-1$
		" - Use, duplication or disclosure restricted by GSA ADP Schedule" + //$NON-NLS-1$
		" Contract with IBM Corp."; //$NON-NLS-1$
	
	/**
	 * Localized strings are resolved once when the class loads and reused for every instance.
	 */
	private static final String ACTION_LABEL = MVSClientUIResources.SystemMigrateDataSetAction_0;
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemMigrateDataSetAction_1;
	private static final String MSG_DIALOG_TITLE = MVSClientUIResources.SystemMigrateDataSetAction_2;
	private static final String OPERATION_NAME = MVSClientUIResources.SystemMigrateDataSetAction_3;
		
	/**
	 * Constructor.
	 * @param shell The parent shell for any resulting dialogs
	 */
	public SystemMigrateDataSetAction(Shell shell) {
		super(ACTION_LABEL, ACTION_TOOLTIP, shell);
		// Attaches the context help id so help requests on this action open that topic.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(
			this, 
			"com.ibm.etools.zoside.infopop.prvm0020"); 
	}
	
	/**
	 * @see com.ibm.ftt.rse.mvs.client.ui.actions.MVSBaseAction#doOperation(java.lang.Object, org.eclipse.core.runtime.IProgressMonitor)
	 */
	protected void doOperation(Object target, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		
		// convert input flavours to MVSFileResource
		MVSFileResource remoteFile = (MVSFileResource)target;
	
		// convert MVSFileResource to ZOSResourceImpl
		ZOSResourceImpl zosResourceImpl = (ZOSResourceImpl)remoteFile.getZOSResource();
		// now to MVSResource
		DataSet dataSet = (DataSet)zosResourceImpl.getMvsResource();

		// The casts above assume a data set target. A member or other resource would raise
		// ClassCastException before this point, and that exception is not wrapped.
		try {
			// migrate the data set
			dataSet.migrate(monitor);
		} catch (RemoteFileException e) {
			// Wraps the remote failure in the checked type doOperation declares, keeping the
			// original as the cause.
			throw new InvocationTargetException(e);
		}
	}		

	/**
	 * Title and operation name are fixed strings, the same for every target.
	 */
	protected String getDialogTitle()
	{
		return MSG_DIALOG_TITLE;
	}
		
	protected String getOperationName()
	{
		return OPERATION_NAME;
	}
}
