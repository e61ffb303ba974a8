/*
 * Editor menu action that runs a remote syntax check on the file open in the editor through its
 * remote edit object. run keeps that object in logicalRes if it is a logical resource, or in
 * resource if it is physical. It then saves unsaved edits and runs RemoteSyntaxCheckOperation in a
 * progress dialog, which calls execute on a worker thread. execute hands the physical resource, or
 * else the logical one, to PBSyntaxUtil and collects any CoreException in errorStatus. After the
 * dialog closes, run shows the collected errors and clears them.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.actions.UIActionsResources;
import com.ibm.ftt.ui.projects.actions.builders.utils.PBSyntaxUtil;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.lpex.core.LpexView;

import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * 
 * Action to perform remote remote syntax check on menu.
 */
public class PBRemoteRemoteSyntaxCheckFromEditorAction extends TextEditorAction {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected Os390SolutionsEditor fPassedEditor; // the passed editor
	protected IFile fileEdited; // the file being edited
	protected LpexView lpexView;
	/**
	 * Set by run when the edit object is physical. execute prefers it over logicalRes. It is never
	 * cleared, so a value from an earlier run can remain.
	 */
	protected IPhysicalResource resource = null;
	/**
	 * Set by run when the edit object is logical. It is used only while resource is null, and it
	 * is not cleared between runs either.
	 */
	protected ILogicalResource logicalRes = null;
	/**
	 * Errors from execute, or null if there are none. It is written on the worker thread and read
	 * by run only after the progress dialog returns.
	 */
	private MultiStatus errorStatus;
	
	public PBRemoteRemoteSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, Os390SolutionsEditor passedEditor){
		super(bundle, prefix, passedEditor);
		
		// initialize instance variables
		fPassedEditor = passedEditor;
		fileEdited = passedEditor.getFile();
		lpexView = passedEditor.getLpexView();
	}
	
	public void run() {
		
		// get the file for saving
		IEditorInput input = fPassedEditor.getEditorInput();
		IFile fileEdited = null;
		if (input instanceof IFileEditorInput)
		{
		    fileEdited = ((IFileEditorInput)input).getFile();
		    
            PBSystemIFileProperties props = new PBSystemIFileProperties(fileEdited);
		    
			Object editObject = props.getRemoteEditObject();
	    
			// An edit object of any other type, or none, leaves both fields as they were.
			if(editObject!=null)
			{
			   if(editObject instanceof ILogicalResource )
	           {
	               logicalRes = (ILogicalResource) editObject;
	           }
	           else if(editObject instanceof IPhysicalResource )
	           {
	               resource = (IPhysicalResource) editObject;
	           }
			}
	        // prompt and save
	        try {
			    if (ViewUtils.isViewDirty(lpexView)) {
			        fPassedEditor.doSave(null);
			    }
			} catch (Exception e) {
				String title = Os390EditorsResources.Os390SolutionsEditor_ProblemWithSaveDialogTitle;
				String msg = Os390EditorsResources.Os390SolutionsEditor_ProblemWithSaveDialogMessageText;
				// Declining after a failed save ends the action before any check is made.
				if(!MessageDialog.openQuestion(lpexView.window().getShell(), title, msg)){
				    return;
				}
			}
		}
		
        try {
			// The operation is forked onto a worker thread and can be canceled. This call blocks
			// until it ends, so errorStatus is complete when it is read below.
			new ProgressMonitorDialog(this.lpexView.window().getShell()).run(true, true, new RemoteSyntaxCheckOperation());  
		} catch (InvocationTargetException e) {
			// Failures and cancellation are only logged at SEVERE level; no dialog is shown for
			// them.
			Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, 
					"PBRemoteRemoteSyntaxCheckFromEditorAction.run() " + e.getMessage());			
		} catch (InterruptedException e) {
			Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, 
					"PBRemoteRemoteSyntaxCheckFromEditorAction.run() " + e.getMessage());
		}
		
		// The error dialog opens here on the UI thread, because execute runs off it and only
		// records the errors.
		if (errorStatus != null)
   	    ErrorDialog.openError(lpexView.window().getShell(), 
           UIActionsResources.RemoteSyntaxcheck_syntaxProblemTitle, 
           null,	 // no special message
           errorStatus);
   	    // Reset on every run, so errors from this check are not shown again after the next one.
   	    errorStatus = null;
	}

	/**
	 * The physical resource wins if both are set. If neither is set, nothing is checked and no
	 * error is recorded.
	 */
	final void execute(IProgressMonitor monitor){
		
		//perform syntax check for remote jcl

		PBSyntaxUtil fSyntaxUtil = new PBSyntaxUtil();
		try
		{
		   if (resource != null)
		   {
		      fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(resource, monitor);
		   }
		   else if (logicalRes != null)
		   {
		      fSyntaxUtil.invokeOperationForRemoteSyntaxCheck(logicalRes, monitor);
		   }
		}
		catch(CoreException e1)
		{
		    recordError(e1);
		}
		return;
	}
	
	/**
	 * The first error creates the MultiStatus, with that exception attached. Each error, the first
	 * included, is then merged in, so every failure's status appears in the dialog.
	 */
	private void recordError(CoreException error) {
		if( errorStatus==null )
			errorStatus = new MultiStatus("org.eclipse.ui.ide", IStatus.ERROR, 
					UIActionsResources.RemoteSyntaxcheck_syntaxProblemMessage, error);
		errorStatus.merge(error.getStatus());
	}
	
	/**
	 * Adapter that lets ProgressMonitorDialog call back into execute on the enclosing action.
	 */
	private class RemoteSyntaxCheckOperation implements IRunnableWithProgress {
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			PBRemoteRemoteSyntaxCheckFromEditorAction.this.execute(monitor);
		}
	}
}
