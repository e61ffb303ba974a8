package com.ibm.ftt.core.migration.impl;

import com.ibm.ftt.core.impl.utils.ZOSWorkspace;
import com.ibm.ftt.core.migration.utils.IPBWorkspaceMigration;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.IStartup;

/**
 * Runs the workspace migrations contributed to the navigator's <code>migration</code> extension point once the
 * workbench is up, as the project views' plug-in asks at its start, which the host runs before the
 * workbench exists. They run on the UI thread, so a migration takes the active window's shell for its progress dialog.
 */
public class MigrationStartup implements IStartup {

	public void earlyStartup() {
		// syncExec blocks the startup thread until every migration has run on the UI thread.
		MigrationPlugin.getStandardDisplay().syncExec(new Runnable() {
			public void run() {
				runMigrations();
			}
		});
	}

	/**
	 * Creates each contributed migration (the first element of each extension) and performs it.
	 */
	public static void runMigrations() {
		IExtensionPoint extensionPoint = Platform.getExtensionRegistry().getExtensionPoint("com.ibm.ftt.ui.views.navigator", "migration"); //$NON-NLS-1$ //$NON-NLS-2$
		IExtension[] extensions = extensionPoint.getExtensions();
		// Extensions run in the order the registry returns them; no ordering is imposed.
		for (int i = 0; i < extensions.length; i++) {
			IConfigurationElement[] elements = extensions[i].getConfigurationElements();
			try {
				// Only the first configuration element of each extension is used. A CoreException
				// while creating a migration is printed, and the other migrations still run.
				IPBWorkspaceMigration migrator = (IPBWorkspaceMigration) elements[0].createExecutableExtension("class"); //$NON-NLS-1$
				// Only CoreException is caught, so a runtime exception from performMigration ends
				// the loop before the save.
				if (migrator != null)
					migrator.performMigration();
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		// The version a migration reached goes to the version file, as the project views' save participant writes it.
		ZOSWorkspace.save();
	}
}
