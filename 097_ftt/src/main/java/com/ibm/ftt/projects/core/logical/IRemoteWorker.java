package com.ibm.ftt.projects.core.logical;

/**
 * A remote logical resource or subproject that can be marked for download: going offline
 * copies the marked ones to the workspace; the others stay offline placeholders.
 */
public interface IRemoteWorker {

	/**
	 * @return whether the resource is marked to be downloaded when it goes offline
	 */
	public boolean isDownload();

	/**
	 * @param download whether the resource is to be downloaded when it goes offline
	 */
	public void setDownload(boolean download);
}
