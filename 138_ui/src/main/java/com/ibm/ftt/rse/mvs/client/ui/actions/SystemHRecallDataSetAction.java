/*
 * HRECALLs a migrated data set from the remote view as an MVSBaseAction. doOperation, which the
 * base action calls, maps the selected MVSFileResource to its MigratedDataSet and calls hrecall
 * with the monitor. It rethrows a RemoteFileException inside an InvocationTargetException. Unlike
 * the HDELETE actions it runs without a confirmation dialog; the title and operation-name getters
 * give the base action its texts.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.filesystem.MigratedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Action to HRECALL a migrated data set
 */
public class SystemHRecallDataSetAction extends MVSBaseAction{
    
	public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		  "5724-T07, " + //$NON-NLS-1$
		  "Copyright IBM Corp. 2005" + //$NON-NLS-1$
		  " All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	/**
	 * The label and operation name are fixed literals; the tooltip and title come from localized
	 * resources.
	 */
	private static final String ACTION_LABEL = "HRECALL"; //$NON-NLS-1$
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemHRecallDataSetAction_1;	
	private static final String MSG_DIALOG_TITLE = MVSClientUIResources.SystemHRecallDataSetAction_2;	
	private static final String OPERATION_NAME = "HRECALL"; //$NON-NLS-1$
	
	  /**
     * Constructor
     */
    public SystemHRecallDataSetAction(Shell shell) {
    	super(ACTION_LABEL, ACTION_TOOLTIP, shell);
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0021"); //$NON-NLS-1$
    }
    
    /**
     * @see MVSBaseAction#doOperation(Object, IProgressMonitor)
     */
    protected void doOperation(Object selectedObject, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    	
    	MVSFileResource remoteFile = (MVSFileResource)selectedObject;
    	ZOSResourceImpl rzFileResource = (ZOSResourceImpl)remoteFile.getZOSResource();   					
		// Precondition: the resource must be a MigratedDataSet; any other type fails this cast
		// before hrecall is reached.
		MigratedDataSet mds = (MigratedDataSet)rzFileResource.getMvsResource();	
		try {
			mds.hrecall(monitor);
		} catch (RemoteFileException rfe) {
			// Wrapped so the failure fits the InvocationTargetException this method declares.
			throw new InvocationTargetException(rfe);
		} 	   			
    }

    protected String getDialogTitle() { 
    	return MSG_DIALOG_TITLE;
    }
	protected String getOperationName() {
		return OPERATION_NAME;
	}
    
}
