// Stand-in for RSE's ICandidateCommand (a command a shell offers for completion), outside code: only what this
// build's callers use.
package org.eclipse.rse.subsystems.shells.core.subsystems;

public interface ICandidateCommand {

	/** The group the command belongs to. */
	public String getType();

	public String getName();

	public String getDescription();

	/** Where the command is found on the host; empty when not known. */
	public String getPath();
}
