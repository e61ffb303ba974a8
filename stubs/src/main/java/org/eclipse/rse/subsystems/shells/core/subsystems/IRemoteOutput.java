// Stand-in for RSE's IRemoteOutput (one line of a command shell's output), outside code: only what this build's
// callers use.
package org.eclipse.rse.subsystems.shells.core.subsystems;

public interface IRemoteOutput {

	/** The kind of line: "stdout", "stderr", "prompt"... */
	public String getType();

	public String getText();

	/** The shell the line belongs to. */
	public IRemoteCommandShell getParent();
}
