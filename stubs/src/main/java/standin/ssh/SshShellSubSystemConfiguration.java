// Stand-in for the shells subsystem configuration of RSE's SSH connection, outside code: no SSH server is reached;
// the connection's shells run on this machine through /bin/sh (SshShellService).
package standin.ssh;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.shells.IShellService;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystemConfiguration;
import org.eclipse.rse.subsystems.shells.dstore.UssShellServiceSubSystem;

public class SshShellSubSystemConfiguration extends RemoteCmdSubSystemConfiguration {

	public ISubSystem createSubSystemInternal(IHost host) {
		return new UssShellServiceSubSystem(host, getConnectorService(host)) {
			public IShellService getShellService() {
				return new SshShellService();
			}
		};
	}

	public IConnectorService getConnectorService(IHost host) {
		return SshFileSubSystemConfiguration.connectorServiceOf(host);
	}
}
