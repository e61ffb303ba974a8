// Stand-in for RSE's remote file of a file service subsystem
// (org.eclipse.rse.subsystems.files.core.servicesubsystem.AbstractRemoteFile), outside code: a remote file made from
// the service's host file, over the host folder's uss/ tree.
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.rse.services.files.IHostFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFileContext;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFile;

import standin.zos.HostFolder;

public abstract class AbstractRemoteFile extends RemoteFile {

	private final IRemoteFileContext context;
	private final IRemoteFile parent;
	private final IHostFile hostFile;

	public AbstractRemoteFile(FileServiceSubSystem subSystem, IRemoteFileContext context, IRemoteFile parent, IHostFile hostFile) {
		super(subSystem, hostFile.getAbsolutePath(), HostFolder.getUssFile(hostFile.getAbsolutePath()));
		this.context = context;
		this.parent = parent;
		this.hostFile = hostFile;
	}

	public IRemoteFileContext getContext() {
		return context;
	}

	public IRemoteFile getParentRemoteFile() {
		return parent;
	}

	public IHostFile getHostFile() {
		return hostFile;
	}

	public String getCanonicalPath() {
		return getAbsolutePath();
	}
}
