// Stand-in for RSE's SystemExportShellHistoryAction, outside code: writes the commands sent to the selected command
// shell, one a line, to a file the user names.
package org.eclipse.rse.internal.shells.ui.actions;

import java.util.Arrays;

import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.swt.widgets.Shell;

public class SystemExportShellHistoryAction extends SystemExportShellOutputAction {

	public SystemExportShellHistoryAction(Shell parent) {
		super(parent, "Export History..."); //$NON-NLS-1$
	}

	protected Iterable<String> lines(IRemoteCommandShell shell) {
		return Arrays.asList(shell.getHistory());
	}
}
