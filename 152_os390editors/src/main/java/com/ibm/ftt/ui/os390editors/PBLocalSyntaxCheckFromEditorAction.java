/*
 * Editor menu action that runs a local syntax check on the file open in the editor. The
 * constructor takes the "local" checker from the syntax-check factory. run saves unsaved edits and
 * records the file in the resource field. It then runs LocalSyntaxCheckOperation in a progress
 * dialog, which calls execute to check that resource and post the errors to the task list. The
 * resource field is the only state passed from run to execute.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.lpex.core.LpexView;

import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.logging.Level;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.TextEditorAction;

public class PBLocalSyntaxCheckFromEditorAction extends TextEditorAction {

	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2002 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected Os390SolutionsEditor fPassedEditor; // the passed editor
	protected IFile fileEdited; // the file being edited
	protected LpexView lpexView;
	protected ISyntaxCheck syntaxChecker;
	/**
	 * Set by run only for file inputs, and never cleared, so it keeps its value between runs.
	 * execute skips the check while it is null.
	 */
	protected IResource resource = null;
	
	public PBLocalSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, Os390SolutionsEditor passedEditor){
		super(bundle, prefix, passedEditor);
		
		// initialize instance variables
		syntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("local");
		fPassedEditor = passedEditor;
		fileEdited = passedEditor.getFile();
		lpexView = passedEditor.getLpexView();
	}
	
	public void run() {
		
		// get the file for saving
		
		IEditorInput input = fPassedEditor.getEditorInput();
		IFile fileEdited = null;
		// For a non-file input the save is skipped, but the progress dialog still opens. execute
		// then checks only a resource left by an earlier run.
		if (input instanceof IFileEditorInput)
		{
		    fileEdited = ((IFileEditorInput)input).getFile();
		    resource=fileEdited;
		    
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
			// run(true, true, ...) forks the operation onto a worker thread and makes it
			// cancelable. The dialog blocks the caller until the operation ends.
			new ProgressMonitorDialog(this.lpexView.window().getShell()).run(true, true, new LocalSyntaxCheckOperation());
		} catch (InvocationTargetException e) {
			// Failures and cancellation are only logged at SEVERE level with the exception
			// message; no dialog is shown.
			Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, 
					"PBLocalSyntaxCheckFromEditorAction.run() " + e.getMessage());			
		} catch (InterruptedException e) {
			Os390editorsPlugin.getDefault().writeMsg(Level.SEVERE, 
					"PBLocalSyntaxCheckFromEditorAction.run() " + e.getMessage());
		}
	}
	
	/**
	 * Runs on the progress dialog's worker thread. The monitor is not passed to the checker, so no
	 * progress is reported.
	 */
	final void execute(IProgressMonitor monitor){
		
		//perform syntax check for local jcl
      
		if(resource!=null)
		{
		   
		  syntaxChecker.performSyntaxCheck(resource);
		  syntaxChecker.postSyntaxErrorsToTaskList(resource);
		}
		
		return;
	}
	
	/**
	 * Adapter that lets ProgressMonitorDialog call back into execute on the enclosing action.
	 */
	private class LocalSyntaxCheckOperation implements IRunnableWithProgress {
		public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
			PBLocalSyntaxCheckFromEditorAction.this.execute(monitor);
		}
	}
}
