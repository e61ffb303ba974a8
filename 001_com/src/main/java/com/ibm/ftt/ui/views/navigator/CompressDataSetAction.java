/*
 * Runs a compress through a TSO command processor for each selected folder, without a backup, and
 * reports each outcome both in a message dialog and through PBPlugin.writeMsg. The workbench calls
 * updateSelection as the selection changes, and it enables the action only when every selected
 * resource is an accessible folder or project. run then walks the current selection and passes
 * each folder to compress with an empty backup name and the backup flag false. The reply is read
 * as a return code followed by text, and that code chooses which resource message is shown.
 */
package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.tso.utils.TSOCommandProcessor;

import java.util.Iterator;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.SelectionListenerAction;
import org.eclipse.ui.help.WorkbenchHelp;

public class CompressDataSetAction extends SelectionListenerAction {
	
	private static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, "+"5724-B67, (C) Copyright IBM Corp. 2001, 2002"+" All rights reserved. "+" US Government Users Restricted Rights -"+" Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected TSOCommandProcessor fTSOCommandProcessor;
	protected String fAction;
	protected Shell shell;
	protected PBResourceNavigator fView;
	protected boolean backup = false;
/**
 * Creates the action that compresses the selected data sets without backup.
 */
public CompressDataSetAction(Shell shell, String selectedText, String tipText, PBResourceNavigator view) {
	super(selectedText);
	this.shell = shell;
	setToolTipText(tipText);
	fView = view;
	fAction = selectedText;
        WorkbenchHelp.setHelp(this, "com.ibm.ftt.ui.views.navigator.prvm0015");
    fTSOCommandProcessor = new TSOCommandProcessor();
	// The flag is cleared here as well as in its initializer, and run passes it to compress, so no
	// backup is requested unless a subclass changes the field.
	backup = false;
}
/**
 * @see IAction#run
 */
public void run() {
	IStructuredSelection selections = super.getStructuredSelection();
	Iterator it = selections.iterator();
    while (it.hasNext()) {
    	IResource resource = (IResource)it.next();
		// Selected projects pass updateSelection but are skipped here, because only IFolder
		// resources are compressed; each folder gets its own dialog, so selecting several folders
		// shows several dialogs in a row.
		if(resource!=null && (resource instanceof IFolder)) {
			String msg = fTSOCommandProcessor.compress(resource, "", backup);
			if(msg!=null && !msg.equalsIgnoreCase("")){
				msg = msg.trim();
				// The return code is the text before the first space of the trimmed reply, e.g. "0
				// compress done" gives "0"; a reply with no space leaves rc empty and reaches the
				// final error branch.
				int indx = msg.indexOf(" ");
				String rc = "";
				if(indx > -1)
					rc = msg.substring(0,indx);
				// Only codes 0 and 10 are shown as information; every other code, including any
				// code not listed, opens an error dialog.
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
					// For code 22 and for the final branch, the full reply is added to the dialog
					// text after a newline; the other codes show only the resource message, while
					// the log line carries the reply in every branch.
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
				// A null or empty reply lands here; a null reply is concatenated as the text null.
				PBPlugin.writeMsg(7,PBPlugin.getResource("%CompressDataSetAction.errorMsg")+msg);
				MessageDialog.openError(shell, PBPlugin.getResource("%CompressDataSetAction.title"), PBPlugin.getResource("%CompressDataSetAction.errorMsg")+"\n"+msg);
			}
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
		// Each resource type is its own bit, so OR-ing gives one mask of the kinds present, e.g. a
		// folder and a project selected together set both the folder and project bits.
		types |= r.getType();
	}
	return types;
}
/**
 * The <code>CompressDataSetAction</code> implementation of this <code>SelectionListenerAction</code>
 * method disables this action if any selected resource is not an accessible folder or project.
 */
public boolean updateSelection(IStructuredSelection s) {
	// The superclass check runs first, so when it rejects the selection the resource loop is
	// skipped.
	if (!super.updateSelection(s))
		return false;
	Iterator resources = super.getSelectedResources().iterator();
	while (resources.hasNext()) {
		IResource resource = (IResource) resources.next();
		// One resource that is neither a folder nor a project, or that is not accessible, disables
		// the action for the whole selection.
		if (!super.resourceIsType(resource, IResource.FOLDER | IResource.PROJECT) || !resource.isAccessible())
			return false;
	}
	return true;
}
}
