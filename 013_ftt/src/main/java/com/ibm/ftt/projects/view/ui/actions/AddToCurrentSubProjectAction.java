/*
 * Adds data sets chosen in a dialog to the MVS subproject that is currently selected.
 * selectionChanged must run first: it records the first selected subproject and enables the action
 * only when the subproject has a system whose host configuration type is not 2 and its project is
 * online. run then either shows the dialog at once or, if the system is disconnected, connects in
 * a background workspace job and opens the dialog afterwards on the UI thread. Each chosen
 * MVSFileResource becomes a logical resource under the subproject through the zos logical resource
 * factory, and the last one created is revealed through a logical UI event.
 */
package com.ibm.ftt.projects.view.ui.actions;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.ftt.projects.core.events.LogicalEvent;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventBroker;
import com.ibm.ftt.projects.core.impl.events.LogicalUIEventWrapper;
import com.ibm.ftt.projects.core.logical.ILogicalResource;
import com.ibm.ftt.projects.core.logical.IRemoteProject;
import com.ibm.ftt.projects.core.logicalfactory.ILogicalResourceFactory;
import com.ibm.ftt.projects.view.model.SystemFilesContentProvider;
import com.ibm.ftt.projects.view.ui.dialogs.AddToCurrentSubProjectDialog;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSProject;
import com.ibm.ftt.projects.zos.zoslogical.impl.LZOSSubProject;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.model.MVSFileResource;
import com.ibm.ftt.rse.mvs.client.ui.MVSClientUIResources;

import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.PlatformUI;

/**
 * An action that adds a resource to an existing MVS subproject.
 */

public class AddToCurrentSubProjectAction implements IActionDelegate {

	
	final public static String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	//	The shell from which the actions open the dialogs
	protected Shell _shell;
	// The current subproject that is selected
	protected LZOSSubProject _subProject;
	
	/**
	 * Dialogs and error messages are parented to the workbench window that is active when the
	 * action is created.
	 */
	public AddToCurrentSubProjectAction() {
		super();
		this._shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(); 
	}	

	/**
	 * Opens the dialog for the selected subproject, connecting to its system first if needed.
	 */
	public void run(IAction action) {
		// Nothing happens until selectionChanged has recorded a subproject, and a missing system
		// or system name ends the run silently.
		if (_subProject!=null) {
			IOSImage system = _subProject.getSystem();
			if (system==null) return;
			String systemName = system.getName();
			if (systemName==null) return;
			// if system is not connected, start a connect
		if (!system.isConnected()){
				connectUsingJob(_subProject);
			}
				// already connected, show the dialog
			else 
				displayDialog(systemName);

		}
	}
	
	/**
	 * Only the first element counts; if it is not an LZOSSubProject, the earlier subproject and
	 * enabled state stay as they were.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			Object firstSelection = ((IStructuredSelection)selection).getFirstElement();
			if (firstSelection instanceof LZOSSubProject) {
				this._subProject = (LZOSSubProject) firstSelection;
				action.setEnabled(getEnabled(this._subProject));
			}
		}
	}
	
	/**
	 * The system is read once before scheduling, and that same instance is connected and later
	 * named in the dialog.
	 */
	private void connectUsingJob(LZOSSubProject s){
		final LZOSSubProject subProj = s;

		final IOSImage system = subProj.getSystem();
		
		WorkspaceJob job = new WorkspaceJob(MVSClientUIResources.Search_page_connecting) {
			public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException {
				try{
					// Any exception while connecting cancels the job, so no dialog opens.
					system.connect();

				}catch (Exception e){
					return Status.CANCEL_STATUS;
				}
				// The dialog is built through asyncExec because the job runs off the UI thread and
				// SWT widgets must be created on the display thread.
				Display.getDefault().asyncExec(new Runnable(){
					public void run(){
						displayDialog(system.getName());
					}
				});

				return Status.OK_STATUS;
			}
		};

		job.schedule();
	}
		
protected void displayDialog(String systemName){
		SystemFilesContentProvider generalProvider = new SystemFilesContentProvider();
		AddToCurrentSubProjectDialog dialog = new AddToCurrentSubProjectDialog(_shell, generalProvider, systemName);
		dialog.create();

		// The OK button exists only after create(), so it is disabled here, between create() and
		// open().
		dialog.getOkButton().setEnabled(false);	

		// Cancelling leaves the subproject unchanged.
		if (dialog.open() == IDialogConstants.CANCEL_ID)
			return;

		Object[] results = dialog.getResult();
		// A null or empty result adds nothing.
		if (results != null && results.length > 0){
			List selected = Arrays.asList(results); // the user's selection
			addResourcesToSubProject(selected);
		}
	}
	
	protected void addResourcesToSubProject(List selected) {
		// variables we'll need to perform the add
		IPhysicalResource pResource = null;
		ILogicalResource lResource = null;
		// One factory for the zos kind serves every selected item.
		ILogicalResourceFactory lResourceFactory = (ILogicalResourceFactory)ResourcesCorePlugin.getLogicalResourceFactory("zos");

		for (int i=0; i<selected.size(); i++) {
			Object o = selected.get(i);
			// Items that are not MVSFileResource, or that have no z/OS resource, are skipped.
			if (o instanceof MVSFileResource) {
				// get the phys resource
				pResource = ((MVSFileResource)o).getZOSResource();
				if (pResource != null){
					// make lresource
					try {
						// On failure the error is logged and shown, and the loop goes on with the
						// next item while lResource keeps the last success.
						lResource = lResourceFactory.getLogicalResource(_subProject, pResource);						
					} catch (OperationFailedException oe){					

						String pResName = pResource == null ? "(null)" : pResource.getName();
						LogUtil.log(IStatus.ERROR, NLS.bind("AddToCurrentSubProjectAction: Failed to add {0} to subproject {1}", pResName, _subProject.getName()),  //$NON-NLS-1$
								"com.ibm.ftt.ui.views.project.navigator",oe);
						// Display the error to the user
						ErrorDialog.openError(_shell, null, null, oe.getStatus());						
					}					
				}
			}
		}
		
		// Only the last resource created is revealed; if none was created, nothing is selected.
		if (lResource!=null){
			// just select the last resource
			selectAndReveal(lResource);
		}
	}
	
	/**
	 *	Fires an event so that viewers select the resource
	 *  and scroll so that the resource is visible. 
	 */
	protected void selectAndReveal(ILogicalResource lResource) {
		// The event goes through the shared broker, so any listening viewer can select and scroll
		// to the resource.
		LogicalUIEventBroker.getInstance().fire(new LogicalUIEventWrapper(new LogicalEvent(8,lResource)));
	}
	
	/**
	 * Enabled only when the subproject has a system, that system's host configuration type is not
	 * 2, and the parent project's state is online.
	 */
	public boolean getEnabled(LZOSSubProject subProject) {		
		LZOSProject project = (LZOSProject)subProject.getProject(); 

		IOSImage zSys=subProject.getSystem();
		if (zSys!=null){
			// disabled for host configuration type 2
			if (zSys.getHostConfigurationType()==2){
				return false;
			}
			if(!((IRemoteProject) project).getState().isOnline()){
				return false;
			}
			return true;
		} else {
			return false;
		}
	}
}
