package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.ui.model.PBWorkspace;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.ErrorReportingSelectionListenerAction;
import com.ibm.ftt.ui.utils.PBCheckedTreeSelectionDialog;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollectionFactory;

import com.ibm.ftt.core.internal.localstore.IRemoteFileSystemResourceManager;
import com.ibm.ftt.core.model.disconnect.CachedResourcesCollection;
import com.ibm.ftt.core.model.disconnect.DisconnectResourceVisitor;
import com.ibm.ftt.ui.utils.WorkbenchUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.CheckedTreeSelectionDialog;
import org.eclipse.ui.internal.misc.Assert;

/**
 * This action disconnects a remote file system project
 *
 *
 */
public class DisconnectZOSProjectAction extends
		ErrorReportingSelectionListenerAction {
	/**
	 * The id of this action.
	 */
	public static final String ID = "com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction"; //$NON-NLS-1$
	Shell shell;
	
	/**
	 * Creates a new action.
	 * 
	 * @param shell
	 *            the shell for any dialogs
	 * @param text
	 *            the text
	 */
	public DisconnectZOSProjectAction(Shell shell, String text,
			String toolTipText) {
		super(text, new PBNavigatorErrorReporter() );
		setToolTipText(toolTipText);
		setId(ID);
		Assert.isNotNull(shell);
		this.shell = shell;
	}

	/**
	 * method that returns true if the selected resources is only one
	 * project; false otherwise
	 * 
	 * @param resourceList
	 * @return
	 */
	private boolean validateResourceList(List resourceList) {
		// Only a list holding exactly one element, and that element an IProject, passes; null,
		// empty or multiple selections are rejected.
		boolean retVal = true;
		if (resourceList == null || resourceList.size() != 1 ||
			(!(resourceList.get(0) instanceof IProject)) )
			retVal = false;
		return retVal;
	}

	/**
	 * Returns true if a project directory on the file system is clean (contains
	 * only a .project file
	 * 
	 * @param project
	 * @return
	 */
	private boolean isClean(IProject project) {
		boolean retVal = true;
		// listFiles returns null if the location is not a readable directory, which would make
		// files.length throw here.
		File file = project.getLocation().toFile();
		File[] files = file.listFiles();
		// Clean means exactly one entry named .project; an empty directory or any extra entry
		// counts as not clean.
		if (files.length == 1){
			for (int i = 0; i < files.length; i++)
				if (!".project".equals(files[i].getName())) {
					retVal = false;
					break;
				}
		}
		else 
			retVal=false;
		return retVal;
	}

	/**
	 * delete the specified file, recursively; return true if successful, false
	 * otherwise
	 * 
	 * @param file
	 * @return
	 */
	private boolean delete(final File file) {
		boolean retVal = true;
		// The .project file is never deleted, at any depth, and its skip counts as success.
		if (file.isFile() && (".project".equals(file.getName()))) 
			return retVal;
		
		if (!file.isFile()) {
			// Children are deleted before the directory itself, since a non-empty directory cannot
			// be removed.
			final File[] files = file.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (!delete(files[i]))
					retVal = false;
			}
		}

		// A failed delete is logged and also recorded on the error reporter; callers check the
		// reporter status rather than the return value.
		if (!file.delete()) {
			PBPlugin
					.writeMsg(
							4,
							"*** com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction.delete: Could not delete file " //$NON-NLS-1$
									+ file.getAbsolutePath());
			retVal = false;
			getErrorReporter().addStatusMsg(4,
					268435461,
					"%RemoteFileSystemResourceManagerD.DeleteFailed", //$NON-NLS-1$
					new String[] { file.getAbsolutePath() });
		}
		return retVal;
	}

	/**
	 * return true if the project is empty, with the exception of the .project
	 * file.
	 * 
	 * if the project has files... delete them
	 * 
	 * @param project
	 * @return
	 */
	private boolean validateProjectDirectory(IProject project) {
		boolean retVal = true;
		// The user is asked before anything is deleted; declining returns false and the disconnect
		// stops.
		if (!isClean(project)) {
			retVal = MessageDialog.openQuestion(shell, PBPlugin
					.getResource("%DisconnectZOSProjectAction.title"), PBPlugin //$NON-NLS-1$
					.getResource("%DisconnectZOSProjectAction.CleanUp")); //$NON-NLS-1$
			if (retVal == true) {
				IPath path = project.getLocation();
				File file = path.toFile();
				File[] children = file.listFiles();
				for (int i = 0; i < children.length; i++) {
					// Everything except a top-level plain file named .project is removed,
					// including any directory that happens to be named .project.
					if (!children[i].isFile()
							|| !(".project".equals(children[i].getName()))) { //$NON-NLS-1$
						if (!delete(children[i]))
							;
					}
				}
				// Failures are detected through the reporter status filled in by delete(); the
				// status is cleared after display so later steps start fresh.
				if (getErrorReporter().getStatus() != null) {
					retVal = false;
					String title = PBPlugin
							.getResource("%DisconnectZOSProjectAction.ErrorDialogTitle"); //$NON-NLS-1$
					String msg = PBPlugin
							.getResource(
									"%DisconnectZOSProjectAction.ErrorDialogMsg", new String[] { project.getName() }); //$NON-NLS-1$
					displayStatus(shell, title, msg);
					getErrorReporter().clearStatus();
				}
			}
		}
		return retVal;
	}

	/**
	 * this method is used by the action to display a dialog which prompts the
	 * user to select what they want downloaded before the project is
	 * disconnected
	 * 
	 * @param project
	 * @return
	 */
	public ResourcePathCollection queryFilesToCache(IProject project) {
		CheckedTreeSelectionDialog dlg = new PBCheckedTreeSelectionDialog(shell,
				new PBProjectViewLabelProvider(), 
				new OfflineDialogContentProvider(PBWorkspaceFactory.getWorkspace()));
		dlg.setInput(project);
		dlg.setTitle(PBPlugin.getResource("%DisconnectZOSProjectDialog.title")); //$NON-NLS-1$
		dlg.setMessage(PBPlugin.getResource("%DisconnectZOSProjectDialog.msg")); //$NON-NLS-1$
		dlg.open();
		ResourcePathCollection retVal = null;

		// Returns null on cancel, on an empty or null selection, or when adding a resource fails;
		// run() treats null as a reason to stop.
		if (dlg.getReturnCode() != Window.CANCEL) {
			Object[] results = dlg.getResult();
			if (results == null || results.length == 0)
				return retVal;
			else {
				retVal = ResourcePathCollectionFactory.getFactory()
						.getEmptyCollection();
				for (int i = 0; i < results.length; i++) {
					try {
						retVal.add((IResource) results[i]);
					} catch (CoreException e) {
						retVal = null;
						PBPlugin
								.writeMsg(
										4,
										"*** com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction.queryFilesToCache: ERROR ", e); //$NON-NLS-1$
						getErrorReporter().addStatusMsg(e.getStatus());
						return retVal;
					}
				}

			}
		}
		return retVal;
	}

	/**
	 * this action only runs if the selected resource is a single project
	 * 1. check if project is clean
	 * 2. ask for the resources to cache and cache them
	 * 3. change the project from remote to local
	 * 
	 */
	public void run() {
		// Status is cleared first because both the cleanup and the operation report errors only
		// through the reporter.
		getErrorReporter().clearStatus();

		final List resource = getSelectedResources();
		if (!validateResourceList(resource))
			return;

		final IProject project = (IProject) resource.get(0);
		if (!validateProjectDirectory(project))
			return;

		final ResourcePathCollection collection = queryFilesToCache(project);
		if (collection == null)
			return;

		// Order matters: resources are visited and cached first, the cached set is recorded under
		// the project name, and only then is the project converted to local.
		WorkspaceModifyOperation op = new WorkspaceModifyOperation() {

			public void execute(IProgressMonitor monitor) {
				try {
					project.accept(new DisconnectResourceVisitor(collection));
					CachedResourcesCollection cachedResource = 
						CachedResourcesCollection.getCachedResourceCollection(PBWorkspaceFactory.getWorkspace());
					cachedResource.add(project.getName(), collection);
					IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager) ((Resource) project)
							.getLocalManager();
					manager.convertRemoteResourceToLocal(project, null);
					
					// close all editors on that project 
					shell.getDisplay().syncExec(WorkbenchUtils.getUtils().getCloseEditorsForProjectRunnable(project));
					
				} catch (CoreException e) {
					PBPlugin
							.writeMsg(4,
									"*** com.ibm.ftt.ui.views.navigator.DisconnectZOSProjectAction.run: ERROR ",//$NON-NLS-1$
									e);
					getErrorReporter().addStatusMsg(e.getStatus());
				}
			}
		};

		try {
			// Runs forked and cancellable; a cancel returns quietly without showing any reporter
			// status.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InterruptedException e) {
			return;
		} catch (InvocationTargetException e) {
			PBPlugin.writeMsg(4,
					"Error occurred in connecting to the ZOS Project", e); //$NON-NLS-1$
		}

		// Errors from the operation are shown once here, after the progress dialog has closed.
		if (getErrorReporter().getStatus() != null) {
			String title = PBPlugin
					.getResource("%DisconnectZOSProjectAction.ErrorDialogTitle"); //$NON-NLS-1$
			String msg = PBPlugin
					.getResource(
							"%DisconnectZOSProjectAction.ErrorDialogMsg", new String[] { project.getName() }); //$NON-NLS-1$
			displayStatus(shell, title, msg);
		}
	}

	/**
	 * This action is only enabled on remote MVS projects
	 *
	 */
	protected boolean updateSelection(IStructuredSelection selection) {
		if (!super.updateSelection(selection))
			return false;

		// Enabled only when the selection is exactly one resource, with no non-resource items,
		// that is a connected MVS project.
		if (getSelectedNonResources().size() > 0)
			return false;

		List selectedResources = getSelectedResources();
		if (selectedResources.size() != 1)
			return false;
		IResource selectedResource = (IResource) selectedResources.get(0);
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		if (selectedResource.getType() != IResource.PROJECT
				|| !resourceUtils.isMVS(selectedResource)
				|| !resourceUtils.isConnected(selectedResource))
			return false;

		return true;
	}

	
	/*
	 * This class filters out the binary directories
	 */
	public class OfflineDialogContentProvider extends PBMixedContentProvider {

		public OfflineDialogContentProvider(PBWorkspace workspace) {
			super(workspace);
		}

		/**
		 * Non-folder children always pass; folders whose full path isBinary reports as binary are
		 * dropped, and a folder whose check throws is dropped and logged.
		 */
		public Object[] getChildren(Object arg0) {
			PBResourceUtils utils = PBResourceUtils.getResourceUtils();
			Object[] retVal = super.getChildren(arg0);
			ArrayList children = new ArrayList();
			for (int i = 0; i < retVal.length; i++) {
				try {
					if (!(retVal[i] instanceof IFolder)) {
						children.add(retVal[i]);
						continue;
					}
					if (!utils.isBinary(((IFolder) retVal[i]).getFullPath()))
						children.add(retVal[i]);

				} catch (CoreException e) {
					PBPlugin
							.writeMsg(
									4,
									"*** com.ibm.ftt.ui.views.navigator.OfflineDialogContentProvider.getChildren: Problem filtering children", //$NON-NLS-1$
									e);
				}
			}
			return children.toArray();

		}

	}

}
