package com.ibm.ftt.customizations.enterprise;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The enterprise projects view customizations plug-in.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "com.ibm.ftt.customizations.enterprise"; //$NON-NLS-1$

	/**
	 * The UNIX project wizards the New submenu offers: installed with the UNIX extensions.
	 */
	private static final String[] UNIX_PROJECT_WIZARDS = {
			"com.ibm.etools.unix.cobol.projects.wizards.newProject", //$NON-NLS-1$
			"com.ibm.etools.unix.cobol.projects.wizards.newProjects", //$NON-NLS-1$
			"com.ibm.etools.aix.ui.newRemoteProjectWizard" }; //$NON-NLS-1$

	/**
	 * Set in start and cleared in stop, so getDefault returns null outside that span.
	 */
	private static Activator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned only after super.start succeeds, so a failed start never publishes the
		// instance.
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * @return true when the UNIX extensions are installed: a new wizard of a UNIX project is registered
	 */
	public static boolean checkForInstalledExtensions() {
		// Ids are compared ignoring case, and any one registered wizard from the list is enough.
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.newWizards")) //$NON-NLS-1$
			for (String id : UNIX_PROJECT_WIZARDS)
				if (id.equalsIgnoreCase(element.getAttribute("id"))) //$NON-NLS-1$
					return true;
		return false;
	}
}
