package com.ibm.ftt.ui.rse.utils;

/**
 * What a local-or-remote container selection dialog returns (RSEUtil.browseLocalAndRemoteContainers): the selected
 * container (a workspace container, a UNIX folder or a partitioned data set), its path, and for a data set selected
 * under a z/OS project the logical resource it was selected as.
 */
public class RSESelectionObject {

	/**
	 * A workspace container, a UNIX folder or a partitioned data set, hence typed Object; callers
	 * tell the kinds apart.
	 */
	private Object localOrRemoteObject;
	private String containerPath;
	private boolean remote;
	private boolean offlineMVSResource;
	/**
	 * Null unless a data set was selected under a z/OS project.
	 */
	private Object logicalResource;

	public Object getLocalOrRemoteObject() {
		return localOrRemoteObject;
	}

	public void setLocalOrRemoteObject(Object localOrRemoteObject) {
		this.localOrRemoteObject = localOrRemoteObject;
	}

	public String getContainerPath() {
		return containerPath;
	}

	public void setContainerPath(String containerPath) {
		this.containerPath = containerPath;
	}

	public void setRemote(boolean remote) {
		this.remote = remote;
	}

	public void setOfflineMVSResource(boolean offlineMVSResource) {
		this.offlineMVSResource = offlineMVSResource;
	}

	public Object getLogicalResource() {
		return logicalResource;
	}

	public void setLogicalResource(Object logicalResource) {
		this.logicalResource = logicalResource;
	}
}
