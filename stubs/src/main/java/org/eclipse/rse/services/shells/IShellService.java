// Stand-in for RSE's shell service, outside code: launches shells in a working directory.
package org.eclipse.rse.services.shells;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IShellService {
	public IHostShell launchShell(String initialWorkingDirectory, String[] environment, IProgressMonitor monitor);
}
