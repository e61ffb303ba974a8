package com.ibm.ftt.ui.views.navigator;

import com.ibm.ftt.core.internal.localstore.IRemoteFileSystemResourceManager;
import com.ibm.ftt.core.model.disconnect.CachedResourcesCollection;
import com.ibm.ftt.core.model.disconnect.ConnectResourceOverwriteRemoteVisitor;
import com.ibm.ftt.ui.model.PBWorkspaceFactory;
import com.ibm.ftt.ui.utils.ErrorReportingSelectionListenerAction;
import com.ibm.ftt.ui.utils.WorkbenchUtils;
import com.ibm.ftt.ui.utils.resource.PBResourceUtils;
import com.ibm.ftt.ui.utils.resource.ResourcePathCollection;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.internal.misc.Assert;

/**
 * Action that reconnects a single disconnected MVS project: after the user confirms, cached files
 * are written back to the remote side, the local cache is removed, and the project is converted
 * back to remote.
 */
public class ConnectZOSProjectAction extends ErrorReportingSelectionListenerAction {

	public static final String ID = "com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction"; //$NON-NLS-1$
	
	private Shell shell;
	
	/**
	 * Runs the reconnect as a workspace-modifying operation, so resource changes are batched; any
	 * problem is recorded on the owning action's error reporter instead of being thrown.
	 */
	public static class ConnectOp extends WorkspaceModifyOperation {
		private final ConnectZOSProjectAction action;
		
		public ConnectOp(ConnectZOSProjectAction action) {
			this.action = action;
		}
		
		/**
		 * Check that the conditions are met to allow connect of a project.
		 * These are:
		 * 1. the system of the project must be connected 
		 */
		public boolean checkConnectConditions(IProject project) {
			// The project's system must be connected first, otherwise nothing can be written back;
			// a failure adds a status entry and returns false.
			boolean retVal = true;
			
			PBResourceUtils resourceUtils =  PBResourceUtils.getResourceUtils();
			if ( ! resourceUtils.isSystemConnected(project)) {
				((ErrorReportingSelectionListenerAction)action).getErrorReporter().addStatusMsg(2,
					268435459, "%ConnectZOSProjectAction.SystemNotConnected", //$NON-NLS-1$
					new String[] {project.getName()} );			
				retVal = false;
			}
			
			return retVal;
		}
		/**
		 * Connect a project.
		 * <p>
		 * The cached files are written to the remote location, the local
		 * cache is removed and the project is converted back to remote.
		 * 
		 * @param monitor an IProgressMonitor
		 */
		public void execute(IProgressMonitor monitor) {
			// updateSelection enables the action only for exactly one project, so element 0 is
			// always that project.
			List resources = action.getSelectedResources();
			
			// updateSelection only allows a single selected project.
			// Only one element in the list. The project.
			IProject project = (IProject) resources.get(0);
	
			if ( checkConnectConditions(project) ) {
				try {
					CachedResourcesCollection cachedResource =
						CachedResourcesCollection.getCachedResourceCollection(PBWorkspaceFactory.getWorkspace());
						
						ResourcePathCollection collection = cachedResource.getCachedResources(project.getName());
				
						// The visitor walks the project and overwrites the remote copies with the
						// cached ones; any cached paths it did not handle are collected for
						// deletion.
						ConnectResourceOverwriteRemoteVisitor visitor = new ConnectResourceOverwriteRemoteVisitor(collection);
						project.accept(visitor);
				
						// Delete any remaining files in the cache
						action.delete( visitor.getRemainingCachedFiles());
				
						// Remove the local cache folders of the project
						if (!action.removeLocalCache(project)) {
							// If a failure occurred, the status entry has been set
							
							((ErrorReportingSelectionListenerAction)action).getErrorReporter().addStatusMsg(4,
								268435461, "%disconnect.CannotRemoveLocalFolders", //$NON-NLS-1$
								new String []{project.getName()} ); 			
						
						}
						
						// Remove from the cached Collection - no deletions needed here, since the
						// local cache directories have already been deleted.
						cachedResource.remove(project.getName());
				
						// Any problem closing an editor is not returned as an error
						action.shell.getDisplay().syncExec(WorkbenchUtils.getUtils().getCloseEditorsForProjectRunnable(project));
				
						// Finally, convert the project back to a remote resource
						IRemoteFileSystemResourceManager manager = (IRemoteFileSystemResourceManager)
							((Resource)project).getLocalManager();

						// This must come after the cache folders and the cache entry are gone,
						// because the project from now on resolves to its remote location.
						manager.convertLocalResourceToRemote(project, null);	
				} catch (CoreException ex ) {
					// A CoreException stops the remaining steps, so the cache may be only partly
					// removed; its status is passed on for run() to show.
					PBPlugin.writeMsg(4, "*** com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction.run: ERROR ", ex); //$NON-NLS-1$
					((ErrorReportingSelectionListenerAction)action).getErrorReporter().addStatusMsg(ex.getStatus());
				}
			}
 		}
	}
	
