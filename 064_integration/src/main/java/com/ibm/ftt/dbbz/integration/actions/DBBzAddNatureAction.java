/*
 * Command handler that makes sure a project selected in a tree view has both the local project
 * nature and the DBB project nature. execute first adapts the first selected element to an
 * IProject; if that fails or the project is not accessible, it adapts the element to a
 * java.io.File and looks for a workspace project with that file's name. addNatures then puts
 * whichever of the two natures are missing in front of the existing ones and saves the
 * description.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.IDBBzConstants;

import java.io.File;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * This class is used to add IDz nature to a local project folder
 */
public class DBBzAddNatureAction extends AbstractHandler {

	public static final String	COPY_RIGHT	=
			IDBBzConstants.COPY_RIGHT;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IProject iProj = null;
		IProgressMonitor monitor = new NullProgressMonitor();
		
		ISelection selection = HandlerUtil.getActiveMenuSelection(event);
		
		// First, check if they right-clicked on an IProject
		iProj = getProjectFromSelection(selection);
		// A null or inaccessible project (for example a closed one) falls through to the File
		// lookup.
		if (iProj != null && iProj.isAccessible()) {	
			//Add the missing natures
			addNatures(iProj,monitor);
			
		} else {
			// Now check if they right-clicked on a java.io.File
			File file = getFileFromSelection(selection);
			if (file != null) {
				// Check if there is an IProject with this name in the workspace
				IWorkspace workspace = ResourcesPlugin.getWorkspace();
				// getProject returns a handle even when no such project exists, so the
				// isAccessible check below is what filters out unknown names.
				iProj= workspace.getRoot().getProject(file.getName());
				if (iProj.isAccessible()) {
					//Add the missing natures
					addNatures(iProj,monitor);
					
				}
			}
		}
		
		// null is returned on every path; failures inside addNatures are logged there, not thrown.
		return null;
	}

	public boolean isBaseEnabled() {
		return true;
	}

	/**
	 * Left empty, so enablement never changes and isEnabled stays true.
	 */
	@Override
	public void setEnabled(Object evaluationContext) {
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	protected File getFileFromSelection(ISelection selection) {
		File file = null;
		if (selection instanceof TreeSelection) {
			TreeSelection ts = (TreeSelection)selection;
			Object selectedObj = ts.getFirstElement();
			if (selectedObj instanceof IAdaptable) {
				file = ((IAdaptable)selectedObj).getAdapter(File.class);
			}
		}
		return file;
	}
	
	/**
	 * Returns the project adapted from the first selected element, or null
	 */
	protected IProject getProjectFromSelection(ISelection selection) {
		IProject iProj = null;
		if (selection instanceof TreeSelection) {
			TreeSelection ts = (TreeSelection)selection;
			Object selectedObj = ts.getFirstElement();
			if (selectedObj instanceof IAdaptable) {
				iProj = ((IAdaptable)selectedObj).getAdapter(IProject.class);
			}
		}
		return iProj;
	}
	
	/**
	 * Check if there are a IDz nature already available, if so no assignment is necessary
	 */
	protected void addNatures(IProject project, IProgressMonitor monitor){
		try {
			IProjectDescription projectDescription = project.getDescription();
			String[] natureIds = projectDescription.getNatureIds();
			boolean isIDzProject = false;
			int numberOfFoundNatureIds = 0;
			
			for (String id : natureIds){
				if (IDBBzConstants.IDZ_LOCAL_PROJECT_NATURE.equalsIgnoreCase(id)){
					isIDzProject = true;
					numberOfFoundNatureIds++;
				}else if (IDBBzConstants.IDZ_DBB_PROJECT_NATURE.equalsIgnoreCase(id)){
					//the project is already a DBBz project
					numberOfFoundNatureIds++;
				}
			
			}
			
			// Example: natures {X, local} give a count of 1 with isIDzProject true. The new array
			// has length 3, the old ids are copied to indexes 1 and 2, and index 0 gets the DBB
			// nature: {DBB, X, local}. With neither nature present, the result is {local, DBB, X}.
			if (numberOfFoundNatureIds < 2 ){
				String[] newNatureIds = new String[natureIds.length + (2 - numberOfFoundNatureIds)];
				System.arraycopy(natureIds, 0, newNatureIds, 2-numberOfFoundNatureIds, natureIds.length);
				newNatureIds[0] = isIDzProject ? IDBBzConstants.IDZ_DBB_PROJECT_NATURE : IDBBzConstants.IDZ_LOCAL_PROJECT_NATURE;
				if (numberOfFoundNatureIds == 0){
					newNatureIds[1] = IDBBzConstants.IDZ_DBB_PROJECT_NATURE;
				}
				projectDescription.setNatureIds(newNatureIds);
				// The description is saved first and the project is then refreshed to full depth,
				// so the workspace sees the change.
				project.setDescription(projectDescription, monitor);
				project.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			}
		} catch (CoreException ce) {
			// CoreException from reading, saving or refreshing is logged and not rethrown.
			LogUtil.log(IStatus.ERROR, "DBBzAddNatureAction#addNatures() - Caught exception checking project nature for " + project.getName() + //$NON-NLS-1$ 
							    ": " + ce.getMessage(),DBBzIntegrationPlugin.PLUGIN_ID,ce); //$NON-NLS-1$ 
		}
	}
}
