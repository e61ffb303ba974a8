// Stand-in for the connection manager's BrowseValidator (outside code): what a browse area may name (the tools' mode
// number; 2: a file to write, which need not exist yet) and the permissions it needs.
package com.ibm.tpf.connectionmgr.browse;

public class BrowseValidator {

	private final int mode;
	private int permissions;

	public BrowseValidator(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setPermissionRequriements(int permissions) {
		this.permissions = permissions;
	}

	public int getPermissionRequirements() {
		return permissions;
	}
}
