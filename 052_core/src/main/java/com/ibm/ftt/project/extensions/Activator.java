package com.ibm.ftt.project.extensions;

import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;

/**
 * The project extensions plug-in. Projects (and everything that only serves them) are handled when a
 * plug-in contributes a project handler to its projectHandler extension point.
 */
public class Activator extends Plugin {

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "com.ibm.ftt.project.extensions"; //$NON-NLS-1$

	/**
	 * The extension point a project handling plug-in contributes its handler to
	 */
	public static final String PROJECT_HANDLER_EXTENSIONID = "projectHandler"; //$NON-NLS-1$

	/**
	 * @return true if a project handler is contributed, so projects are handled
	 */
	public static boolean areProjectsHandled() {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// Without an extension registry, for example when the platform is not running, projects
		// count as not handled.
		if (registry == null) {
			return false;
		}
		IExtensionPoint ep = registry.getExtensionPoint(PLUGIN_ID, PROJECT_HANDLER_EXTENSIONID);
		// A missing extension point also counts as no handler; a single contribution is enough.
		return ep != null && ep.getExtensions().length > 0;
	}
}
