// Stand-in for RSE's internal SystemRegistry singleton, outside code: it answers from the workspace's system
// registry (RSECorePlugin.getTheSystemRegistry()).
package org.eclipse.rse.internal.core.model;

import org.eclipse.rse.core.RSECorePlugin;
import org.eclipse.rse.core.subsystems.ISubSystem;

public class SystemRegistry {

	private static final SystemRegistry INSTANCE = new SystemRegistry();

	public static SystemRegistry getInstance() {
		return INSTANCE;
	}

	public ISubSystem getSubSystem(String absoluteName) {
		return RSECorePlugin.getTheSystemRegistry().getSubSystem(absoluteName);
	}
}
