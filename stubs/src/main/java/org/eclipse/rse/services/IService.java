// Stand-in for RSE's IService (the remote service behind a subsystem), outside code: only what this build's callers use.
package org.eclipse.rse.services;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IService {

	/** Called when the subsystem of the service is initialized, after its connection is made. */
	public void initService(IProgressMonitor monitor);

	/** Called when the subsystem of the service is uninitialized, before its connection is closed. */
	public void uninitService(IProgressMonitor monitor);
}
