// Stand-in for RSE's CandidateCommand (a command a shell offers for completion), outside code: only what this
// build's callers use.
package org.eclipse.rse.internal.subsystems.shells.subsystems;

import org.eclipse.rse.subsystems.shells.core.subsystems.ICandidateCommand;

public class CandidateCommand implements ICandidateCommand {

	private final String type;
	private final String name;
	private final String description;
	private final String path;

	public CandidateCommand(String type, String name, String description, String path) {
		this.type = type;
		this.name = name;
		this.description = description;
		this.path = path;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getPath() {
		return path;
	}

	public String toString() {
		return name;
	}
}
