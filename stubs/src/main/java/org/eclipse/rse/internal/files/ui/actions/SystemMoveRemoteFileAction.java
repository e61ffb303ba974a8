// Stand-in for RSE's SystemMoveRemoteFileAction (Move... on remote files), outside code: the selected remote files are
// moved into the folder chosen in the remote folder selection dialog (copied there through their subsystem, then
// deleted), within one subsystem.
package org.eclipse.rse.internal.files.ui.actions;

import org.eclipse.jface.window.Window;
import org.eclipse.rse.internal.files.ui.dialogs.SystemSelectRemoteFileOrFolderDialog;
import org.eclipse.rse.services.clientserver.messages.SystemMessageException;
import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.files.core.subsystems.RemoteFileSubSystem;
import org.eclipse.rse.ui.SystemBasePlugin;
import org.eclipse.rse.ui.actions.SystemBaseAction;
import org.eclipse.swt.widgets.Shell;

public class SystemMoveRemoteFileAction extends SystemBaseAction {

	public SystemMoveRemoteFileAction(Shell shell) {
		super("Move...", "Move the selected resources to another folder", shell); //$NON-NLS-1$ //$NON-NLS-2$
		allowOnMultipleSelection(true);
		setContextMenuGroup("group.reorganize"); //$NON-NLS-1$
	}

	public boolean checkObjectType(Object selectedObject) {
		return selectedObject instanceof IRemoteFile && ((IRemoteFile) selectedObject).getParentRemoteFileSubSystem() instanceof RemoteFileSubSystem;
	}

	public void run() {
		SystemSelectRemoteFileOrFolderDialog dialog = new SystemSelectRemoteFileOrFolderDialog(getShell(), getText(), false);
		if (dialog.open() != Window.OK || !(dialog.getOutputObject() instanceof IRemoteFile))
			return;
		IRemoteFile target = (IRemoteFile) dialog.getOutputObject();
		for (Object selected : getSelection().toList()) {
			IRemoteFile source = (IRemoteFile) selected;
			RemoteFileSubSystem subSystem = (RemoteFileSubSystem) source.getParentRemoteFileSubSystem();
			if (target.getParentRemoteFileSubSystem() != subSystem || target.getAbsolutePath().equals(source.getParentPath()))
				continue;
			try {
				subSystem.copy(source, target, source.getName(), null);
				subSystem.delete(source, null);
			} catch (SystemMessageException e) {
				SystemBasePlugin.logError(source.getAbsolutePath() + " cannot be moved to " + target.getAbsolutePath(), e); //$NON-NLS-1$
			}
		}
		target.markStale(true);
	}
}
