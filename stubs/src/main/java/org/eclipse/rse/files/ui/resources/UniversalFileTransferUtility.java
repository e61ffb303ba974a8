// Stand-in for RSE's UniversalFileTransferUtility (copies between remote files and the workspace), outside code:
// only what this build's callers use.
package org.eclipse.rse.files.ui.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.model.SystemRemoteResourceSet;
import org.eclipse.rse.core.model.SystemWorkspaceResourceSetWithEncodings;
import org.eclipse.rse.internal.files.ui.resources.SystemRemoteEditManager;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;

public class UniversalFileTransferUtility {

	/**
	 * Downloads the remote file into the remote edit project, under the connection's name and the file's path, and
	 * records its remote file and time stamp on the local copy.
	 * @return the local copy, or null when the file cannot be downloaded
	 */
	public static IResource copyRemoteResourceToWorkspace(IRemoteFile remoteFile, IProgressMonitor monitor) {
		RemoteFileSubSystem subSystem = (RemoteFileSubSystem) remoteFile.getParentRemoteFileSubSystem();
		IFile local = SystemRemoteEditManager.getInstance().getRemoteEditProject()
				.getFile(new Path(subSystem.getHostAliasName()).append(remoteFile.getAbsolutePath()));
		SystemUniversalTempFileListener.getListener().addIgnoreFile(local);
		try {
			subSystem.download(remoteFile, local.getLocation().toOSString(), System.getProperty("file.encoding"), monitor); //$NON-NLS-1$
			local.getParent().refreshLocal(IResource.DEPTH_ONE, monitor);
			SystemIFileProperties properties = new SystemIFileProperties(local);
			properties.setRemoteFileObject(remoteFile);
			properties.setRemoteFileTimeStamp(remoteFile.getLastModified());
			properties.setDirty(false);
		} catch (SystemMessageException | CoreException e) {
			SystemBasePlugin.logError(remoteFile.getAbsolutePath() + " cannot be copied to the workspace", e); //$NON-NLS-1$
			return null;
		} finally {
			SystemUniversalTempFileListener.getListener().removeIgnoreFile(local);
		}
		return local;
	}

	/**
	 * Each remote file of the set as by copyRemoteResourceToWorkspace, each copy recording its remote path; the set
	 * holds the copies made.
	 */
	public static org.eclipse.rse.core.model.SystemWorkspaceResourceSet downloadResourcesToWorkspace(
			org.eclipse.rse.core.model.SystemRemoteResourceSet remoteSet, IProgressMonitor monitor) {
		org.eclipse.rse.core.model.SystemWorkspaceResourceSet result = new org.eclipse.rse.core.model.SystemWorkspaceResourceSet();
		for (Object remote : remoteSet.getResourceSet()) {
			IResource local = remote instanceof IRemoteFile ? copyRemoteResourceToWorkspace((IRemoteFile) remote, monitor) : null;
			if (local != null) {
				new SystemIFileProperties(local).setRemoteFilePath(((IRemoteFile) remote).getAbsolutePath());
				result.addResource(local);
			}
			if (monitor != null)
				monitor.worked(1);
		}
		return result;
	}

	/** As copyRemoteResourceToWorkspace. */
	public static Object downloadResourceToWorkspace(IRemoteFile remoteFile, IProgressMonitor monitor) {
		return copyRemoteResourceToWorkspace(remoteFile, monitor);
	}

	/** Where the local copy of the remote file is kept in the remote edit project (it need not exist yet). */
	public static IFile getTempFileFor(IRemoteFile remoteFile) {
		RemoteFileSubSystem subSystem = (RemoteFileSubSystem) remoteFile.getParentRemoteFileSubSystem();
		return SystemRemoteEditManager.getInstance().getRemoteEditProject()
				.getFile(new Path(subSystem.getHostAliasName()).append(remoteFile.getAbsolutePath()));
	}

	/** Copies the workspace file into the host folder under its own name; the collision check is not asked. */
	public static Object uploadResourceFromWorkspace(IFile file, IRemoteFile targetFolder, IProgressMonitor monitor) {
		return uploadResourceFromWorkspace(file, targetFolder, monitor, false);
	}

	/**
	 * Copies the workspace file into the host folder under its own name (an existing host file is replaced).
	 * @return the host file, or null when it cannot be copied
	 */
	public static Object uploadResourceFromWorkspace(IFile file, IRemoteFile targetFolder, IProgressMonitor monitor, boolean checkForCollisions) {
		// The checkForCollisions flag is ignored in this stub, so an existing host file is always
		// replaced; in RSE, true makes the upload check for an existing host file first.
		IRemoteFileSubSystem subSystem = targetFolder.getParentRemoteFileSubSystem();
		try {
			subSystem.upload(file.getLocation().toOSString(), targetFolder, targetFolder.getEncoding(), monitor);
			return subSystem.getRemoteFileObject(targetFolder, file.getName(), monitor);
		} catch (SystemMessageException e) {
			SystemBasePlugin.logError(file.getFullPath() + " cannot be copied to " + targetFolder.getAbsolutePath(), e); //$NON-NLS-1$
			return null;
		}
	}

	/** Copies the workspace files of the set into the host folder; the set returned holds the host files copied. */
	public static SystemRemoteResourceSet uploadResourcesFromWorkspace(SystemWorkspaceResourceSetWithEncodings set, IRemoteFile targetFolder,
			IProgressMonitor monitor, boolean checkForCollisions) {
		SystemRemoteResourceSet result = new SystemRemoteResourceSet(targetFolder.getParentRemoteFileSubSystem());
		for (Object resource : set.getResourceSet()) {
			Object remote = resource instanceof IFile ? uploadResourceFromWorkspace((IFile) resource, targetFolder, monitor, checkForCollisions) : null;
			if (remote != null)
				result.addResource(remote);
		}
		return result;
	}
}
