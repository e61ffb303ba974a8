// Stand-in for the job monitor connection over the host's JES miner (outside code): the connection the JES subsystem
// stand-in makes; only what callers use. The miner is the host stand-in's (standin.zos.JESMinerStandIn).
package com.ibm.etools.zos.subsystem.jes;

import org.eclipse.rse.core.subsystems.IConnectorService;

import standin.zos.JESMinerStandIn;

public class JMMinerConnection extends JMConnection {

	public JMMinerConnection(IConnectorService connectorService) {
		super(connectorService);
	}

	/** @return whether the miner's level is the given level ("major.minor...") or later */
	public boolean isMinerSince(String level) {
		String[] have = JESMinerStandIn.LEVEL.split("\\."); //$NON-NLS-1$
		String[] want = level.split("\\."); //$NON-NLS-1$
		for (int i = 0; i < Math.max(have.length, want.length); i++) {
			int h = i < have.length ? Integer.parseInt(have[i]) : 0;
			int w = i < want.length ? Integer.parseInt(want[i]) : 0;
			if (h != w)
				return h > w;
		}
		return true;
	}
}
