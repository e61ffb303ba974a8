// Stand-in for the z/OS connection (com.ibm.etools.zos.system.zOSSystem): the host the system registry stand-in makes
// for a connection of the z/OS system type. Its sign-on is the one of its subsystems' connector service.
package com.ibm.etools.zos.system;

import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.Host;
import org.eclipse.rse.core.model.SystemSignonInformation;
import org.eclipse.rse.core.subsystems.AbstractConnectorService;
import org.eclipse.rse.core.subsystems.IConnectorService;

import com.ibm.etools.zseries.util.IzOSSystem;

public class zOSSystem extends Host implements IzOSSystem {

	/** The id of the z/OS system type, whose connections are z/OS systems. */
	public static final String SYSTEM_TYPE_ID = "com.ibm.etools.zos.system"; //$NON-NLS-1$

	public zOSSystem(String aliasName, String hostName, IRSESystemType systemType, String userId) {
		super(aliasName, hostName, systemType, userId);
	}

	/** The name of the connection (its alias), which names its physical system too. */
	public String getName() {
		return getAliasName();
	}

	public SystemSignonInformation getUserInformation() {
		for (IConnectorService service : getConnectorServices())
			if (service instanceof AbstractConnectorService)
				return ((AbstractConnectorService) service).getSignonInformation();
		return null;
	}
}
