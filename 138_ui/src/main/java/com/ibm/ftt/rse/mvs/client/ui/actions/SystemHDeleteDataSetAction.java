/*
 * HDELETEs migrated data sets from the remote view after the user confirms in a delete dialog. run
 * shows the confirmation for the whole selection, or only the first element when the action does
 * not allow multiple selection. Only then does it hand over to the base action's run. doOperation,
 * which the base action calls, asks the MigratedDataSet behind the resource to hdelete and wraps
 * remote failures in InvocationTargetException.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.dialogs.SystemDeleteDialog;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Action to HDELETE a migrated data set
 */
public class SystemHDeleteDataSetAction extends MVSBaseAction{
    
	public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		  "5724-T07, " + //$NON-NLS-1$
		  "Copyright IBM Corp. 2005" + //$NON-NLS-1$
		  " All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The label and operation name are fixed literals, not localized resources.
	 */
	private static final String ACTION_LABEL ="HDELETE"; //$NON-NLS-1$
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemHDeleteDataSetAction_1;	
	private static final String MSG_DIALOG_TITLE = MVSClientUIResources.SystemHDeleteDataSetAction_2;		  
	private static final String OPERATION_NAME = "HDELETE";		 //$NON-NLS-1$
	
	  /**
     * Constructor
     */
    public SystemHDeleteDataSetAction(Shell shell) {
    	super(ACTION_LABEL, ACTION_TOOLTIP, shell);
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0022"); //$NON-NLS-1$
    }
    
    /**
     * Override of method from Action. Force hdelete dialog confirmation
     */
    public void run() {    	
		// The dialog lists what the base action will process: the selection when multiple
		// selection is allowed, otherwise its first element.
		Object listSelectionElement = isAllowedOnMultipleSelection()? getSelection() : getFirstSelection();
    	boolean doIt;
		SystemDeleteDialog dlg = new SystemDeleteDialog(getShell());
		dlg.setWarningMessage(SystemResources.RESID_DELETE_WARNING_LABEL,SystemResources.RESID_DELETE_WARNING_TOOLTIP);
		// A blocking open makes open() return the user's choice before the code continues.
		dlg.setBlockOnOpen(true);
		dlg.setInputObject(listSelectionElement);
		// Only OK (confirm) goes on to run the deletion; any other close cancels it.
		doIt = (dlg.open() == Window.OK);	
		if (doIt) {
			super.run();
		}
    }
    
    /**
     * @see MVSBaseAction#doOperation(Object, IProgressMonitor)
     */
    protected void doOperation(Object selectedObject, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    	
    	MVSFileResource remoteFile = (MVSFileResource)selectedObject;
    	ZOSResourceImpl rzFileResource = (ZOSResourceImpl)remoteFile.getZOSResource();   					
		// Precondition: the resource behind the selection must be a MigratedDataSet; any other
		// type fails this cast.
		MigratedDataSet mds = (MigratedDataSet)rzFileResource.getMvsResource();	
		try {
			mds.hdelete(monitor);
		} catch (RemoteFileException rfe) {
			// Remote failures are rethrown wrapped, as the method's signature requires.
			throw new InvocationTargetException(rfe);
		} 	   			
    }

    /**
     * Localized title for the base action's dialogs, paired with the literal operation name below.
     */
    protected String getDialogTitle() { 
    	return MSG_DIALOG_TITLE;
    }
	protected String getOperationName() {
		return OPERATION_NAME;
	}
    
}
