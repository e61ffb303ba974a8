// Stand-in for RSE's ShellServiceSubSystem (the command subsystem of a connection whose shells a shell service
// runs), outside code: only what this build's callers use (they look for it among a connection's subsystems).
package org.eclipse.rse.subsystems.shells.core.subsystems.servicesubsystem;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystem;

public abstract class ShellServiceSubSystem extends RemoteCmdSubSystem implements IShellServiceSubSystem {

	protected ShellServiceSubSystem(IHost host, IConnectorService connectorService) {
		super(host, connectorService);
	}

	/** The shell service stand-in: shells that run in the stand-in's USS folder. */
	public org.eclipse.rse.services.shells.IShellService getShellService() {
		// A new service on each call here, unlike RSE, which returns the subsystem configuration's
		// service for the host.
		return new org.eclipse.rse.services.shells.UssFolderShellService();
	}

	/** The host's environment variables as NAME=VALUE strings (from getHostEnvironmentVariables). */
	public String[] getHostEnvironment() {
		java.util.List vars = getHostEnvironmentVariables();
		String[] env = new String[vars.size()];
		for (int i = 0; i < env.length; i++) {
			env[i] = String.valueOf(vars.get(i));
		}
		return env;
	}
}
