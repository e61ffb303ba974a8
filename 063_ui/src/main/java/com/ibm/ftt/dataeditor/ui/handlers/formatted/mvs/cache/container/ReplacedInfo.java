/*
 * Holds one replaced record: its number, its base and replaced hex strings, and whether it was
 * modified. It converts these to and from one colon-separated cache line, which
 * ReplacedInfoManager writes and reads one per line.
 */
package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container;

/**
 * The replacedInfo wrapper to contain parsed info
 *
 */

public class ReplacedInfo {
	/**
	 * Used as the split limit, so the replaced hex string may contain colons without being cut.
	 */
	private static final int CACHE_FIELD_LENGTH = 4;
	
	public final static String CACHE_FIELD_SEPARATOR = ":";
	public final static int CACHE_FIELD_INDEX_REC_NUMBER = 0;
	public final static int CACHE_FIELD_INDEX_BASE_STATE = 1;
	public final static int CACHE_FIELD_INDEX_BASE_STR = 2;
	public final static int CACHE_FIELD_INDEX_REPLACED_STR = 3;
	
	private String recNumber;
	private String baseHexString;
	private String replacedHexString;
	private boolean modifiedRecord;
	
	public String getRecNumber() {
		return recNumber;
	}
	public void setRecNumber(String recNumber) {
		this.recNumber = recNumber;
	}
	public void setRecNumber(int recNumber) {
		this.recNumber = Integer.toString(recNumber);
	}
	public String getBaseHexString() {
		return baseHexString;
	}
	public void setBaseHexString(String baseHexString) {
		this.baseHexString = baseHexString;
	}
	public String getReplacedHexString() {
		return replacedHexString;
	}
	public void setReplacedHexString(String replacedHexString) {
		this.replacedHexString = replacedHexString;
	}
	public boolean isModifiedRecord() {
		return modifiedRecord;
	}
	public void setModifiedRecord(boolean modifiedRecord) {
		this.modifiedRecord = modifiedRecord;
	}
	
	/**
	 * Produces recNumber:U|NC:base:replaced; for record "7", modified, the line is "7:U:" followed
	 * by both hex strings. A null field is written as the text "null".
	 */
	public String getCacheString() {
		StringBuilder sb = new StringBuilder();
		sb.append(recNumber);
		sb.append(CACHE_FIELD_SEPARATOR);
		String modify = modifiedRecord ? "U" : "NC";
		sb.append(modify);
		sb.append(CACHE_FIELD_SEPARATOR);
		sb.append(baseHexString);
		sb.append(CACHE_FIELD_SEPARATOR);
		sb.append(replacedHexString);
		
		return sb.toString();
	}
	
	/**
	 * Returns false and changes nothing when the line has fewer than four fields;
	 * ReplacedInfoManager skips such lines. Any state text other than "U" reads back as
	 * unmodified.
	 */
	public boolean parseCacheString(String cacheStr) {
		String[] elems = cacheStr.split(CACHE_FIELD_SEPARATOR, CACHE_FIELD_LENGTH);
		boolean result = false;
		
		if(elems != null && elems.length == CACHE_FIELD_LENGTH) {
			recNumber = elems[CACHE_FIELD_INDEX_REC_NUMBER];
			modifiedRecord = elems[CACHE_FIELD_INDEX_BASE_STATE].equals("U");
			baseHexString = elems[CACHE_FIELD_INDEX_BASE_STR];
			replacedHexString = elems[CACHE_FIELD_INDEX_REPLACED_STR];
			
			result = true;
		}
		
		return result;
	}
}