	public ConnectZOSProjectAction(Shell shell, String label, String tooltip) {
		super(label, new PBNavigatorErrorReporter());
		setToolTipText(tooltip);
		setId(ID);
		
		// The shell is used both for dialogs and for the display's syncExec in ConnectOp, so it
		// may not be null.
		Assert.isNotNull(shell);
		this.shell = shell;
	}

	public void run() {
		// Clear status
		getErrorReporter().clearStatus();
		
		// Ask the user to confirm this operation
		
		String dialogTitle = PBPlugin.getResource("%ConnectZOSProjectAction.warningDialogTitle"); //$NON-NLS-1$
		String dialogMessage = PBPlugin.getResource("%ConnectZOSProjectAction.warningDialogMsg"); //$NON-NLS-1$
		
		// Declining the question leaves the workspace unchanged and shows no status.
		if (! MessageDialog.openQuestion(
			shell, 
			dialogTitle,  
			dialogMessage) ) {
			return;
		}

		WorkspaceModifyOperation op = new ConnectOp(this);
		
		try {
			// The operation is forked and cancelable; ConnectOp reaches the UI only through
			// syncExec.
			new ProgressMonitorDialog(shell).run(true, true, op);
		} catch (InterruptedException e) {
			// A cancel returns without showing the status dialog, even if some steps have already
			// recorded errors.
			return;
		} catch (InvocationTargetException e) {
			PBPlugin.writeMsg(4, "Error occurred in connecting to the ZOS Project", e); //$NON-NLS-1$
			getErrorReporter().addStatusMsg(4,
				268435461, "%ConnectZOSProjectAction.ErrorDialogMsg", //$NON-NLS-1$
				new String[] {((IProject) getSelectedResources().get(0)).getName()} );
		}
		
		// Any status recorded during the operation, including warnings such as SystemNotConnected,
		// brings up the error dialog.
		if (getErrorReporter().getStatus() != null) {
			IProject project = (IProject) getSelectedResources().get(0);
			
			String title = PBPlugin.getResource("%ConnectZOSProjectAction.ErrorDialogTitle"); //$NON-NLS-1$
			String msg = PBPlugin.getResource("%ConnectZOSProjectAction.ErrorDialogMsg", //$NON-NLS-1$
				new String[] {
					project.getName()}
				);

			displayStatus(shell, title, msg);
		}
	}
	
	/**
	 * Remove the cached local resources. No files are deleted from the remote location.
	 * @param resource the project whose local cache is removed
	 * @return true if successful deletion of all local files, false otherwise
	 */
	private boolean removeLocalCache(IProject resource) {
		boolean retVal = true;
	
		// The cache lives at the project's local file system location; its direct children are
		// handled one by one and the project folder itself is kept.
		File file = resource.getLocation().toFile();
		File[] files = file.listFiles();
		// listFiles returns null if the location is not a readable directory, which would throw
		// here.
		for (int index = 0; index < files.length; index++) {
			if (!removeLocalCache(files[index])) {
				retVal = false;
			}
		}
		return retVal;
	}

