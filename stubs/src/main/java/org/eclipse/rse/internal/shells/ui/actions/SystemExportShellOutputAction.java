// Stand-in for RSE's SystemExportShellOutputAction, outside code: writes the output lines of the selected command
// shell to a file the user names.
package org.eclipse.rse.internal.shells.ui.actions;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class SystemExportShellOutputAction extends SystemBaseAction {

	public SystemExportShellOutputAction(Shell parent) {
		this(parent, "Export Output..."); //$NON-NLS-1$
	}

	protected SystemExportShellOutputAction(Shell parent, String label) {
		super(label, parent);
	}

	public boolean checkObjectType(Object selectedObject) {
		return selectedObject instanceof IRemoteCommandShell;
	}

	/** The lines written for the shell: the text of each output line. */
	protected Iterable<String> lines(IRemoteCommandShell shell) {
		List<String> lines = new ArrayList<String>();
		for (Object output : shell.listOutput())
			lines.add(output instanceof IRemoteOutput ? ((IRemoteOutput) output).getText() : String.valueOf(output));
		return lines;
	}

	public void run() {
		Object selected = getFirstSelection();
		if (!(selected instanceof IRemoteCommandShell))
			return;
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		dialog.setOverwrite(true);
		String file = dialog.open();
		if (file == null)
			return;
		try {
			Files.write(Paths.get(file), lines((IRemoteCommandShell) selected));
		} catch (IOException e) {
			MessageDialog.openError(getShell(), getText(), String.valueOf(e.getMessage()));
		}
	}
}
