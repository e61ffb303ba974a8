package com.ibm.ftt.ui.utils;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class WorkbenchUtils {
	
    public static final String COPY_RIGHT = 
	"  Licensed Materials - Property of Example Org, 5724-T07," +   //$NON-NLS-1$
	" Copyright Example Org 2001, 2002" +   //$NON-NLS-1$
	" All rights reserved." +   //$NON-NLS-1$
	"  US Government Users Restricted Rights - " +   //$NON-NLS-1$
	"Use, duplication or disclosure restricted by " +   //$NON-NLS-1$
	"GSA ADP Schedule Contract with Example Org."; //$NON-NLS-1$
  
	private static WorkbenchUtils utils = null;
	/**
	 * Get the WorkbenchUtils instance
	 * @return the shared instance
	 */
	public static WorkbenchUtils getUtils() {
	    // Lazy creation without synchronization; calls are expected on one thread, such as the UI
	    // thread.
	    if(utils == null) {
	        utils = new WorkbenchUtils();
	    }
	    return utils;
	}
	
	/**
	 * Returns a runnable that closes the editors open on files of the given project.
	 * @param project the project whose editors are closed
	 * @return the runnable
	 */
	public Runnable getCloseEditorsForProjectRunnable(final IProject project) {
	    // Wrapped as a Runnable so the closing can be run on the UI thread.
	    return new Runnable() {
            public void run() {
                closeEditorsForProject(project);
            }	        
	    };
	}
	
    /**
    * Closes the editors open on files of the given project.
    */
	public void closeEditorsForProject(IProject project) {
		IWorkbench wb = PlatformUI.getWorkbench();
		// Only pages of the active window are searched; with no active window, such as when called
		// off the UI thread, this throws.
		IWorkbenchPage[] pages = wb.getActiveWorkbenchWindow().getPages();
		for (int i = 0; i < pages.length; i++) {
			IEditorReference[] editors = pages[i].getEditorReferences();
			for (int j = 0; j < editors.length; j++) {
				IEditorPart editor = editors[j].getEditor(false);
				// Editors that have not been restored yet have no part
				if (editor == null) {
					continue;
				}
				// Inputs that do not adapt to a workspace file are skipped.
				IFile file = editor.getEditorInput().getAdapter(IFile.class);
				if (file != null) {
					if (project.equals(file.getProject())) {
						// true saves unsaved changes before the editor is closed.
						pages[i].closeEditor(editor, true);
					}
				}
			}
		}
	}

}
