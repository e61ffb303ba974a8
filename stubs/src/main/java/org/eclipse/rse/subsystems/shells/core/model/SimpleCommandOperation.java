// Stand-in for RSE's SimpleCommandOperation (runs one command through a command subsystem and reads its output
// line by line), outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.shells.core.model;

import org.eclipse.rse.subsystems.files.core.subsystems.IRemoteFile;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCmdSubSystem;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;

public class SimpleCommandOperation {

	protected IRemoteCmdSubSystem _subsystem;
	protected IRemoteFile _workingDirectory;
	protected boolean _runAsShell;
	protected IRemoteCommandShell _cmdShell;
	protected int _outputLineIndex;

	/**
	 * @param workingDirectory where the command runs, or null for the shell's own start folder
	 * @param runAsShell whether the command runs in a new shell that ends after the command
	 */
	public SimpleCommandOperation(IRemoteCmdSubSystem subSystem, IRemoteFile workingDirectory, boolean runAsShell) {
		this._subsystem = subSystem;
		this._workingDirectory = workingDirectory;
		this._runAsShell = runAsShell;
	}

	/**
	 * Runs the command. In a shell of its own (runAsShell) the shell is told to exit after the command, so its
	 * output ends with the command's; otherwise the command goes to the subsystem's default shell.
	 * @param interpretOutput whether the output is read as lines of text (it always is here)
	 */
	public void runCommand(String command, boolean interpretOutput) throws Exception {
		if (_runAsShell) {
			_cmdShell = _subsystem.runShell(_workingDirectory, null);
			if (_cmdShell == null)
				throw new Exception("No shell can be run on " + _subsystem.getHostAliasName()); //$NON-NLS-1$
			_outputLineIndex = _cmdShell.getSize();
			_subsystem.sendCommandToShell(command, _cmdShell, null);
			_subsystem.sendCommandToShell("exit", _cmdShell, null); //$NON-NLS-1$
		} else {
			_cmdShell = _subsystem.getDefaultShell();
			if (_cmdShell == null)
				throw new Exception("No shell can be run on " + _subsystem.getHostAliasName()); //$NON-NLS-1$
			_outputLineIndex = _cmdShell.getSize();
			_subsystem.sendCommandToShell(command, _cmdShell, null);
		}
	}

	/**
	 * The next line of output, or null when there is none.
	 * @param waitForOutput whether to wait for a line while the shell is still active
	 */
	public String readLine(boolean waitForOutput) throws InterruptedException {
		if (_cmdShell == null)
			return null;
		while (true) {
			if (_outputLineIndex < _cmdShell.getSize()) {
				Object line = _cmdShell.getOutputAt(_outputLineIndex++);
				return line instanceof IRemoteOutput ? ((IRemoteOutput) line).getText() : String.valueOf(line);
			}
			if (!waitForOutput || !_cmdShell.isActive())
				return null;
			Thread.sleep(100);
		}
	}

	/** Ends the shell of the command and removes it from the subsystem. */
	public void removeShell() throws Exception {
		if (_cmdShell != null)
			_subsystem.removeShell(_cmdShell);
		_cmdShell = null;
	}

	/** Tells the command's shell to end. */
	public void exitShell() throws Exception {
		if (_cmdShell != null && _cmdShell.isActive())
			_subsystem.sendCommandToShell("exit", _cmdShell, null); //$NON-NLS-1$
	}

	/** Whether the command's shell is still running. */
	public boolean isActive() {
		return _cmdShell != null && _cmdShell.isActive();
	}

	/** Whether output is left to read: unread lines, or a shell still running. */
	protected boolean hasMoreOutput() {
		return _cmdShell != null && (_outputLineIndex < _cmdShell.getSize() || _cmdShell.isActive());
	}
}
