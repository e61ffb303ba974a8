// Stand-in for RSE's SystemEditableRemoteFile (a remote file with its local copy for editing), outside code:
// the local copy is made by UniversalFileTransferUtility in the remote edit project.
package org.eclipse.rse.files.ui.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;

public class SystemEditableRemoteFile implements org.eclipse.rse.ui.view.ISystemEditableRemoteObject {

	private IRemoteFile remoteFile;
	private IFile localResource;

	public SystemEditableRemoteFile(IRemoteFile remoteFile) {
		this.remoteFile = remoteFile;
	}

	/** The remote file, for the editor given; this stand-in keeps the local copy only (its open shows no editor). */
	public SystemEditableRemoteFile(IRemoteFile remoteFile, org.eclipse.ui.IEditorDescriptor editorDescriptor) {
		this(remoteFile);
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

	/** The remote file this local copy belongs to, after a rename or move on the host. */
	public void setRemoteFile(IRemoteFile remoteFile) {
		this.remoteFile = remoteFile;
	}

	public Object getRemoteObject() {
		return remoteFile;
	}

	/** Records on the local copy which remote file it belongs to. */
	public void setLocalResourceProperties() throws Exception {
		IFile local = localResource != null ? localResource : UniversalFileTransferUtility.getTempFileFor(remoteFile);
		org.eclipse.rse.subsystems.files.core.SystemIFileProperties properties = new org.eclipse.rse.subsystems.files.core.SystemIFileProperties(local);
		properties.setRemoteFileObject(remoteFile);
	}
}
