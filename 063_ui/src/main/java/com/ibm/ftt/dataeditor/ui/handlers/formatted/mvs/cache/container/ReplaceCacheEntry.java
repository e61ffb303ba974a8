package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container;

import java.io.File;

/**
 * the entry to store the replacedInfo cache
 *
 */

public class ReplaceCacheEntry {
	
	// Keep the related replaceID and start/endRecNo
	private String replaceID;
	/**
	 * Start and end move as batches are written before or after the current range.
	 */
	private String startRecNo;
	private String endRecNo;
	
	// the record count of this cache
	private int length;
	
	// The replacedInfo cache
	private File replacedCache;
	
	public String getReplaceID() {
		return replaceID;
	}
	public void setReplaceID(String replaceID) {
		this.replaceID = replaceID;
	}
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
	public void updateLength(int diff) {
		this.length += diff;
	}

	/**
	 * Null until the first write for this entry creates the temp file.
	 */
	public File getCache() {
		return this.replacedCache;
	}
	public void setCache(File replacedCache) {
		this.replacedCache = replacedCache;
	}
}
