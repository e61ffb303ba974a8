// Stand-in for RSE's RSECorePlugin (the entry to the system type and connection registries), outside code: only
// what this build's callers use. The plug-in id org.eclipse.rse.core has a descriptor bundle (plugins/) that
// declares the extension points systemTypes and subsystemConfigurations.
package org.eclipse.rse.core;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.rse.core.model.ISystemProfileManager;
import org.eclipse.rse.core.model.ISystemRegistry;
import org.eclipse.rse.core.model.SystemProfileManager;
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

	/** The manager of the system profiles. */
	public static ISystemProfileManager getTheSystemProfileManager() {
		return SystemProfileManager.getDefault();
	}

	public static synchronized IRSECoreRegistry getTheCoreRegistry() {
		if (coreRegistry == null)
			coreRegistry = new SystemTypeRegistry();
		return coreRegistry;
	}

	/** Initialization phase of the system registry (the only phase this stand-in has). */
	public static final int INIT_MODEL = 1;

	/**
	 * Waits until the system registry is restored; the stand-in restores it on this thread when it is not yet.
	 */
	public static IStatus waitForInitCompletion() throws InterruptedException {
		getTheSystemRegistry();
		return Status.OK_STATUS;
	}

	/** Whether the given phase of initialization is done: the system registry has been restored. */
	public static synchronized boolean isInitComplete(int phase) {
		// The phase is ignored, so every phase counts as done once the registry exists, unlike
		// RSE, which tracks each phase on its own.
		return systemRegistry != null;
	}
}
