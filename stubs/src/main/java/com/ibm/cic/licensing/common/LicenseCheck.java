// Stand-in for the licence service's LicenseCheck, outside code: no licence can be had here, so every request is refused.
package com.ibm.cic.licensing.common;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * Asks for a licence of a feature. This stand-in holds no licence and no key, so it refuses each
 * request by returning an error status; the caller goes on without a licence.
 */
public class LicenseCheck {

	private LicenseCheck() {
	}

	public static IStatus requestLicense(Plugin plugin, String featureId, String version) {
		String pluginId = plugin != null && plugin.getBundle() != null ? plugin.getBundle().getSymbolicName() : featureId;
		return new Status(IStatus.ERROR, pluginId, "No licence available for feature " + featureId + " " + version); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
