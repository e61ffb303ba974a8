package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container;

import java.io.File;

/**
 * The edit cache entry
 *
 */

public class EditCacheEntry {
	/*
	 * Cover range of the start/end record numbers
	 */
	private String startRecNo;
	/**
	 * Start and end are record numbers kept as strings, null until the entry is filled.
	 */
	private String endRecNo;
	
	// the record count of this cache
	private int length;
	
	// The edit cache
	private File editCache;
	
	public String getStartRecNo() {
		return startRecNo;
	}
	public void setStartRecNo(String startRecNo) {
		this.startRecNo = startRecNo;
	}
	public String getEndRecNo() {
		return endRecNo;
	}
	public void setEndRecNo(String endRecNo) {
		this.endRecNo = endRecNo;
	}
	
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}

	public File getCache() {
		return editCache;
	}
	public void setCache(File editCache) {
		this.editCache = editCache;
	}
}
