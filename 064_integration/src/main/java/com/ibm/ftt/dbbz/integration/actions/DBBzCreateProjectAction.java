/*
 * Command handler that turns a local folder selected in a tree view into a workspace project. The
 * project is named after the folder, located at it, and given both the local and the DBB natures.
 * Nothing happens if the first selected element does not adapt to a File.
 */
package com.ibm.ftt.dbbz.integration.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.dbbz.integration.DBBzIntegrationPlugin;
import com.ibm.ftt.dbbz.integration.IDBBzConstants;
import com.ibm.ftt.dbbz.integration.Messages;

import java.io.File;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class DBBzCreateProjectAction extends AbstractHandler {

	public static final String	COPY_RIGHT	=
			IDBBzConstants.COPY_RIGHT;

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		ISelection selection = HandlerUtil.getActiveMenuSelection(event);
		
		// Check if they right-clicked on a java.io.File
		File locFile = getFileFromSelection(selection);
		if (locFile != null) {
			// Create an IProject with this name in the workspace
			IWorkspace workspace = ResourcesPlugin.getWorkspace();
			// The name is the folder's last path segment, so a folder /u/app/payroll becomes a
			// project named payroll.
			IProject iProj = workspace.getRoot().getProject(locFile.getName());
			
			IProjectDescription desc = workspace.newProjectDescription(iProj.getName());
			// Pointing the location at the folder itself keeps the project out of the default
			// workspace location.
			desc.setLocationURI(locFile.toURI());
			desc.setNatureIds(new String[] {IDBBzConstants.IDZ_LOCAL_PROJECT_NATURE, IDBBzConstants.IDZ_DBB_PROJECT_NATURE});
			
			try {
				// The project is created and then opened, both without a progress monitor.
				iProj.create(desc, null);
				iProj.open(null);
            } catch (ResourceException re) {
            	Shell activeShell = Display.getDefault().getActiveShell();
        		MessageBox errorDialog = new MessageBox(activeShell, SWT.ICON_ERROR | SWT.OK);
        		errorDialog.setMessage(Messages.DBBzCreateProjectAction_Error_Message);
        		errorDialog.setText(Messages.DBBzCreateProjectAction_Error_Title);
        		// The message box is modal, so the exception below is thrown only after the user
        		// dismisses it.
        		errorDialog.open();
        		
            	throw new ExecutionException("Unable to create an IDz project", re); //$NON-NLS-1$
            } catch (CoreException ce) {
            	// Plain CoreException failures are logged without a dialog and then rethrown like
            	// the case above.
            	LogUtil.log(IStatus.ERROR, "DBBzCreateProjectAction#execute() - Caught Exception trying to create the IDz project" + ce, DBBzIntegrationPlugin.PLUGIN_ID, ce); //$NON-NLS-1$	

            	throw new ExecutionException("Unable to create an IDz project", ce); //$NON-NLS-1$
            }
		}
		return null;
	}

	public boolean isBaseEnabled() {
		return true;
	}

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
	
}
