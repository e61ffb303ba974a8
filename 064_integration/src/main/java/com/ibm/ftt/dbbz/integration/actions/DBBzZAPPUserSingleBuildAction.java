/*
 * Runs a user build with full upload for the selected file when its project's ZAPP document
 * defines exactly one DBB profile. execute resolves the project and file from the first selected
 * element or from the active editor. It then looks up the cached ZAPP document by the project's
 * file system location and asks DBBzUserBuildUtil for its DBB profiles. A single profile schedules
 * a DBBzZBuilderUserBuildJob under that profile's name, while no profiles or no ZAPP document
 * opens an error dialog. Any exception is logged, written as a stack trace to the console and
 * shown in a dialog.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.common.tracing.Trace;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationTrace;
import com.ibm.ftt.dbbz.integration.Messages;
import com.ibm.ftt.dbbz.integration.util.DBBzUserBuildUtil;
import com.ibm.ftt.dbbz.integration.zbuilder.DBBzZBuilderUserBuildJob;
import com.ibm.zapp.parser.ZappDocumentInstance;
import com.ibm.zapp.parser.ZappDocumentsCache;
import com.ibm.zapp.schema.Profile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This class implements the AbstractHandler.
 * It is designed to handle the execution of run user build with full upload action.
 */
public class DBBzZAPPUserSingleBuildAction extends AbstractHandler {

    public static final String COPY_RIGHT = "  Licensed Materials - Property of Example Corp, 5724-T07, Copyright Example Corp. 2018, 2024 All rights reserved.  " +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /**
     * Build mode string passed to DBBzZBuilderUserBuildJob; DBBzZAPPUserBuildAction passes the
     * same value.
     */
    private static final String RUN_USER_BUILD_WITH_FULL_UPLOAD = "RUN_USER_BUILD_WITH_FULL_UPLOAD";

	public Object execute(ExecutionEvent event) throws ExecutionException {
		//Get the right clicked selection from packageExplorer
		ISelection selection = HandlerUtil.getActiveWorkbenchWindow(event).getActivePage().getSelection();
		IProject project = null;
		IPath path = null;
		
	    //Get the currently selected program name.
		List<IResource> selectedFiles = new ArrayList<>();
	    if(selection instanceof StructuredSelection) {
	    	Object element = ((StructuredSelection)selection).getFirstElement();
	        // The project comes from adapting the element to IResource, so a folder or project
	        // selection still yields a project even though only a direct IFile is added to
	        // selectedFiles below.
	        if(element instanceof IAdaptable) {
	        	IResource resource = ((IAdaptable)element).getAdapter(IResource.class);
	            if(resource != null) {
	                project = resource.getProject();
	                        }
	        }
	        if(element instanceof IFile) {
	            IFile file = (IFile)element;                
	            if(file != null) {
	                selectedFiles.add(file);
	                //Get the location of the file
	    			path = file.getLocation();
	            }
	        }
	    } else if(selection instanceof ITextSelection) {
	        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	        if(page != null) {
	            IEditorPart editorPart = page.getActiveEditor();
	            if(editorPart != null && editorPart.getEditorInput() instanceof FileEditorInput) {
	            	FileEditorInput input = (FileEditorInput)editorPart.getEditorInput();
	                IFile file = input.getFile();
	                if(file != null) {
	                    selectedFiles.add(file);
	                    // In an editor, the project is taken from the edited file itself.
	                    project = file.getProject();
		    			path = file.getLocation();
	                }
	            }
	        }
	    }
	  
		try {
			// The cache is keyed by the project's location on disk as a string; with no resolved
			// project, this line throws and control goes to the catch block below.
			ZappDocumentInstance zappInstance = ZappDocumentsCache.getZappDocumentInWorkspace(project.getLocation().toString());
			String projectName = project.getName();
			if(zappInstance != null) {
				List<Profile> dbbProfiles = DBBzUserBuildUtil.getDBBProfileDetails(zappInstance);
				if(dbbProfiles.isEmpty()) {
					DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(),
							Messages.UserBuild_ZAPP_No_ZAPP_Build_Error));
				}else if(dbbProfiles.size() == 1) {
					// With exactly one profile, its name becomes the build name; with more than
					// one, this handler schedules no job and shows no dialog.
					String buildName = dbbProfiles.get(0).getName();
					// path is the file system location and is used only in these traces; it prints
					// as null when no file was selected.
					DBBzIntegrationTrace.trace(this, Trace.FINE, Messages.UserBuild_ZAPP_Executed_ZAPP_Build_File_Path + path);
				    DBBzIntegrationTrace.trace(this, Trace.FINE, Messages.UserBuild_ZAPP_Executed_ZAPP_Build_Profile_Name + buildName);
					// selectedFiles may be empty when a folder or project was selected, since only
					// IFile elements are added to it.
					DBBzZBuilderUserBuildJob userBuildJob = new DBBzZBuilderUserBuildJob(buildName, selectedFiles, RUN_USER_BUILD_WITH_FULL_UPLOAD);
					userBuildJob.schedule();
				}
			}else {
				DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(), Messages.bind(
						Messages.UserBuild_ZAPP_No_ZAPP_File_Error, projectName)));	
			}
		}catch (Exception ex) {
			// The log entry names the project, or null when none was resolved, and keeps the
			// exception so its stack trace is recorded.
			LogUtil.log(IStatus.ERROR, "DBBzResourcePropertyTester.test() - " + "Caught exception checking zappInstance for project " + //$NON-NLS-1$ //$NON-NLS-2$
					(project == null ? null : project.getName()) + ": " + ex.getMessage(), "com.ibm.ftt.dbbz.integration", ex);
			// The stack trace is rendered into a string so that it can be written to the console
			// as well as logged.
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			DBBzUserBuildUtil.writeToConsole(sw.toString(), false);
			// The dialog shows only the exception message, bound into the parsing-error text.
			DBBzUserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, DBBzIntegrationPlugin.getUniqueIdentifier(),
					Messages.bind(Messages.UserBuild_ZAPP_File_Parsing_Error, ex.getMessage())));					
		}
		
		return null;
	}

	/**
	 * Enablement ignores the evaluation context: isBaseEnabled and isEnabled both return true in
	 * every case, and setEnabled does nothing.
	 */
	public boolean isBaseEnabled() {
	    return true;
	}

	public void setEnabled(Object evaluationContext) {    
	}

	public boolean isEnabled() {
	    return true;
	}
}
