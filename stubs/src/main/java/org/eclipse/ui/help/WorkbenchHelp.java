// Stand-in for Eclipse 2.x WorkbenchHelp (gone in 4.26): hands on to the workbench help system.
package org.eclipse.ui.help;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;

public class WorkbenchHelp {
	public static void setHelp(Control control, String contextId) {
		if (PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().getHelpSystem().setHelp(control, contextId);
	}

	public static void setHelp(IAction action, String contextId) {
		if (PlatformUI.isWorkbenchRunning()) PlatformUI.getWorkbench().getHelpSystem().setHelp(action, contextId);
	}
}
