/*
 * Runs a user build for the selected program using a build name the user chose earlier for it.
 * execute reads an array of stored entries from the plugin's dialog settings. It takes the file
 * from the first selected element or from the active editor, then looks for the entry whose first
 * field matches that file's workspace path; that entry's second field becomes the build name. With
 * a file and a match it schedules a DBBzZBuilderUserBuildJob in RUN_USER_BUILD mode, and otherwise
 * it shows an error dialog.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.zbuilder.DBBzZBuilderUserBuildJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.part.FileEditorInput;

public class DBBzZAPPUserSelectedBuildAction extends AbstractHandler{
	/**
	 * This class implements the AbstractHandler.
     * It is designed to handle the execution of run user selected build action.
	 */
	public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2024 All rights reserved.  " +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

	/**
	 * Key in the dialog settings under which the per-program build choices are stored as a string
	 * array; DBBzUserBuildUtil.convertDBBBuildDetailsToArray splits each entry into a path and a
	 * build name.
	 */
	private static final String USER_SELECTED_BUILD_FILES = "USER_SELECTED_BUILD_FILES" ;
	/**
	 * Mode passed to the build job; unlike the other two user build handlers, this is not the
	 * full-upload mode.
	 */
	private static final String RUN_USER_BUILD = "RUN_USER_BUILD";

	public Object execute(ExecutionEvent event) throws ExecutionException {
		//Get the stored preference for user selected build.
		IDialogSettings preferenceStore = DBBzIntegrationPlugin.getDefault().getDialogSettings();
		// getArray returns null when nothing has been stored yet, and the lookup below checks for
		// that before looping.
		String[] userSelectedBuildDetails = preferenceStore.getArray(USER_SELECTED_BUILD_FILES);
		String zappBuildName = null ; 
		//Get the currently selected program name.
		List<org.eclipse.core.resources.IResource> selectedFiles = new ArrayList<>();
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		IPath path = null;
		if(selection instanceof StructuredSelection) {
			Object element = ((StructuredSelection)selection).getFirstElement();
			if(element instanceof IFile) {
				IFile file = (IFile)element;
				//Get the full path to file
				if(file != null) {
					selectedFiles.add(file);
					// The workspace-relative full path is used here, not the file system location,
					// because the stored entries are matched against it, for example
					// /PROJ/src/PGM1.cbl.
					path = file.getFullPath();
				}
			}
		}else if(selection instanceof ITextSelection) {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			if (page != null) {
				IEditorPart editorPart = page.getActiveEditor();
				if (editorPart != null && editorPart.getEditorInput() instanceof FileEditorInput) {
					FileEditorInput input = (FileEditorInput)editorPart.getEditorInput();
					IFile file = input.getFile();
					if (file != null) {
						selectedFiles.add(file);
						//Get the full path to file
						path = file.getFullPath();
						
					}
				}
			}
		}
		
        // Look for the corresponding program name in the stored list of user selected builds
        if (userSelectedBuildDetails != null && path != null) {
        	// The first entry whose path matches wins, so a later duplicate entry for the same
        	// program is ignored; the comparison ignores case, so a stored /proj/src/pgm1.cbl
        	// matches /PROJ/src/PGM1.cbl.
        	for (String userSelectedBuild : userSelectedBuildDetails) {
	        	if (userSelectedBuild != null) {
	        		String[] buildData = DBBzUserBuildUtil.convertDBBBuildDetailsToArray(userSelectedBuild);
	                if (buildData[0].equalsIgnoreCase(path.toString())) {
	                	zappBuildName = buildData[1];
	                	break;
	                }
	        	}
        	}
        }

		DBBzIntegrationTrace.trace(this, Trace.FINE, "DBBzZAPPUserSelectedBuildAction.execute(): " +
	            "User Selected Build : " + zappBuildName + ",Selected Program Name : " + path);
		
		// Both a file and a matched build name are needed; a selection that is not a file and a
		// file with no stored choice end in the same error dialog.
		if(selectedFiles.size() > 0 && zappBuildName != null) {
			DBBzZBuilderUserBuildJob userBuildJob = new DBBzZBuilderUserBuildJob(zappBuildName, selectedFiles, RUN_USER_BUILD);
			userBuildJob.schedule();
		}else {
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(),
					Messages.UserBuild_ZAPP_No_User_Selected_ZAPP_Build_Error));					
		}

		return null;
	}
}
