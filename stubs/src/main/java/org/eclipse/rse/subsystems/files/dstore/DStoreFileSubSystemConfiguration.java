// Stand-in for the remote-systems host product's configuration of the UNIX files subsystem of a z/OS connection
// (contributed as "ibm.uss.files"), outside code: only what this build's callers use. Its subsystem is the files
// subsystem stand-in (FileServiceSubSystem, whose exact class name callers test) over the host's UNIX files, and
// it shares the connection's one DStore connector service with the other subsystems of the connection, so that
// connecting one connects them all.
package org.eclipse.rse.subsystems.files.dstore;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.dstore.IDStoreService;
import org.eclipse.rse.subsystems.files.core.servicesubsystem.FileServiceSubSystem;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystemConfiguration;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;

public class DStoreFileSubSystemConfiguration extends RemoteFileSubSystemConfiguration {

	public ISubSystem createSubSystemInternal(IHost host) {
		return new FileServiceSubSystem(host, getConnectorService(host));
	}

	public IConnectorService getConnectorService(IHost host) {
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}

	/** The host's UNIX files have UNIX paths. */
	public boolean isUnixStyle() {
		return true;
	}
}
