// Stand-in for the menu manager's Utility (outside code): the editor that command output is opened in, and its title.
package com.ibm.tpf.menumanager.common;

import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.PlatformUI;

public class Utility {

	/** @return the title of the editor showing an action's output */
	public static String getActionOutputEditorName(String actionName) {
		return (actionName == null || actionName.isEmpty() ? "Command" : actionName) + " Output"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/** @return the workbench's default text editor */
	public static IEditorDescriptor getDefaultEditorDescriptor() {
		return PlatformUI.getWorkbench().getEditorRegistry().findEditor("org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
	}
}
