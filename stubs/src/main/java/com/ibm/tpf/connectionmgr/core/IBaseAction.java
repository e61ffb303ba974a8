// Stand-in for the connection manager's IBaseAction (outside code): an action the user menus run; the options the
// menu editor sets on it. Only what this build's callers use.
package com.ibm.tpf.connectionmgr.core;

public interface IBaseAction {

	public String getName();

	public void setSaveFileBefore(boolean before);

	public void setSaveFileAfter(boolean after);

	public void setSaveAndCloseFileBefore(boolean before);

	public void setOpenFileAfter(boolean after);

	public void setRefreshSelectionAfter(boolean after);
}
