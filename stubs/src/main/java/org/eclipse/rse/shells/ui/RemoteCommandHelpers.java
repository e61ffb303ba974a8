// Stand-in for RSE's RemoteCommandHelpers (runs a command on the host through a connection's command subsystem),
// outside code: only what this build's callers use.
package org.eclipse.rse.shells.ui;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.swt.widgets.Shell;

public class RemoteCommandHelpers {

	/** The first command subsystem of the connection, or null when it has none. */
	public static IRemoteCmdSubSystem getCmdSubSystem(IHost host) {
		if (host == null)
			return null;
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof IRemoteCmdSubSystem)
				return (IRemoteCmdSubSystem) subSystem;
		return null;
	}

	/** The command subsystems of the connection, in the order the connection gives its subsystems. */
	public static IRemoteCmdSubSystem[] getCmdSubSystems(IHost host) {
		java.util.List<IRemoteCmdSubSystem> result = new java.util.ArrayList<IRemoteCmdSubSystem>();
		for (ISubSystem subSystem : host.getSubSystems())
			if (subSystem instanceof IRemoteCmdSubSystem)
				result.add((IRemoteCmdSubSystem) subSystem);
		return result.toArray(new IRemoteCmdSubSystem[result.size()]);
	}

	/**
	 * Runs the command in a new shell of the command subsystem, in the given host folder; the shell ends after the
	 * command. Returns whether the command was started (not how it ended); false without a subsystem that runs
	 * commands.
	 * @param shell the window that owns messages (not used here)
	 * @param isCompile whether the command is a compile (its output is not parsed for errors here)
	 */
	public static boolean runUniversalCommand(Shell shell, String command, String workingDirectory,
			IRemoteCmdSubSystem cmdSubSystem, boolean isCompile) {
		if (cmdSubSystem == null || !cmdSubSystem.canRunCommand())
			return false;
		try {
			IRemoteCommandShell commandShell = cmdSubSystem.runShell(workingDirectory, null);
			if (commandShell == null)
				return false;
			if (workingDirectory != null)
				cmdSubSystem.sendCommandToShell("cd '" + workingDirectory.replace("'", "'\\''") + "'", commandShell, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			cmdSubSystem.sendCommandToShell(command, commandShell, null);
			cmdSubSystem.sendCommandToShell("exit", commandShell, null); //$NON-NLS-1$
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** As runUniversalCommand, for a command that is not a compile. */
	public static boolean runUniversalCommand(Shell shell, String command, String workingDirectory,
			IRemoteCmdSubSystem cmdSubSystem) {
		return runUniversalCommand(shell, command, workingDirectory, cmdSubSystem, false);
	}
}
