// Stand-in for RSE's remote file selection dialog, outside code: the resource dialog stand-in for a file.
package org.eclipse.rse.files.ui.dialogs;

import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.widgets.Shell;

public class SystemRemoteFileDialog extends SystemRemoteResourceDialog {

	public SystemRemoteFileDialog(Shell shell, String title) {
		super(shell, title);
	}
}
