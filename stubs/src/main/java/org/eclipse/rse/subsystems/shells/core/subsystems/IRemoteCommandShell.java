// Stand-in for RSE's IRemoteCommandShell (a shell of a command subsystem, holding its output lines and command
// history), outside code: only what this build's callers use.
package org.eclipse.rse.subsystems.shells.core.subsystems;

public interface IRemoteCommandShell {

	/** The id of the shell, unique among the shells of its subsystem. */
	public String getId();

	public String getName();

	public String getType();

	/** The output lines so far, oldest first. */
	public Object[] listOutput();

	public int getSize();

	public Object getOutputAt(int index);

	public void addOutput(Object output);

	/** Drops all output lines; the stand-in shells keep their transcript, so this is refused. */
	public default void removeOutput() {
		throw new UnsupportedOperationException("The shell keeps its output"); //$NON-NLS-1$
	}

	/** Drops one output line; the stand-in shells keep their transcript, so this is refused. */
	public default void removeOutput(Object output) {
		throw new UnsupportedOperationException("The shell keeps its output"); //$NON-NLS-1$
	}

	/** False once the shell has ended or was cancelled. */
	public boolean isActive();

	/** The commands sent to the shell, oldest first. */
	public String[] getHistory();

	public ICandidateCommand[] getCandidateCommands();

	public IRemoteCmdSubSystem getCommandSubSystem();

	/** The remote folder the shell runs in; null when it has none. */
	public default Object getContext() {
		return null;
	}
}
