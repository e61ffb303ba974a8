// Stand-in for RSE's FileServiceSubSystem (the remote files subsystem of a connection), outside code: only what this
// build's callers use; its file operations are RemoteFileSubSystem's, over the host folder's uss/ tree. Callers test for
// this exact class name, so it is not abstract.
package org.eclipse.rse.subsystems.files.core.servicesubsystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;

public class FileServiceSubSystem extends RemoteFileSubSystem {

	public FileServiceSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	private final org.eclipse.rse.services.files.IFileService fileService = new org.eclipse.rse.services.files.IFileService() {
	};

	/** @return the file service the subsystem works through */
	public org.eclipse.rse.services.files.IFileService getFileService() {
		return fileService;
	}
}
