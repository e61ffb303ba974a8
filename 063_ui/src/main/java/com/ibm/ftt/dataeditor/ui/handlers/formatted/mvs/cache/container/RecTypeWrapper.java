/*
 * Holds one record together with its change type, record number and hidden flag, and turns it into
 * and out of a single colon-separated cache line. The record's hex value is the last field.
 */
package com.ibm.ftt.dataeditor.ui.handlers.formatted.mvs.cache.container;

import com.ibm.ftt.dataeditor.model.formatted.FMNXEDITFactory;
import com.ibm.ftt.dataeditor.model.formatted.RecType;

/**
 * The recType wrapper to contain parsed info
 *
 */

public class RecTypeWrapper {
	/**
	 * The split limit of 4 keeps any colons after the third separator inside the value field.
	 */
	private static final int CACHE_FIELD_LENGTH = 4;
	
	public final static String CACHE_FIELD_SEPARATOR = ":";
	public final static int CACHE_FIELD_INDEX_CHANGE_TYPE = 0;
	public final static int CACHE_FIELD_INDEX_REC_NUMBER = 1;
	public final static int CACHE_FIELD_INDEX_STATUS_HIDDEN = 2;
	public final static int CACHE_FIELD_INDEX_REC_VALUE = 3;
	
	private RecType rec;
	private String recNumber;
	private String type;
	private boolean hidden;
	
	public RecType getRec() {
		return rec;
	}
	public void setRec(RecType rec) {
		this.rec = rec;
	}
	public String getRecNumber() {
		return recNumber;
	}
	public void setRecNumber(String recNumber) {
		this.recNumber = recNumber;
	}
	public void setRecNumber(int recNumber) {
		this.recNumber = Integer.toString(recNumber);
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public boolean isHidden() {
		return hidden;
	}
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	/**
	 * Produces type:recNumber:HIDE|NOT_HIDE:hex; for type "X", record "12" and hidden true, the
	 * line is "X:12:HIDE:" followed by the hex text. rec must be set first.
	 */
	public String getCacheString() {
		StringBuilder sb = new StringBuilder();
		sb.append(type);
		sb.append(CACHE_FIELD_SEPARATOR);
		sb.append(recNumber);
		sb.append(CACHE_FIELD_SEPARATOR);
		String statusHidden = hidden ? "HIDE" : "NOT_HIDE";
		sb.append(statusHidden);
		sb.append(CACHE_FIELD_SEPARATOR);
		sb.append(rec.getHex());
		
		return sb.toString();
	}
	
	/**
	 * Fills this wrapper from a line, reusing the given record or creating one from the factory
	 * when it is null. It returns false and leaves the fields as they were when the line has fewer
	 * than four fields. Hidden is true only for the exact text "HIDE".
	 */
	public boolean parseCacheString(RecType record, String cacheStr) {
		String[] elems = cacheStr.split(CACHE_FIELD_SEPARATOR, CACHE_FIELD_LENGTH);
		boolean result = false;
		
		if(record == null) {
			FMNXEDITFactory editFactory = FMNXEDITFactory.eINSTANCE;
			record = editFactory.createRecType();
		}
		if(elems != null && elems.length == CACHE_FIELD_LENGTH) {
			type = elems[CACHE_FIELD_INDEX_CHANGE_TYPE];
			recNumber = elems[CACHE_FIELD_INDEX_REC_NUMBER];
			hidden = elems[CACHE_FIELD_INDEX_STATUS_HIDDEN].equals("HIDE");
			rec = record;
			rec.setHex(elems[CACHE_FIELD_INDEX_REC_VALUE]);
			result = true;
		}
		
		return result;
	}
}
