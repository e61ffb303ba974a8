// Stand-in for the debugger's UI plug-in (outside code): its message dialog.
package com.ibm.debug.pdt.internal.ui;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class PICLDebugPlugin {

	public static void showMessageDialog(Shell shell, String message, boolean error) {
		Display.getDefault().syncExec(() -> {
			if (error)
				MessageDialog.openError(shell, "Debug", message); //$NON-NLS-1$
			else
				MessageDialog.openInformation(shell, "Debug", message); //$NON-NLS-1$
		});
	}
}
