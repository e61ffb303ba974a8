/*
 * Editor menu action that runs a remote-local syntax check on the file open in the editor. The
 * constructor gets the checker from the syntax-check factory under the key "remoteLocal" and keeps
 * the editor and its LPEX view. When run, it works under a busy cursor. It reads the file's remote
 * edit object and stops with an information dialog unless that object is a logical resource. It
 * then stores the object as a session property on the file, saves unsaved edits, and has the
 * checker check the file and post the errors to the task list.
 */
package com.ibm.ftt.ui.os390editors;

import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.services.build.ZOSRemoteLocalBuiltUtil;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ISyntaxCheck;
import com.ibm.ftt.ui.projects.actions.syntaxcheck.util.ZOSSyntaxCheckFactory;
import com.ibm.ftt.lpex.mvs.utils.ViewUtils;
import com.ibm.lpex.core.LpexView;

import java.util.ResourceBundle;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * 
 * Action to perform local remote syntax check on menu.
 */
public class PBLocalRemoteSyntaxCheckFromEditorAction extends TextEditorAction {
	public final static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-L44, (C) Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	protected Os390SolutionsEditor fPassedEditor; // the passed editor
	protected IFile fileEdited; // the file being edited
	protected LpexView lpexView;
	protected ISyntaxCheck remoteLocalSyntaxChecker;
	private Vector datasetsList = new Vector();
	
	/**
	 * The LPEX view is read once here. run uses it later for the dirty test and as the parent
	 * shell of every dialog it opens.
	 */
	public PBLocalRemoteSyntaxCheckFromEditorAction(ResourceBundle bundle, String prefix, Os390SolutionsEditor passedEditor){
		super(bundle, prefix, passedEditor);
		// initialize instance variables
		remoteLocalSyntaxChecker = ZOSSyntaxCheckFactory.getSyntaxCheckFactory().getSyntaxChecker("remoteLocal");
		fPassedEditor = passedEditor;
		fileEdited = passedEditor.getFile();
		lpexView = passedEditor.getLpexView();
	}

	
	public void run() {
	
		// BusyIndicator.showWhile runs the runnable on the calling UI thread. The dialogs can
		// therefore open directly, and the busy cursor stays until the check returns.
		BusyIndicator.showWhile(fPassedEditor.getSite().getShell().getDisplay(), new Runnable() {

			public void run() {
				IEditorInput input = fPassedEditor.getEditorInput();
				IFile fileEdited = null;
				// An input that is not a workspace file is ignored: nothing is checked and no
				// message is shown.
				if (input instanceof IFileEditorInput) {
				    fileEdited = ((IFileEditorInput)input).getFile();
				    IResource resource = fileEdited;
				    /**
				     * Get the remote edit object from the file.
				     */
				    PBSystemIFileProperties props = new PBSystemIFileProperties(fileEdited);
					Object editObject = props.getRemoteEditObject();
					// Only a logical resource can be checked this way. A missing edit object, or
					// one of any other type, ends the action with an information dialog.
					if(editObject == null || !(editObject instanceof ILogicalResource)){
						MessageDialog.openInformation(
								lpexView.window().getShell(),
								Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheckNotAvailable,
								Os390EditorsResources.Os390SolutionsEditor_LocalSyntaxCheckNotAvailableMessage);
						return;
					}else{
						// The session property is stored before the check starts, so it is already
						// on the file when performSyntaxCheck receives that file.
						try {
							/**
							 * If the remote edit object IS an instance of a logical resource,
							 * set the ZOS_LOGICAL_RESOURCE property
							 */
							resource.setSessionProperty(ZOSRemoteLocalBuiltUtil.ZOS_LOGICAL_RESOURCE, editObject);
						} catch (CoreException e1) {
							// A failure to set the property is only printed, and the save and the
							// check still go ahead.
							e1.printStackTrace();
						}
					}

			        // prompt and save
			        try {
					    // Unsaved edits are written first so the check sees the current text.
					    // doSave gets no progress monitor.
					    if (ViewUtils.isViewDirty(lpexView)) {
					        fPassedEditor.doSave(null);
					    }
					} catch (Exception e) {
						String title = Os390EditorsResources.Os390SolutionsEditor_ProblemWithSaveDialogTitle;
						String msg = Os390EditorsResources.Os390SolutionsEditor_ProblemWithSaveDialogMessageText;
						// If saving throws, the user decides. Answering no ends the action;
						// answering yes goes on to the check without the save.
						if(!MessageDialog.openQuestion(lpexView.window().getShell(), title, msg)){
						    return;
						}
					}	
					//        perform syntax check remote local association 
					remoteLocalSyntaxChecker.performSyntaxCheck(resource);
					remoteLocalSyntaxChecker.postSyntaxErrorsToTaskList(resource);
				}
			}
		});
	}
}
