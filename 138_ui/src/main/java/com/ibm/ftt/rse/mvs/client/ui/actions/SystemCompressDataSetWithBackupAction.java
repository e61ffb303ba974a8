/*
 * Compresses one partitioned data set after asking the user for a backup data set name, extending
 * the plain compress action. doOperation builds a proposed name from the data set's high-level
 * qualifier and the current time, shows an input dialog on the display thread, and stores the
 * answer in the inherited backup name. An empty answer, including a cancelled dialog, stops the
 * operation with InterruptedException before any compress. If compress fails, filters whose first
 * filter string matches the backup name are marked stale on the display thread, and the failure is
 * rethrown.
 */
package com.ibm.ftt.rse.mvs.client.ui.actions;

import com.ibm.ftt.resource.utils.PBTextFieldValidationUtil;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.ftt.resources.zos.filesystem.MVSResource;
import com.ibm.ftt.resources.zos.filesystem.PartitionedDataSet;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.ZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSResourceImpl;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;
import com.ibm.ftt.ui.utils.resource.MVSInputValidator;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.events.SystemResourceChangeEvent;
import org.eclipse.rse.core.filters.ISystemFilter;
import org.eclipse.rse.core.filters.ISystemFilterReference;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.StringCompare;
import org.eclipse.rse.services.files.RemoteFileException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class SystemCompressDataSetWithBackupAction extends SystemCompressDataSetAction {

	public static final String COPY_RIGHT = 
		  "  Licensed Materials - Property of IBM, " + //$NON-NLS-1$
		  "5724-T07, " + //$NON-NLS-1$
		  "Copyright IBM Corp. 2005" + //$NON-NLS-1$
		  " All rights reserved.  " + //$NON-NLS-1$
		  "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	private static final String ACTION_LABEL = MVSClientUIResources.SystemCompressDataSetWithBackupAction_0;
	private static final String ACTION_TOOLTIP = MVSClientUIResources.SystemCompressDataSetWithBackupAction_1;	
	private static final String MSG_DIALOG_TITLE = MVSClientUIResources.SystemCompressDataSetWithBackupAction_2;	
	private static final String INPUT_DIALOG_MSG = MVSClientUIResources.SystemCompressDataSetWithBackupAction_3;	
	
    public SystemCompressDataSetWithBackupAction(Shell shell) {
    	
    	super(shell);
    	// The label and tooltip are set again because super(shell) installed the plain compress
    	// texts.
    	this.setText(ACTION_LABEL);
    	this.setToolTipText(ACTION_TOOLTIP);
    	PlatformUI.getWorkbench().getHelpSystem().setHelp(this, "com.ibm.etools.zoside.infopop.prvm0016"); //$NON-NLS-1$
    	
    }
	
    /**
     * Limits the action to one selected data set; the prompt and the inherited fBackupName field
     * hold a single backup name.
     */
    protected boolean isAllowedOnMultipleSelection() {
		return false;
	}
	
	
    /**
     * @see MVSBaseAction#doOperation(Object, IProgressMonitor)
     */
    protected void doOperation(Object selectedObject, IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
    	   	
    	MVSFileResource remoteFile = (MVSFileResource)selectedObject;
    	ZOSResource rzFileResource = remoteFile.getZOSResource();   					
		MVSResource mvsDSResource = ((ZOSResourceImpl)rzFileResource).getMvsResource();
		// Only partitioned data sets are prompted for and compressed; others return without a
		// dialog.
		if (! (mvsDSResource instanceof PartitionedDataSet)) return;
    			
		String proposalName = getBackupProposal(mvsDSResource);
		// This call waits until the dialog closes, so the check below reads the user's answer.
		inputBackupDataSetName(proposalName,rzFileResource);
		// Cancel or empty input leaves an empty name, and compress is never called.
		if (getBackupName().length() == 0){
			throw new InterruptedException();
		}
		try {
			((PartitionedDataSet)mvsDSResource).compress(getBackupName(), monitor);
		} catch (RemoteFileException rfe) {
			// These lookups run before asyncExec; the final locals are what the Runnable captures.
			final ZOSSystemImage zosImage = PBResourceMvsUtils.getZosSystem(rzFileResource);
			final ISubSystem subSystem = PBResourceMvsUtils.getFileSubSystem0(zosImage);
			final ISystemFilterReference [] filterRef = PBResourceMvsUtils.getFilterReferences(subSystem);
		    final ISystemRegistry sr = RSECorePlugin.getTheSystemRegistry(); 
			// asyncExec only queues the work, so the exception below is thrown before the filters
			// are marked.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// refresh the filters whose first filter string matches the backup name
					for (int i = 0; i < filterRef.length; i++) {
						ISystemFilter fil = PBResourceMvsUtils.getFilter(subSystem, filterRef[i]);
						String[] strs = fil.getFilterStrings();
						// Only the first filter string of each filter is compared with the backup
						// name.
						boolean ok =  StringCompare.compare(strs[0], getBackupName(), true);
						if (ok) {
							// The reference is marked stale and a change event of type 82 is fired
							// for it, so registry listeners learn of it.
							filterRef[i].markStale(true);
							sr.fireEvent(
									new SystemResourceChangeEvent(filterRef[i],
											82,
											null));
						}
					}
				}
			});
			throw new InvocationTargetException(rfe);
		} 	 
    }
	/**
	 * The MVSInputValidator built for the resource checks the text as it is typed; the dialog
	 * opens inside syncExec, so this method returns only after the name has been stored.
	 */
	protected void inputBackupDataSetName(String proposalName, final IPhysicalResource resource){
    	MVSInputValidator mvsInputValidator = new MVSInputValidator(resource);
    	final InputDialog dialog = new InputDialog(shell, getDialogTitle(), INPUT_DIALOG_MSG,proposalName, mvsInputValidator);
		
    	
    	Display.getDefault().syncExec(new Runnable(){
			public void run() {
				if (dialog.open() == Window.OK) {
					// OK stores the typed text after the converter has processed it for this
					// resource; any other close stores "", which doOperation treats as a cancel.
					setBackupName(PBTextFieldValidationUtil.getInstance().convert(resource,dialog.getValue()));
                } else {
                	setBackupName("");  //$NON-NLS-1$
                } 
				
			}});
		
		
				
	}
	
	/**
	 * Assumes the object is a PartitionedDataSet; the proposal is its high-level qualifier plus a
	 * day-and-time stamp.
	 */
	protected String getBackupProposal(Object selectedObject){
		String dsname = ((PartitionedDataSet)selectedObject).getHLQ().getName();	
    	int currentyear = Calendar.getInstance().get(Calendar.YEAR);
    	int currentday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    	
    	int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hours, minutes and seconds are zero-padded to two digits, so 9:03:07 gives 09, 03 and
		// 07.
		String hourS = (hour <10 ? "0"+hour : String.valueOf(hour)); //$NON-NLS-1$

		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		String minuteS = (minute <10 ? "0"+minute : String.valueOf(minute)); //$NON-NLS-1$
	
		int second = Calendar.getInstance().get(Calendar.SECOND);
		String secondS = (second <10 ? "0"+second : String.valueOf(second)); //$NON-NLS-1$
		
		
		// For qualifier HLQ on day 45 at 9:03:07 this gives HLQ.D<year>45.T090307.BACKUP; the day
		// is not padded, so day 5 gives D<year>5.
		String bpr = dsname + ".D" + currentyear + currentday + ".T" + hourS + minuteS + secondS +  ".BACKUP";  //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		return bpr;
	}
   
    /**
     * Replaces the parent's title, so the input dialog and the base action's messages carry the
     * backup wording.
     */
    protected String getDialogTitle() { 
    	return MSG_DIALOG_TITLE;
    }
}
