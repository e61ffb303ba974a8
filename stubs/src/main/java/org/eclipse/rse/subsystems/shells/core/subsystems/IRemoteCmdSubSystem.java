// Stand-in for RSE's IRemoteCmdSubSystem (a subsystem that runs commands in shells on the host), outside code:
// only what this build's callers use.
package org.eclipse.rse.subsystems.shells.core.subsystems;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.rse.core.subsystems.ISubSystem;

public interface IRemoteCmdSubSystem extends ISubSystem {

	public boolean canRunShell();

	public boolean canRunCommand();

	/**
	 * Starts a new shell.
	 * @param context where the shell starts (e.g. a working folder), or null
	 */
	public IRemoteCommandShell runShell(Object context, IProgressMonitor monitor) throws Exception;

	/** Runs the command in a new shell in the context folder that ends after it; returns that shell (output comes in it). */
	public default Object[] runCommand(String command, Object context, boolean interpretOutput, IProgressMonitor monitor)
			throws Exception {
		IRemoteCommandShell shell = runShell(context, monitor);
		if (shell == null)
			return new Object[0];
		sendCommandToShell(command, shell, monitor);
		sendCommandToShell("exit", shell, monitor); //$NON-NLS-1$
		return new Object[] { shell };
	}

	/** Sends the command to the shell; the shell's output lines grow with its output. */
	public void sendCommandToShell(String command, Object shell, IProgressMonitor monitor) throws Exception;

	/** Ends the shell's running work; the shell is no longer active. */
	public void cancelShell(Object shell, IProgressMonitor monitor) throws Exception;

	/** Cancels the shell when it is active and forgets it. */
	public void removeShell(Object shell) throws Exception;

	/** The shells started and not removed, oldest first. */
	public IRemoteCommandShell[] getShells();

	/** The shell commands are run in when no shell is named. */
	public IRemoteCommandShell getDefaultShell() throws Exception;

	/** The environment variables set for the connection's host, as "NAME=value" strings, or null. */
	public java.util.List getHostEnvironmentVariables();
}
