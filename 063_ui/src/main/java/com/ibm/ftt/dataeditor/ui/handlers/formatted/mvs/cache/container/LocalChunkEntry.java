/*
 * Links a range of int record numbers to a workspace IFile that holds downloaded records. getCache
 * turns that IFile into a local java.io.File through its location, so setIFile must be called
 * before getCache.
 */
package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container;

import java.io.File;

import org.eclipse.core.resources.IFile;

/**
 * The local chunk entry
 *
 */

public class LocalChunkEntry {
	private int startRecNo;
	private int endRecNo;
	
	private IFile downloadFile;
	
	public int getStartRecNo() {
		return startRecNo;
	}
	public void setStartRecNo(int startRecNo) {
		this.startRecNo = startRecNo;
	}
	public int getEndRecNo() {
		return endRecNo;
	}
	public void setEndRecNo(int endRecNo) {
		this.endRecNo = endRecNo;
	}

	/**
	 * Builds the File from the workspace location each time it is called.
	 */
	public File getCache() {
		return downloadFile.getLocation().toFile();
	}
	public IFile getIFile() {
		return downloadFile;
	}
	public void setIFile(IFile downloadIFile) {
		this.downloadFile = downloadIFile;
	}
}
