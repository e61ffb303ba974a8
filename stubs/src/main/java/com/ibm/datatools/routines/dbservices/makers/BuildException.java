// Stand-in for the data-tools routine services' build failure: an exception carrying the message shown to the user.
package com.ibm.datatools.routines.dbservices.makers;

public class BuildException extends Exception {
	private static final long serialVersionUID = 1L;

	public BuildException() {
		super();
	}

	public BuildException(String aMsg) {
		super(aMsg);
	}
}
