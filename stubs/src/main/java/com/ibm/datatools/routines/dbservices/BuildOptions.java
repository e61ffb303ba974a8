// Stand-in for the data tools' build options (outside code): how a routine is built.
package com.ibm.datatools.routines.dbservices;

public class BuildOptions extends ServiceOptions {

	private boolean doInSeparateThread = true, dropFlag, commitOnSuccess;

	public boolean isDoInSeparateThread() {
		return doInSeparateThread;
	}

	public void setDoInSeparateThread(boolean value) {
		doInSeparateThread = value;
	}

	/** Whether an existing routine of the same name is replaced. */
	public boolean isDropFlag() {
		return dropFlag;
	}

	public void setDropFlag(boolean value) {
		dropFlag = value;
	}

	public boolean isCommitOnSuccess() {
		return commitOnSuccess;
	}

	public void setCommitOnSuccess(boolean value) {
		commitOnSuccess = value;
	}
}
