// Stand-in for the remote-systems host product's configuration of the z/OS UNIX shells subsystem of a z/OS connection
// (contributed as "ibm.uss.cmds"), outside code: its subsystem runs shells through the USS shell stand-in, over the
// connection's one DStore connector service.
package org.eclipse.rse.subsystems.shells.dstore;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.services.dstore.IDStoreService;
import org.eclipse.rse.subsystems.shells.core.subsystems.RemoteCmdSubSystemConfiguration;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;

public class DStoreShellSubSystemConfiguration extends RemoteCmdSubSystemConfiguration {

	public ISubSystem createSubSystemInternal(IHost host) {
		return new UssShellServiceSubSystem(host, getConnectorService(host));
	}

	public IConnectorService getConnectorService(IHost host) {
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}
}
