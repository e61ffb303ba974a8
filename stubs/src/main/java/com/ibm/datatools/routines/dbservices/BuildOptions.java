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

	private boolean buildForDebug, removeWorkDirectory;
	private String jdkHome, workDirectory, sqljTranslatorPath;

	/** Whether the routine is built for the debugger. */
	public void setBuildForDebug(boolean value) {
		buildForDebug = value;
	}

	/** The JDK that builds Java routines. */
	public void setJdkHome(String value) {
		jdkHome = value;
	}

	/** The folder a build works in, and whether it is removed afterwards. */
	public void setWorkDirectory(String value) {
		workDirectory = value;
	}

	public void setRemoveWorkDirectoryFlag(boolean value) {
		removeWorkDirectory = value;
	}

	/** The SQLJ translator of Java routines. */
	public void setSQLJTranslatorPath(String value) {
		sqljTranslatorPath = value;
	}
}
