// Stand-in for the connection manager's Command (outside code): the command string of a user action, handed to
// the action with the menu event.
package com.ibm.tpf.connectionmgr.core;

public class Command {

	private final String commandString;

	public Command(String commandString) {
		this.commandString = commandString;
	}

	public String getCommandString() {
		return commandString;
	}
}
