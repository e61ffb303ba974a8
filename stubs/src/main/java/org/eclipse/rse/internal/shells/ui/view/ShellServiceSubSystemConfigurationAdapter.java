// Stand-in for RSE's ShellServiceSubSystemConfigurationAdapter (the UI of a kind of command subsystem), outside code:
// only what this build's callers use. A command subsystem's menu has the adapter's action that launches a shell
// (a window that sends the commands typed to the shell and shows its output); the window exports the shell's
// history and output with the adapter's export actions and shows the adapter's live or ended shell icon.
package org.eclipse.rse.internal.shells.ui.view;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.core.subsystems.ISubSystemConfiguration;
import org.eclipse.rse.internal.shells.ui.actions.SystemCommandAction;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.ui.SystemMenuManager;
import org.eclipse.rse.ui.view.SubSystemConfigurationAdapter;
import org.eclipse.swt.widgets.Shell;

public class ShellServiceSubSystemConfigurationAdapter extends SubSystemConfigurationAdapter {

	protected IAction _exportShellHistoryAction;
	protected IAction _exportShellOutputAction;
	protected ImageDescriptor _activeShellImageDescriptor;
	protected ImageDescriptor _inactiveShellImageDescriptor;

	/** A command subsystem's menu: the action that launches a shell. */
	public IAction[] getSubSystemActions(SystemMenuManager menu, IStructuredSelection selection, Shell shell, String menuGroup,
			ISubSystemConfiguration configuration, ISubSystem selectedSubSystem) {
		if (selectedSubSystem instanceof IRemoteCmdSubSystem)
			return new IAction[] { getCommandShellAction((IRemoteCmdSubSystem) selectedSubSystem, shell) };
		return super.getSubSystemActions(menu, selection, shell, menuGroup, configuration, selectedSubSystem);
	}

	public IAction getCommandShellAction(IRemoteCmdSubSystem selectedSubSystem, Shell shell) {
		return new SystemCommandAction("Launch Shell", null, shell, true, selectedSubSystem); //$NON-NLS-1$
	}

	/** Exports the history of the shell selected in it; none here (a subclass gives one). */
	public IAction getCommandShellHistoryExportAction(Shell shell) {
		// Stays null unless a subclass sets the field; RSE's adapter makes the export action on
		// the first call.
		return _exportShellHistoryAction;
	}

	/** Exports the output of the shell selected in it; none here (a subclass gives one). */
	public IAction getCommandShellOutputExportAction(Shell shell) {
		return _exportShellOutputAction;
	}

	public ImageDescriptor getActiveCommandShellImageDescriptor() {
		return _activeShellImageDescriptor;
	}

	public ImageDescriptor getInactiveCommandShellImageDescriptor() {
		return _inactiveShellImageDescriptor;
	}
}
