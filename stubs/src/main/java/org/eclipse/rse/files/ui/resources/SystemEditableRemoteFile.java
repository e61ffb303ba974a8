// Stand-in for RSE's SystemEditableRemoteFile (a remote file with its local copy for editing), outside code:
// the local copy is made by UniversalFileTransferUtility in the remote edit project.
package org.eclipse.rse.files.ui.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class SystemEditableRemoteFile {

	private final IRemoteFile remoteFile;
	private IFile localResource;

	public SystemEditableRemoteFile(IRemoteFile remoteFile) {
		this.remoteFile = remoteFile;
	}

	/** Copies the remote file to its local copy; false when it cannot be copied. */
	public boolean download(IProgressMonitor monitor) {
		IResource local = UniversalFileTransferUtility.copyRemoteResourceToWorkspace(remoteFile, monitor);
		localResource = local instanceof IFile ? (IFile) local : null;
		return localResource != null;
	}

	public IFile getLocalResource() {
		return localResource;
	}
}
