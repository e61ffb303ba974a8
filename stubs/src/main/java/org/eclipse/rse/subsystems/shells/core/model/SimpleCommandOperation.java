// Stand-in for RSE's SimpleCommandOperation (runs one command through a command subsystem and reads its output
// line by line), outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.shells.core.model;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;

public class SimpleCommandOperation {

	private final IRemoteCmdSubSystem subSystem;
	private final IRemoteFile workingDirectory;
	private final boolean runAsShell;
	private IRemoteCommandShell shell;
	private int nextLine;

	/**
	 * @param workingDirectory where the command runs, or null for the shell's own start folder
	 * @param runAsShell whether the command runs in a new shell that ends after the command
	 */
	public SimpleCommandOperation(IRemoteCmdSubSystem subSystem, IRemoteFile workingDirectory, boolean runAsShell) {
		this.subSystem = subSystem;
		this.workingDirectory = workingDirectory;
		this.runAsShell = runAsShell;
	}

	/**
	 * Runs the command. In a shell of its own (runAsShell) the shell is told to exit after the command, so its
	 * output ends with the command's; otherwise the command goes to the subsystem's default shell.
	 * @param interpretOutput whether the output is read as lines of text (it always is here)
	 */
	public void runCommand(String command, boolean interpretOutput) throws Exception {
		if (runAsShell) {
			shell = subSystem.runShell(workingDirectory, null);
			if (shell == null)
				throw new Exception("No shell can be run on " + subSystem.getHostAliasName()); //$NON-NLS-1$
			nextLine = shell.getSize();
			subSystem.sendCommandToShell(command, shell, null);
			subSystem.sendCommandToShell("exit", shell, null); //$NON-NLS-1$
		} else {
			shell = subSystem.getDefaultShell();
			if (shell == null)
				throw new Exception("No shell can be run on " + subSystem.getHostAliasName()); //$NON-NLS-1$
			nextLine = shell.getSize();
			subSystem.sendCommandToShell(command, shell, null);
		}
	}

	/**
	 * The next line of output, or null when there is none.
	 * @param waitForOutput whether to wait for a line while the shell is still active
	 */
	public String readLine(boolean waitForOutput) throws InterruptedException {
		if (shell == null)
			return null;
		while (true) {
			if (nextLine < shell.getSize()) {
				Object line = shell.getOutputAt(nextLine++);
				return line instanceof IRemoteOutput ? ((IRemoteOutput) line).getText() : String.valueOf(line);
			}
			if (!waitForOutput || !shell.isActive())
				return null;
			Thread.sleep(100);
		}
	}

	/** Ends the shell of the command and removes it from the subsystem. */
	public void removeShell() throws Exception {
		if (shell != null)
			subSystem.removeShell(shell);
		shell = null;
	}

	/** Tells the command's shell to end. */
	public void exitShell() throws Exception {
		if (shell != null && shell.isActive())
			subSystem.sendCommandToShell("exit", shell, null); //$NON-NLS-1$
	}
}
