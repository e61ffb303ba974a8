// Stand-in for RSE's RSECorePlugin (the entry to the system type and connection registries), outside code: only
// what this build's callers use. The plug-in id org.eclipse.rse.core has a descriptor bundle (plugins/) that
// declares the extension points systemTypes and subsystemConfigurations.
package org.eclipse.rse.core;

import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemRegistry;

public class RSECorePlugin {

	public static final String PLUGIN_ID = "org.eclipse.rse.core"; //$NON-NLS-1$

	private static SystemRegistry systemRegistry;
	private static SystemTypeRegistry coreRegistry;

	private static final RSECorePlugin plugin = new RSECorePlugin();

	/** The shared instance. */
	public static RSECorePlugin getDefault() {
		return plugin;
	}

	/** The system registry, as getTheSystemRegistry(). */
	public ISystemRegistry getSystemRegistry() {
		return getTheSystemRegistry();
	}

	public static synchronized ISystemRegistry getTheSystemRegistry() {
		if (systemRegistry == null) {
			systemRegistry = new SystemRegistry();
			systemRegistry.restore();
		}
		return systemRegistry;
	}

	public static synchronized IRSECoreRegistry getTheCoreRegistry() {
		if (coreRegistry == null)
			coreRegistry = new SystemTypeRegistry();
		return coreRegistry;
	}
}
