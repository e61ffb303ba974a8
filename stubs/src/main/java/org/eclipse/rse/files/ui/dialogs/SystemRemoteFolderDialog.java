// Stand-in for RSE's remote folder selection dialog, outside code: the resource dialog stand-in for a folder.
package org.eclipse.rse.files.ui.dialogs;

import org.eclipse.rse.ui.dialogs.SystemRemoteResourceDialog;
import org.eclipse.swt.widgets.Shell;

public class SystemRemoteFolderDialog extends SystemRemoteResourceDialog {

	public SystemRemoteFolderDialog(Shell shell) {
		super(shell, "Browse for Folder"); //$NON-NLS-1$
	}

	public SystemRemoteFolderDialog(Shell shell, String title) {
		super(shell, title);
	}
}
