// Stand-in for RSE's IRemoteFileSubSystem (the file service of a connection), outside code: callers find it,
// pass it on and ask it for a remote file by path.
package org.eclipse.rse.subsystems.files.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;

public interface IRemoteFileSubSystem extends ISubSystem {

	public IRemoteFile getRemoteFileObject(String path, IProgressMonitor monitor) throws SystemMessageException;

	/** The files and folders in the folder. */
	public IRemoteFile[] list(IRemoteFile folder, IProgressMonitor monitor) throws SystemMessageException;
}
