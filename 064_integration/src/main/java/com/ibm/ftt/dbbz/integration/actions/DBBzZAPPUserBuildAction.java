package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.zbuilder.DBBzZBuilderUserBuildJob;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.part.FileEditorInput;

/**
 * DBBzZAPPUserBuildAction class implements the AbstractHandler.
 * It handles the execution of the ZAPP User Build Action by extracting the selected file and scheduling a build job.
 */
public class DBBzZAPPUserBuildAction extends AbstractHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2024 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Mode string handed to the build job; this handler always requests a build with full upload.
     */
    private static final String RUN_USER_BUILD_WITH_FULL_UPLOAD = "RUN_USER_BUILD_WITH_FULL_UPLOAD";

	public Object execute(ExecutionEvent event) throws ExecutionException { // Method to execute the ZAPP User Build Action
	    // Get the active selection from the current workbench page
	    ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
	    // Create a list to store the selected files
	    List<org.eclipse.core.resources.IResource> selectedFiles = new ArrayList<>();

	    // Initialize the path to null and the ZAPP build name to null
	    IPath path = null;
	    String zappBuildName = null;

	    // Check if the selection is a structured selection
	    if(selection instanceof StructuredSelection) {
	    	// Only the first element of a multi-selection is built.
	    	Object element = ((StructuredSelection)selection).getFirstElement();
	        // If the selected element is a file, add it to the list of selected files
	    	if(element instanceof IFile) {
	            IFile file = (IFile)element;                
	            if(file != null) {
	                selectedFiles.add(file);
	                // Get the location of the file
	    			path = file.getLocation();
	            }
	        }
	    } else if(selection instanceof ITextSelection) {
	    	// If the selection is a text selection, get the active editor part
	        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	        if (page != null) {
	            IEditorPart editorPart = page.getActiveEditor();
	            // If the editor part is a file editor input, add the file to the list of selected files
	        if (editorPart != null && editorPart.getEditorInput() instanceof FileEditorInput) {
	        	FileEditorInput input = (FileEditorInput)editorPart.getEditorInput();
	        	IFile file = input.getFile();
	            if (file != null) {
	            	selectedFiles.add(file);
	            	// Get the location of the file
	    			path = file.getLocation();
	        		}
	    		}
	    	}
	    } 
	    // Get the trigger event
	    Event widget = (Event)event.getTrigger();
	    // If the widget is a menu item, get the text of the menu item
	    if(widget.widget instanceof MenuItem) {
	    	MenuItem menuItem = (MenuItem)widget.widget;
	        String text = menuItem.getText();
	        // Set the ZAPP build name to the text of the menu item
	        zappBuildName = text;
	    }

		// The job is scheduled even when no file was resolved or no profile name was read, in
		// which case it receives an empty list or a null name.
		DBBzZBuilderUserBuildJob userBuildJob = new DBBzZBuilderUserBuildJob(zappBuildName, selectedFiles, RUN_USER_BUILD_WITH_FULL_UPLOAD);
		userBuildJob.schedule();
	    // Trace uses path, which stays null when the selection was neither a file nor a
	    // file-backed editor.
	    DBBzIntegrationTrace.trace(this, Trace.FINE, Messages.bind(
	    Messages.UserBuild_ZAPP_Executed_ZAPP_Build_File_Path, String.valueOf(path)));
	    DBBzIntegrationTrace.trace(this, Trace.FINE, Messages.bind(
            Messages.UserBuild_ZAPP_Executed_ZAPP_Build_Profile_Name, zappBuildName));
		return null;
	}

	public boolean isBaseEnabled() { // Method to check if the base is enabled
	    return true;
	}

	public void setEnabled(Object evaluationContext) { // No-op; the action is always enabled
	}

	public boolean isEnabled() { // Method to check if the action is enabled
	    return true;
	}
}
