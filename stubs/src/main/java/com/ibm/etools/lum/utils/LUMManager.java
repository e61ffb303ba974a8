// Stand-in for the licence use manager, outside code: no licence can be had here, so every request is refused.
package com.ibm.etools.lum.utils;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;

/**
 * The licence manager of one product and version. This stand-in holds no licence and no key: running
 * its engine for a plug-in refuses the licence and answers with an error status.
 */
public class LUMManager {

	private final int productId;
	private final String version;

	private LUMManager(int productId, String version) {
		this.productId = productId;
		this.version = version;
	}

	public static LUMManager getManager(int productId, String version) {
		return new LUMManager(productId, version);
	}

	public IStatus runLUMEngine(Plugin plugin) {
		String pluginId = plugin != null && plugin.getBundle() != null ? plugin.getBundle().getSymbolicName() : "com.ibm.etools.lum.utils"; //$NON-NLS-1$
		return new Status(IStatus.ERROR, pluginId, "No licence available for product " + productId + " " + version); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
