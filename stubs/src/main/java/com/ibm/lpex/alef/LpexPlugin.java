// Stand-in for the LPEX editor plug-in's shared action resources; not the LPEX product code. The
// actions its callers build from the bundle set their own texts, so it holds no keys. It runs the
// preloads contributed at its "preload" point (com.ibm.lpex.preload, <preload class=""/>).
package com.ibm.lpex.alef;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class LpexPlugin {

	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[0][];
		}
	};

	public static ResourceBundle getResourceBundle() {
		return BUNDLE;
	}

	private static boolean preloaded;

	/** Runs each contributed preload once (none outside a running platform). */
	public static synchronized void runPreloads() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (preloaded || registry == null)
			return;
		preloaded = true;
		for (IConfigurationElement element : registry.getConfigurationElementsFor("com.ibm.lpex.preload")) { //$NON-NLS-1$
			try {
				((LpexPreload) element.createExecutableExtension("class")).preload(); //$NON-NLS-1$
			} catch (CoreException | RuntimeException e) {
				Platform.getLog(LpexPlugin.class).error("LPEX preload " + element.getAttribute("class") + " failed", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}
}