	/**
	 * Deletes directories depth-first and returns false if anything is left; failures are reported
	 * and do not stop the walk.
	 */
	private boolean removeLocalCache(File file) {
		boolean retVal = true;
		
		if (file.isFile()) {
			// Only the .project file may remain in the cache; any other
			// file is reported as an error and left in place.
			//
			if (!".project".equals(file.getName())) { //$NON-NLS-1$
				PBPlugin.writeMsg(4, 
					"*** com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction.removeLocalCache: cache should not contain file " //$NON-NLS-1$
					+ file.getAbsolutePath());
				
				retVal = false;
				((ErrorReportingSelectionListenerAction)this).getErrorReporter().addStatusMsg(4,
					268435461, "%RemoteFileSystemResourceManagerD.DeleteFailed", //$NON-NLS-1$
					new String[] { file.getAbsolutePath()} );			
			
			}
			
			// A .project file counts as success but is never deleted, and any parent directory
			// that holds it cannot be deleted either.
			return retVal;
		}

		// Process all subdirectories, before deleting the directory
		File[] files = file.listFiles();
		// A child's failure is recorded, but the directory is still given a delete attempt
		// afterwards.
		for (int index = 0; index < files.length; index++) {
			if (!removeLocalCache(files[index])) {
				retVal = false;
			}
		}

		// Directory is now empty so delete it
		if (!file.delete()) {
			PBPlugin.writeMsg(4, 
				"*** com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction.removeLocalCache: Could not delete file " //$NON-NLS-1$
				+ file.getAbsolutePath());
			
			retVal = false;
			((ErrorReportingSelectionListenerAction)this).getErrorReporter().addStatusMsg(4,
				268435461, "%RemoteFileSystemResourceManagerD.DeleteFailed", //$NON-NLS-1$
				new String[] {file.getAbsolutePath()} );
			
		}
		
		return retVal;
	}
	
	/**
	 * Delete the remote files of all the given cached paths.
	 * @param resourcePathCollection the paths to delete
	 */
	private void delete(ResourcePathCollection resourcePathCollection) {
		// A null collection means no cached files remain, so there is nothing to delete.
		if (resourcePathCollection == null)
			return;

		Set paths = resourcePathCollection.pathSet();
		Iterator iterator = paths.iterator();

		// Loop through each entry.
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		while (iterator.hasNext()) {
			IPath path = (IPath) iterator.next();
			// The paths are resolved against the platform workspace root and not the S390
			// workspace.
			IResource resource = root.findMember(path);
			
			if (resource == null) {
				// Couldn't find workspace resource so report it
				PBPlugin.writeMsg(4, 
					"*** com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction.delete: Could not find and delete file " //$NON-NLS-1$
					+ path.toString()); 

				((ErrorReportingSelectionListenerAction)this).getErrorReporter().addStatusMsg(4,
					268435457, "%RemoteFileSystemResourceManagerD.DeleteFailed", //$NON-NLS-1$
					new String[] { path.toString()} );
				
			} else if (resource != null) {
				// Folders are skipped; only the remote file behind each cached file path is
				// deleted.
				if (resource.getType() == IResource.FOLDER) {
					//
					// Folders are not deleted; only files are handled here.
					//
					continue;
				} else {
					IRemoteFileSystemResourceManager manager =
						(IRemoteFileSystemResourceManager)((Resource)resource).getLocalManager();
					try {
						// Only the remote file is deleted; the workspace resource is left as it
						// is.
						File remoteFile = manager.remoteLocationFor(resource).toFile();
						if (!remoteFile.delete()) {
							PBPlugin.writeMsg(4, 
								"*** com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction.delete: Could not delete remote file " //$NON-NLS-1$
								+ remoteFile.getAbsolutePath());
								
							((ErrorReportingSelectionListenerAction)this).getErrorReporter().addStatusMsg(4,
								268435457, "%RemoteFileSystemResourceManagerD.DeleteFailed", //$NON-NLS-1$
								new String[] { manager.remoteLocationFor(resource).toOSString()} );
						}
					} catch (CoreException ex) {
						PBPlugin.writeMsg(4, 
							"*** com.ibm.ftt.ui.views.navigator.ConnectZOSProjectAction.delete: Could not delete remote file for " //$NON-NLS-1$
							+ resource.getFullPath(), ex);
							
						((ErrorReportingSelectionListenerAction)this).getErrorReporter().addStatusMsg(ex.getStatus());
					}
				}
			}
		}
	}
	
	protected boolean updateSelection(IStructuredSelection sel) {
		if (!super.updateSelection(sel))
			return false;
		
		// Any selected element that is not a resource disables the action.
		if ( getSelectedNonResources().size() > 0)
			return false;
							
		List selectedResources = getSelectedResources();
		
		if (selectedResources.size() != 1) {
			return false;
		}
		
		IResource selectedResource = (IResource) selectedResources.get(0);
		PBResourceUtils resourceUtils = PBResourceUtils.getResourceUtils();
		
		// Enabled only for a single MVS project that is currently disconnected.
		if ( selectedResource.getType() == IResource.PROJECT
			 && (resourceUtils.isMVS(selectedResource)) && ! resourceUtils.isConnected(selectedResource) )
			return true;
		else
			return false;
	}
}
