// Stand-in for RSE's SystemBasePlugin (outside code): only the members this build's callers use, handed on to the
// Eclipse workbench.
package org.eclipse.rse.ui;

import org.eclipse.core.runtime.Platform;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SystemBasePlugin {

	private static final SystemBasePlugin baseDefault = new SystemBasePlugin();

	/** The shared instance. */
	public static SystemBasePlugin getBaseDefault() {
		return baseDefault;
	}

	/** The workbench, or null when it is not running (before it starts, after it closes, outside the IDE). */
	public IWorkbench getWorkbench() {
		return PlatformUI.isWorkbenchRunning() ? PlatformUI.getWorkbench() : null;
	}

	/** The shell of the active workbench window, or null when there is none. */
	public static Shell getActiveWorkbenchShell() {
		IWorkbenchWindow window = getActiveWorkbenchWindow();
		return window == null ? null : window.getShell();
	}

	/** The active workbench window, or null when there is no workbench or no active window. */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	/** Logs an error in the platform log (on standard error outside the platform). */
	public static void logError(String message, Throwable exception) {
		if (Platform.isRunning())
			Platform.getLog(SystemBasePlugin.class).error(message, exception);
		else {
			System.err.println(message);
			if (exception != null)
				exception.printStackTrace();
		}
	}

	public static void logError(String message) {
		logError(message, null);
	}
}
