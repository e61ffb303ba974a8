/*
 * Compresses a partitioned data set chosen in the remote view, as an MVSBaseAction that supplies
 * the per-item operation and the texts the base action shows. doOperation maps the selected
 * MVSFileResource to its MVS resource and, only for a PartitionedDataSet, calls compress with the
 * name held in fBackupName. This class never sets that name itself, so compress receives an empty
 * string unless setBackupName is called, as the subclass with a backup prompt does. The message
 * getters bind the target name or the processed and selected counts into localized templates.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Action to compress a pds
 */
public class SystemCompressDataSetAction extends MVSBaseAction{
    
	public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		  "5724-T07, " + //$NON-NLS-1$
		  "Copyright IBM Corp. 2001, 2004" + //$NON-NLS-1$
		  " All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String ACTION_LABEL = MVSClientUIResources.SystemCompressDataSetAction_0;
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemCompressDataSetAction_1;	
	private static final String MSG_DIALOG_TITLE = MVSClientUIResources.SystemCompressDataSetAction_2;	
	private static final String OPERATION_NAME = MVSClientUIResources.SystemCompressDataSetAction_3;	
	private static final String BEGINTASK_MSG =	MVSClientUIResources.SystemCompressDataSetAction_4;
	private static final String SUCCESS_MSG1 = MVSClientUIResources.SystemCompressDataSetAction_5;
	private static final String SUCCESS_MSG = MVSClientUIResources.SystemCompressDataSetAction_6;	
	private static final String PARTIAL_SUCCESS_MSG = MVSClientUIResources.SystemCompressDataSetAction_7;	
	private static final String FAIL_MSG = MVSClientUIResources.SystemCompressDataSetAction_8;	

	
	/**
	 * Backup data set name handed to compress; null until setBackupName runs, and read only
	 * through getBackupName, which maps null to "".
	 */
	private String fBackupName;
	
	  /**
     * Constructor
     */
    public SystemCompressDataSetAction(Shell shell) {
    	super(ACTION_LABEL, ACTION_TOOLTIP, shell);
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0015"); //$NON-NLS-1$
    }
	
    /**
     * @see MVSBaseAction#doOperation(Object, IProgressMonitor)
     */
    protected void doOperation(Object selectedObject, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    	
    	MVSFileResource remoteFile = (MVSFileResource)selectedObject;
    	ZOSResource rzFileResource = remoteFile.getZOSResource();   					
		MVSResource mvsDSResource = ((ZOSResourceImpl)rzFileResource).getMvsResource();
		// Any other kind of resource returns quietly, with no compress and no exception.
		if (!(mvsDSResource instanceof PartitionedDataSet)) return;
    		
		try {
			((PartitionedDataSet)mvsDSResource).compress(getBackupName(), monitor);
		} catch (RemoteFileException rfe) {
			// Remote failures leave as InvocationTargetException, the checked exception this
			// method declares besides InterruptedException.
			throw new InvocationTargetException(rfe);
		} 	   			
    }
    
    protected String getDialogTitle() { 
    	return MSG_DIALOG_TITLE;
    }
	protected String getOperationName() {
		return OPERATION_NAME;
	}
	protected String getBeginTaskMessage(int nbrSelected) {
		return BEGINTASK_MSG;
	}
	protected String getSuccessMessage1(Object selectedObject) {
		// The template's placeholder is filled with the name getTargetName gives for the selected
		// object.
		return NLS.bind(SUCCESS_MSG1, getTargetName(selectedObject));
	}
	protected String getSuccessMessage(int nbrProcessed) {
		// The processed count fills {0}; for example 3 processed data sets bind 3.
		return NLS.bind(SUCCESS_MSG, new Object[] { Integer.valueOf(nbrProcessed) });
	}
	protected String getPartialSuccessMessage(int nbrSelected, int nbrProcessed) {
		// Processed count binds first and selected count second; 2 of 5 binds 2 into {0} and 5
		// into {1}.
		return NLS.bind(PARTIAL_SUCCESS_MSG, new Object[] { Integer.valueOf(nbrProcessed), Integer.valueOf(nbrSelected) });
	}
	protected String getFailMessage() {
		return FAIL_MSG;
	}

	/**
	 * A non-empty value is trimmed, so "  " is stored as ""; null or empty is stored as "" as
	 * well.
	 */
	public void setBackupName(String backupName){
		if (backupName!= null && backupName.length() >0){
			fBackupName = backupName.trim();
		}
		else{
			fBackupName = "";  //$NON-NLS-1$
		}
	}
	/**
	 * Never returns null, so callers may test length() directly.
	 */
	public String getBackupName(){
		return fBackupName == null ? "" : fBackupName; //$NON-NLS-1$
	}
}
