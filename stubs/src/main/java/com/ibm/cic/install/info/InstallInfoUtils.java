// Stand-in for the installer's InstallInfoUtils (com.ibm.cic.install.info, outside code). The installer is a
// program of the host machine that this build does not have: nothing was installed by it, so the running product's
// installation location (the folder it runs from) lists no installed packages, and every query about the installer
// itself fails with a CoreException, the way its callers handle an installer that cannot answer.
package com.ibm.cic.install.info;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class InstallInfoUtils {

	private static final String PLUGIN_ID = "com.ibm.cic.install.info"; //$NON-NLS-1$

	private InstallInfoUtils() {
	}

	/** The installation location of the running product. */
	public static ILocation getCurrentLocation() throws CoreException {
		if (Platform.getInstallLocation() == null)
			throw notInstalled("The running product has no installation location"); //$NON-NLS-1$
		final String path = new java.io.File(Platform.getInstallLocation().getURL().getFile()).getAbsolutePath();
		return new ILocation() {
			public String getId() {
				return new java.io.File(path).getName();
			}

			public String getPath() {
				return path;
			}

			public IPackage[] getPackages() {
				return new IPackage[0];
			}
		};
	}

	/** The installation location of the installer. */
	public static ILocation getInstallationManagerLocation() throws CoreException {
		throw notInstalled("No installer is installed"); //$NON-NLS-1$
	}

	/** The path of the installer's launcher program. */
	public static String getInstallationManagerLauncherPath() throws CoreException {
		throw notInstalled("No installer is installed"); //$NON-NLS-1$
	}

	private static CoreException notInstalled(String message) {
		return new CoreException(new Status(IStatus.INFO, PLUGIN_ID, message));
	}
}
