// Stand-in for the product licence request, outside code: no licence can be had here, so every request is
// refused with a CoreException, which its callers handle by not going on.
package com.ibm.etools.rdz.license;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

public class RDzLicenseRequest {

	private RDzLicenseRequest() {
	}

	public static void getRDzLicense(Plugin plugin, String featureId, String version, boolean quiet) throws CoreException {
		String pluginId = plugin != null && plugin.getBundle() != null ? plugin.getBundle().getSymbolicName() : featureId;
		throw new CoreException(new Status(IStatus.ERROR, pluginId, "No licence available for feature " + featureId + " " + version)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** Registers the running product with the licence manager: there is none here, so nothing is registered. */
	public static void registerProduct() {
	}
}
