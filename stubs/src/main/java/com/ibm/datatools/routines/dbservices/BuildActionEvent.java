// Stand-in for the data tools' build event (outside code): how a build went, with the routine's new specific and package names.
package com.ibm.datatools.routines.dbservices;

public class BuildActionEvent extends ActionEvent {

	private final String specificName, packageName;

	public BuildActionEvent(int code, String message, String specificName, String packageName) {
		super(code, message);
		this.specificName = specificName;
		this.packageName = packageName;
	}

	/** Whether the build failed because the routine exists; the builders here tell that in their messages only. */
	public boolean isRoutineExists() {
		return false;
	}

	public String getSpecificName() {
		return specificName;
	}

	public String getSQLPackageName() {
		return packageName;
	}
}
