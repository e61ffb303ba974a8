/*
 * Compresses one selected folder through a TSO command processor after asking for a backup data
 * set name, then reports the outcome through dialogs and PBPlugin.writeMsg keyed on the reply's
 * return code. run takes only the first element of the selection, proposes a name from
 * getBackupProposal, which joins the HLQ returned by PBResourceUtils with the current clock, and
 * shows it in an InputDialog checked by an MVSInputValidator. The accepted name, trimmed, is kept
 * in backupDataSetName and passed to compress with the backup flag true. updateSelection enables
 * the action only when every selected resource is an accessible folder or project.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;
import com.ibm.ftt.ui.utils.resource.MVSInputValidator;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;

import java.util.Calendar;
import java.util.Iterator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

public class CompressDataSetWithBackupAction extends SelectionListenerAction {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "+"5724-B67, (C) Copyright IBM Corp. 2001, 2002"+" All rights reserved. "+" US Government Users Restricted Rights -"+" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected TSOCommandProcessor fTSOCommandProcessor;
	protected String fAction;
	protected Shell shell;
	protected PBResourceNavigator fView;
	protected boolean backup = true;
	protected String backupDataSetName = null;
/**
 * Creates the action that compresses the selected data set after backing it up.
 */
public CompressDataSetWithBackupAction(Shell shell, String selectedText, String tipText, PBResourceNavigator view) {
	super(selectedText);
	this.shell = shell;
	setToolTipText(tipText);
	fView = view;
	fAction = selectedText;
        WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0016");
    fTSOCommandProcessor = new TSOCommandProcessor();
	backup = true;
	// Starts empty; run overwrites it with each accepted dialog value, so it holds the name from
	// the most recent run.
	backupDataSetName = "";
}
/**
 * @see IAction#run
 */
public void run() {
	IStructuredSelection selections = super.getStructuredSelection();
	// Only the first selected element is used even when updateSelection accepted several, and a
	// first element that is a project or any other non-folder makes run do nothing.
	IResource resource = (IResource)selections.getFirstElement();
	if(resource!=null && (resource instanceof IFolder)) {
		String title = PBPlugin.getResource("%CompressDataSetWithBackupAction.inputDialogTitle");
		String message = PBPlugin.getResource("%CompressDataSetWithBackupAction.inputDialogMsg");
		String proposal = getBackupProposal(resource);

		MVSInputValidator mvsInputValidator = new MVSInputValidator();
		InputDialog dialog = new InputDialog(shell, title, message, proposal, mvsInputValidator);
        // Cancelling returns before any compress is issued.
        if (dialog.open() == Window.CANCEL) 
        	return;
		backupDataSetName = dialog.getValue();
		// Trimming is skipped when the value is null or empty, and that value is still passed to
		// compress unchanged.
		if(backupDataSetName!=null && backupDataSetName.length()!=0) {
			backupDataSetName = backupDataSetName.trim();
		}
		String msg = fTSOCommandProcessor.compress(resource, backupDataSetName, backup);
		if(msg!=null && !msg.equalsIgnoreCase("")){
			msg = msg.trim();
			// The return code is the text before the first space of the trimmed reply, e.g. "28
			// backup failed" gives "28"; with no space rc stays empty and the final error branch
			// runs.
			int indx = msg.indexOf(" ");
			String rc = "";
			if(indx > -1)
				rc = msg.substring(0,indx);
			// Codes 0 and 10 show information dialogs; every other code opens an error dialog, and
			// only code 22 and the final branch add the full reply to the dialog text.
			if(rc.equalsIgnoreCase("0")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.successMsg1")+msg);
				MessageDialog.openInformation(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.successMsg1"));
			}
			else if(rc.equalsIgnoreCase("10")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.successMsg2")+msg);
				MessageDialog.openInformation(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.successMsg2"));
			}
			else if(rc.equalsIgnoreCase("16")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.missingDataSet")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.missingDataSet"));
			}
			else if(rc.equalsIgnoreCase("22")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.errorMsg")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.errorMsg")+"\n"+msg);
			}
			else if(rc.equalsIgnoreCase("24")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.notPDS")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.notPDS"));
			}
			else if(rc.equalsIgnoreCase("27")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.allocateError")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.allocateError"));
			}
			else if(rc.equalsIgnoreCase("28")){
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.backupError")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.backupError"));
			}
			else{
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.errorMsg")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.errorMsg")+"\n"+msg);
			}
		}
		else {
			// Reached for a null or empty reply; a null reply is appended as the text null.
			PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.errorMsg")+msg);
			MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.errorMsg")+"\n"+msg);
		}
	}
}
/**
 * Returns a bitwise-or of the resource types (files, folders and projects)
 * currently selected.
 */
int getSelectedResourceTypes() {
	int types = 0;
	Iterator i = super.getSelectedResources().iterator();
	while (i.hasNext()) {
		IResource r = (IResource) i.next();
		// OR-ing the per-type bits gives one mask of every kind selected, e.g. a folder and a
		// project together set both bits.
		types |= r.getType();
	}
	return types;
}
/**
 * The <code>CompressDataSetWithBackupAction</code> implementation of this <code>SelectionListenerAction</code>
 * method disables this action if any selected resource is not an accessible folder or project.
 */
public boolean updateSelection(IStructuredSelection s) {
	if (!super.updateSelection(s))
		return false;
	Iterator resources = super.getSelectedResources().iterator();
	while (resources.hasNext()) {
		IResource resource = (IResource) resources.next();
		// A single resource that is not a folder or project, or that is not accessible, disables
		// the action for the whole selection.
		if (!super.resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) || !resource.isAccessible())
			return false;
	}
	return true;
}
/**
 * Auto generates  the default for backup of  compress
 */
public String getBackupProposal(IResource resource) {
		// Get HLQ
		String HLQ = PBResourceUtils.getResourceUtils().getHLQ(resource);
		// Get current date and time
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// Each field comes from its own Calendar.getInstance call, and so from its own reading of
		// the clock.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		int hr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Hour, minute and second are padded to two digits, e.g. 9 becomes "09"; the day of year
		// is not padded, so day 45 adds "45" and day 200 adds "200".
		String hour = (hr < 10 ? "0"+hr : String.valueOf(hr));
		int min = Calendar.getInstance().get(Calendar.MINUTE);
		String minute = (min < 10 ? "0"+min : String.valueOf(min));
		int sec = Calendar.getInstance().get(Calendar.SECOND);
		String second = (sec < 10 ? "0"+sec : String.valueOf(sec));
		// The proposal has the form HLQ.D, then year and day, then .T, then hhmmss, then .BACKUP;
		// e.g. HLQ USER1 at 09:05:07 on day 45 gives USER1.D, the year, 45, then .T090507.BACKUP.
		String proposal = HLQ+".D"+year+day+".T"+hour+minute+second+".BACKUP";
		return proposal;
}
}
