// Stand-in for the configuration of the JES subsystem (outside code), contributed to
// org.eclipse.rse.core.subsystemConfigurations by the stand-in's descriptor com.ibm.etools.zos.subsystem.jes: every
// z/OS connection gets a JES subsystem on the connection's shared DStore connector service.
package com.ibm.etools.zos.subsystem.jes;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.IConnectorService;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.SubSystemConfiguration;
import org.eclipse.rse.services.dstore.IDStoreService;

import com.ibm.etools.zseries.util.DStoreWithSSHConnectorServiceManager;

public class JESSubSystemConfiguration extends SubSystemConfiguration {

	public ISubSystem createSubSystemInternal(IHost host) {
		JESSubSystem subSystem = new JESSubSystem(host, getConnectorService(host));
		subSystem.setSubSystemConfiguration(this);
		return subSystem;
	}

	public IConnectorService getConnectorService(IHost host) {
		return DStoreWithSSHConnectorServiceManager.getInstance().getConnectorService(host, IDStoreService.class);
	}
}
