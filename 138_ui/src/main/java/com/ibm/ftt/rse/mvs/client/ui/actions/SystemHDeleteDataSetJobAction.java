/*
 * HDELETEs data sets as a job-based action built on MVSBaseJobAction, after a blocking
 * confirmation dialog. run shows the delete dialog for the selection or its first element and
 * calls the base run only on OK. doOperation calls hdelete(false, monitor) on the ZOSDataSet
 * behind the selected resource. OperationFailedException and InterruptedException pass out
 * unchanged. The job and task descriptions, help id and target name are supplied through
 * overridden getters rather than in the constructor.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSDataSet;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.internal.ui.SystemResources;
import org.eclipse.rse.internal.ui.dialogs.SystemDeleteDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to HDELETE a data set
 */
public class SystemHDeleteDataSetJobAction extends MVSBaseJobAction{
    
	public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		  "5724-T07, " + //$NON-NLS-1$
		  "Copyright IBM Corp. 2006" + //$NON-NLS-1$
		  " All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$
	
	private static final String ACTION_LABEL ="HDELETE";//$NON-NLS-1$
	/**
	 * Reuses the tooltip resource of the non-job HDELETE action.
	 */
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemHDeleteDataSetAction_1;	
	
	  /**
     * Constructor
     */
    public SystemHDeleteDataSetJobAction(Shell shell) {
    	// No help id is set here; getHelpId supplies it to the base class.
    	super(ACTION_LABEL, ACTION_TOOLTIP, shell);
    }
    
    /**
     * Override of method from Action. Force hdelete dialog confirmation
     */
    public void run() {    	
		Object listSelectionElement = isAllowedOnMultipleSelection()? getSelection() : getFirstSelection();
    	boolean doIt;
		SystemDeleteDialog dlg = new SystemDeleteDialog(getShell());
		dlg.setWarningMessage(SystemResources.RESID_DELETE_WARNING_LABEL,SystemResources.RESID_DELETE_WARNING_TOOLTIP);
		dlg.setBlockOnOpen(true);
		dlg.setInputObject(listSelectionElement);
		// Only OK confirms; closing the dialog any other way schedules nothing.
		doIt = (dlg.open() == Window.OK);	
		if (doIt) {
			super.run();
		}
    }
    /**
     * @see MVSBaseJobAction#doOperation(Object, IProgressMonitor)
     */
    protected void doOperation(Object selectedObject, IProgressMonitor monitor) throws InterruptedException, OperationFailedException {
    	MVSFileResource remoteFile = (MVSFileResource)selectedObject;
    	
    	// Precondition: the selected resource's ZOS resource must be a ZOSDataSet, unlike the
    	// non-job action, which requires a MigratedDataSet.
    	ZOSDataSet rzFileResource = (ZOSDataSet)remoteFile.getZOSResource();   					
		// Failures are not wrapped; they leave as the declared OperationFailedException or
		// InterruptedException.
		rzFileResource.hdelete(false, monitor);  	   			
    }
    
    protected String getHelpId() {
    	return "com.ibm.etools.zoside.infopop.prvm0022"; //$NON-NLS-1$
    }

	protected String getJobDescription() {
		return MVSClientUIResources.HDeleteJob_desc;
	}
	
	protected String getTaskDescription() {
		return MVSClientUIResources.HDeleteTask_desc;
	}
	
	protected String getTargetName(Object selectedObject) {
		MVSFileResource remoteFile = (MVSFileResource)selectedObject;
    	// The target name is the MVS resource's name, which needs the stricter ZOSDataSetImpl cast
    	// to reach getMvsResource.
    	ZOSDataSetImpl rzFileResource = (ZOSDataSetImpl)remoteFile.getZOSResource();
		return rzFileResource.getMvsResource().getName();
	}
    
}
