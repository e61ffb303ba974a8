// Stand-in for RSE's SSH connection (system type org.eclipse.rse.systemtype.ssh), outside code: no SSH server is
// reached. The host name entered is recorded, but files are this machine's and commands run here through /bin/sh, as
// the workbench's user. This is the configuration of its files subsystem; all subsystems of one connection share
// one Local connector service.
package standin.ssh;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.internal.connectorservice.local.LocalConnectorService;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystemConfiguration;

public class SshFileSubSystemConfiguration extends RemoteFileSubSystemConfiguration {

	private static final Map<IHost, IConnectorService> services = new HashMap<IHost, IConnectorService>();

	/** The one connector service of the connection: this machine. */
	static synchronized IConnectorService connectorServiceOf(IHost host) {
		return services.computeIfAbsent(host, LocalConnectorService::new);
	}

	public ISubSystem createSubSystemInternal(IHost host) {
		return new SshFileSubSystem(host, getConnectorService(host));
	}

	public IConnectorService getConnectorService(IHost host) {
		return connectorServiceOf(host);
	}

	public boolean isUnixStyle() {
		return true;
	}
}
