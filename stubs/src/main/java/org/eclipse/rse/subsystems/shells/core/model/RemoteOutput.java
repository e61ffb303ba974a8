// Stand-in for RSE's RemoteOutput (one line of a command shell's output), outside code: only what this build's
// callers use.
package org.eclipse.rse.subsystems.shells.core.model;

import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteCommandShell;
import org.eclipse.rse.subsystems.shells.core.subsystems.IRemoteOutput;

public class RemoteOutput implements IRemoteOutput {

	private final IRemoteCommandShell parent;
	private final String type;
	private String text = ""; //$NON-NLS-1$

	public RemoteOutput(IRemoteCommandShell parent, String type) {
		this.parent = parent;
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public IRemoteCommandShell getParent() {
		return parent;
	}

	public String toString() {
		return text;
	}
}
