// Stand-in for the data tools' get-source event (outside code): how fetching a routine's source went.
package com.ibm.datatools.routines.dbservices;

public class GetsourceActionEvent extends ActionEvent {

	private final String packageName;

	public GetsourceActionEvent(int code, String message, String packageName) {
		super(code, message);
		this.packageName = packageName;
	}

	/** Whether the source is SQLJ (only Java routines have it; the getters here fetch SQL and external routines). */
	public boolean isSQLJ() {
		return false;
	}

	public String getDB2PackageName() {
		return packageName;
	}
}
