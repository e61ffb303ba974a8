// Stand-in for RSE's SystemBasePlugin (outside code): only the members this build's callers use, handed on to the
// Eclipse workbench.
package org.eclipse.rse.ui;

import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class SystemBasePlugin {

	/** The active workbench window, or null when there is no workbench or no active window. */
	public static IWorkbenchWindow getActiveWorkbenchWindow() {
		if (!PlatformUI.isWorkbenchRunning()) {
			return null;
		}
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}
}
